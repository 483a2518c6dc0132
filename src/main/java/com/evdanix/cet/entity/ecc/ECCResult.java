package com.evdanix.cet.entity.ecc;

/**
 * Reply to an essay submitted for correction: the record id and the correction result (JSON).
 */
public class ECCResult {
    private String id;
    private String result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
