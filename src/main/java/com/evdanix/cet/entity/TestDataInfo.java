package com.evdanix.cet.entity;

import java.io.Serializable;

/**
 * The recording of a top-ten speaking result: its id and audio address.
 */
public class TestDataInfo implements Serializable {
    private int id;
    private String audio;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
