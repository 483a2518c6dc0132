/*
 * A bean for one speaking item, read and set through plain getters and setters. It holds a title
 * and author, theme and share images, English and Chinese text, a reference, an audio string with
 * an audioSecond count, and a cardId. Unlike OralCardInfo it does not implement Serializable, so
 * it cannot be passed to CacheManager.put(String, Serializable) or written with Java
 * serialization.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class OralDetailInfo {
    /**
     * Stored as given; nothing here measures the audio to check it, and it stays 0 when unset.
     */
    private int audioSecond;
    private String themeImg;
    private String title;
    private String reference;
    private String author;
    private String audio;
    private int id;
    private String english;
    private String chinese;
    /**
     * A plain int of the same type as OralCardInfo's id; nothing here checks that such a card
     * exists.
     */
    private int cardId;
    private String shareImg;

    public int getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getThemeImg() {
        return themeImg;
    }

    public void setThemeImg(String themeImg) {
        this.themeImg = themeImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
