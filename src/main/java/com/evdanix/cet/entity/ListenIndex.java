/*
 * The bean behind the listening home, which joins the paper fields with one
 * ListenIndexStudyArticle, set and read through plain getters and setters.
 */
package com.evdanix.cet.entity;

/**
 * Listening home: the paper being studied and the article in progress.
 */
public class ListenIndex {
    /**
     * A long, while ListenPaper and ListenArticle hold paper ids as int, so passing it to them
     * needs a narrowing cast.
     */
    private long id;  // paper id
    private String pname;  // paper name
    private int paperNo;
    private String cover;  // cover image URL
    /**
     * Year and month are stored as given, with no range check.
     */
    private int year;
    private int month;
    /**
     * An object reference, so it stays null until set, and readers must check it before use.
     */
    private ListenIndexStudyArticle studyArticle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public ListenIndexStudyArticle getStudyArticle() {
        return studyArticle;
    }

    public void setStudyArticle(ListenIndexStudyArticle studyArticle) {
        this.studyArticle = studyArticle;
    }
}
