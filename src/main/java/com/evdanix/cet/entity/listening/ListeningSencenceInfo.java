/*
 * Holds one listening sentence: its audio link, original text, translation and id, as plain fields
 * with getters and setters and no checks.
 */
package com.evdanix.cet.entity.listening;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ListeningSencenceInfo {
    private String voice;
    private String original;
    private String translation;
    /**
     * A long, unlike the int ids of several other records, so values above the int range fit.
     */
    private long id;

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
