/*
 * View callback, on top of RequestListener, that receives the list of OralListInfo entries wrapped
 * in a BaseModle.
 */
package com.evdanix.cet.activity.speak.oral;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;

import java.util.List;

/**
 * 口语对练列表
 */

public interface OralListView extends RequestListener {

    void showOralList(BaseModle<List<OralListInfo>> baseModle);
}
