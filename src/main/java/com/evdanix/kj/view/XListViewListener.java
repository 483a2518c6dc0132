package com.evdanix.kj.view;

/** The board's name for the pull-to-refresh list's owner: onRefresh and onLoadMore. */
public interface XListViewListener extends com.evdanix.cet.view.XListView.XListViewListener {
}
