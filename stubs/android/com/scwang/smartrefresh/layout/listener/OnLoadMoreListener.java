// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout), written from the
// app's calls, not the library's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls the layout up far enough to load more.
 */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
