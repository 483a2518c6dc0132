package com.evdanix.cet.entity.kouyu;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class KouYuXunFeiDiscernRes {
    private String is_rejected;

    public String getIs_rejected() {
        return is_rejected;
    }

    public void setIs_rejected(String is_rejected) {
        this.is_rejected = is_rejected;
    }
}
