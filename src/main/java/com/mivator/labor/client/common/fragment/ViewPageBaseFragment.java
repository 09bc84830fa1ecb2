package com.mivator.labor.client.common.fragment;

/*
 * ViewPager中各页fragment的基类，与BaseFragment共用所在activity和网络管理类
 * */
public class ViewPageBaseFragment extends BaseFragment {
}
