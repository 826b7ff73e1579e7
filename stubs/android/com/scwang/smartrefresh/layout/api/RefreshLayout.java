// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout), written from the
// app's calls, not the library's code. It hands on to the served 2.x kernel.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The 1.x refresh layout interface: the whole 2.x {@link com.scwang.smart.refresh.layout.api.RefreshLayout}
 * plus listener setters that take the 1.x listener types.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    /**
     * Sets the listener called when a pull-down refresh starts, or removes it when null.
     */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Sets the listener called when a pull-up load starts, or removes it when null.
     */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}
