/*
 * Maps rows of the local words table through xUtils: a word, its explanation, pronunciation and
 * id, eight more string fields, and an English field, all as plain get/set pairs. WordsObject maps
 * the same table with only id, word and explain.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
@Table(name = "words")
public class Words {
    private String word;
    private String explain;
    private String pron;
    private int id;
    /**
     * bijiaoji through cizu are independent strings; each is null until set, and nothing here
     * fills them in.
     */
    private String bijiaoji;
    private String zuigaoji;
    private String fushu;
    private String guoqushi;
    private String guoqufenci;
    private String xianzaifenci;
    private String sandan;
    private String cizu;
    /**
     * english sits beside word as a separate field; nothing here derives one from the other.
     */
    private String english;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getPron() {
        return pron;
    }

    public void setPron(String pron) {
        this.pron = pron;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBijiaoji() {
        return bijiaoji;
    }

    public void setBijiaoji(String bijiaoji) {
        this.bijiaoji = bijiaoji;
    }

    public String getZuigaoji() {
        return zuigaoji;
    }

    public void setZuigaoji(String zuigaoji) {
        this.zuigaoji = zuigaoji;
    }

    public String getFushu() {
        return fushu;
    }

    public void setFushu(String fushu) {
        this.fushu = fushu;
    }

    public String getGuoqushi() {
        return guoqushi;
    }

    public void setGuoqushi(String guoqushi) {
        this.guoqushi = guoqushi;
    }

    public String getGuoqufenci() {
        return guoqufenci;
    }

    public void setGuoqufenci(String guoqufenci) {
        this.guoqufenci = guoqufenci;
    }

    public String getXianzaifenci() {
        return xianzaifenci;
    }

    public void setXianzaifenci(String xianzaifenci) {
        this.xianzaifenci = xianzaifenci;
    }

    public String getSandan() {
        return sandan;
    }

    public void setSandan(String sandan) {
        this.sandan = sandan;
    }

    public String getCizu() {
        return cizu;
    }

    public void setCizu(String cizu) {
        this.cizu = cizu;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
