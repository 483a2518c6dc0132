/*
 * Wraps one ListenPaper in a public, non-final field set at construction.
 */
package com.evdanix.cet.event;

import com.evdanix.cet.entity.ListenPaper;

public class ListenPaperHolder {
    public ListenPaper paper;

    public ListenPaperHolder(ListenPaper paper) {
        this.paper = paper;
    }
}
