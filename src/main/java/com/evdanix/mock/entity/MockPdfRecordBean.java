package com.evdanix.mock.entity;

import java.io.Serializable;

/** A downloaded mock-exam courseware PDF: where it lies on the device. */
public class MockPdfRecordBean implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
