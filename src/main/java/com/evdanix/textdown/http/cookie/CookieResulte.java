/*
 * Holds one cached HTTP answer: the url it came from, the answer text in resulte and a time value;
 * it has only field access and no logic.
 */
package com.evdanix.textdown.http.cookie;

/** A cached HTTP answer of the text-download module, by url. */
public class CookieResulte {
    /**
     * Row key, null for an object not yet stored.
     */
    private Long id;
    private String url;
    private String resulte;
    private long time;

    public CookieResulte() {
    }

    /**
     * Full constructor that sets every field as given, with no checks.
     */
    public CookieResulte(Long id, String url, String resulte, long time) {
        this.id = id;
        this.url = url;
        this.resulte = resulte;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResulte() {
        return resulte;
    }

    public void setResulte(String resulte) {
        this.resulte = resulte;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
