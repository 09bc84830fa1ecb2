// Stand-in for SmartRefreshLayout 1.x (not served here): the layout as seen by a refresh listener.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    boolean isRefreshing();

    void finishRefresh();
}
