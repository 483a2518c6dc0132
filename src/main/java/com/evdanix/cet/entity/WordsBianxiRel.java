package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
@Table(name = "words_bianxi_rel")
public class WordsBianxiRel {
    private int detailid;

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }
}
