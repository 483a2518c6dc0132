package com.evdanix.cet.entity.ecc;

/**
 * A saved essay correction: the essay text and the correction result (JSON).
 */
public class ECCRecordDetailMicrosoft {
    private String content;
    private String result;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
