// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): small replacement written from this app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls the content up at its bottom. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
