package com.evdanix.cet.words_frame;

public final class R {
    private R() {
    }
}
