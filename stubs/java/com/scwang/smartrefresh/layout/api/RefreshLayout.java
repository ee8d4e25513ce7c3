// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): small replacement written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/** The layout as the listeners see it (the app only passes it along). */
public interface RefreshLayout {
}
