package com.evdanix.community.ui.choosepic.model;

/** How many pictures the picker has checked now (posted sticky on each change). */
public class ChoosePicCountEvent {
    private int selectedCount;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
