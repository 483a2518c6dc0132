package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * Edit commands between the offline list screens: 1 exit edit, 2 enter edit, 3 select all,
 * 5 deselect all, 6/7 select-all label off/on, 11 delete the selected.
 */
public class MyClassRecordEventBean {
    private final int state;

    public MyClassRecordEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
