// Stand-in for SmartRefreshLayout 1.x api.RefreshFooter (not served): the footer child, told when
// there is no more data to load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    boolean setNoMoreData(boolean noMoreData);
}
