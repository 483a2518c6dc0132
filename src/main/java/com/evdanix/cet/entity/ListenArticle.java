package com.evdanix.cet.entity;

/**
 * An article of a listening paper, with the user's sentence and exercise progress.
 */
public class ListenArticle {
    private long id;
    private long paperId;
    private String name;
    private int type;  // section, shown as a letter
    private int sentenceNum;
    private int studySentenceNo;
    private int titleNum;  // exercise titles
    private int studyTitleNo;
    private int titleStatus;  // 1: exercise done

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }

    public int getStudySentenceNo() {
        return studySentenceNo;
    }

    public void setStudySentenceNo(int studySentenceNo) {
        this.studySentenceNo = studySentenceNo;
    }

    public int getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(int titleNum) {
        this.titleNum = titleNum;
    }

    public int getStudyTitleNo() {
        return studyTitleNo;
    }

    public void setStudyTitleNo(int studyTitleNo) {
        this.studyTitleNo = studyTitleNo;
    }

    public int getTitleStatus() {
        return titleStatus;
    }

    public void setTitleStatus(int titleStatus) {
        this.titleStatus = titleStatus;
    }
}
