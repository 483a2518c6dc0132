package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/** From the PDF list to its screen: the list became empty, so editing ends. */
public class TkPdfF2AEvent {
}
