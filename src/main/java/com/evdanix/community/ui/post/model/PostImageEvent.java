/*
 * Carries one delete request from the picture grid to an event-bus subscriber: path holds the
 * picture's tag, url its path or address, and position its 1-based place in the grid.
 */
package com.evdanix.community.ui.post.model;

public class PostImageEvent {  //删除图片的自定义Event


    private String path;

    private String url;

    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
