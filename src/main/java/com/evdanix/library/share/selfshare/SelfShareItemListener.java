package com.evdanix.library.share.selfshare;

/** Takes over a tap on the panel's entry at index (then the panel shares nothing itself). */
public interface SelfShareItemListener {
    void onItemClick(int index);
}
