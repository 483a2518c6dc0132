/*
 * Screen contract for the oral list: RequestListener callbacks plus showOralList, which receives
 * one page wrapped in BaseModle.
 */
package com.evdanix.cet.fragment.speaking.view;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;

import java.util.List;

public interface OralListView extends RequestListener {
    void showOralList(BaseModle<List<OralListInfo>> oralListListBaseModle);
}
