package com.evdanix.duia_offline.ui.offlinecache.view;

import com.evdanix.textdown.TextDownBean;

import java.util.List;

/** The downloaded question-bank PDFs list as its presenter fills it. */
public interface TkPdfListView {
    void showTkPdfList(List<TextDownBean> list);
}
