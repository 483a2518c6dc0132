package com.evdanix.cet.entity.kouyu;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class UploadKouYuRecordResultEntity {
    private UploadKouYuRecordResult cur;
    private UploadKouYuRecordResult del;

    public UploadKouYuRecordResult getCur() {
        return cur;
    }

    public void setCur(UploadKouYuRecordResult cur) {
        this.cur = cur;
    }

    public UploadKouYuRecordResult getDel() {
        return del;
    }

    public void setDel(UploadKouYuRecordResult del) {
        this.del = del;
    }
}
