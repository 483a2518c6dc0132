package com.evdanix.mock.entity;

import java.io.Serializable;

/** A mock-exam courseware PDF the app records as downloaded. */
public class MockPdfUploadEntity implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
