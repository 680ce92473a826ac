// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: the layout handed to refresh /
// load-more listeners, able to finish either.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Finishes a running refresh. */
    RefreshLayout finishRefresh();

    /** Finishes a running load-more. */
    RefreshLayout finishLoadMore();
}
