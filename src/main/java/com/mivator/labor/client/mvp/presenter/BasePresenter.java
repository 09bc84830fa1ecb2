/*
 * Common contract every presenter implements, with start as its entry point.
 */
package com.mivator.labor.client.mvp.presenter;

public interface BasePresenter {

    /**
     * 各个Presenter共用的实现方法
     * 常用于为View对象提供初始化数据等
     */
    void start();
}
