/*
 * Contract a view exposes so its presenter can be injected.
 */
package com.mivator.labor.client.mvp.view;

/**
 * 定义对应view方法
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

}
