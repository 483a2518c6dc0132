// Stand-in for SmartRefreshLayout 1.x api.RefreshHeader (not served): marks the header child.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
