package com.evdanix.cet.entity.listening;

import java.io.Serializable;

/**
 * A sentence of a listening article: its audio, original text and translation.
 */
public class ListeningSencenceInfo implements Serializable {
    private long id;
    private String original;
    private String translation;
    private String voice;

    public long getId() {
        return id;
    }

    public String getOriginal() {
        return original;
    }

    public String getTranslation() {
        return translation;
    }

    public String getVoice() {
        return voice;
    }
}
