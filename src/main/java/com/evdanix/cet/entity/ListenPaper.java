/*
 * A bean for one listening paper, with a getter and setter for each of its nine fields and no
 * checks or derived values.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ListenPaper {
    /**
     * The fields pname, paperNo, cover, year and month have the same names and types as in
     * ListenIndex, so values copy across directly; only id differs, an int here and a long there.
     */
    private String pname;
    private int paperNo;
    private int id;
    /**
     * Kept as the raw int; nothing here turns it into a boolean.
     */
    private int vip;
    private String cover;
    private int year;
    private int month;
    /**
     * The articleNum and sentenceNum counts are stored as given; nothing here derives or checks
     * them.
     */
    private int articleNum;
    private int sentenceNum;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(int paperNo) {
        this.paperNo = paperNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }
}
