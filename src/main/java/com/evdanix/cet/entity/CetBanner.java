package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class CetBanner {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
