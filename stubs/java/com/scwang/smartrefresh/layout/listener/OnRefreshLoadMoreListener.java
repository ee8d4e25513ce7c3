// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): small replacement written from this app's calls.
package com.scwang.smartrefresh.layout.listener;

/** Both pull directions in one listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
