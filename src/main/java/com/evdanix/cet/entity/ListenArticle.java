/*
 * A plain bean for one listening article. It holds the article's id, type and name, a paperId, and
 * two pairs of counters: studySentenceNo with sentenceNum, and studyTitleNo with titleNum. It also
 * keeps titleStatus, and its getters and setters copy values as they are.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ListenArticle {
    private int id;
    private int type;
    private String name;
    /**
     * Nothing keeps studySentenceNo within sentenceNum, or studyTitleNo within titleNum, so code
     * that shows one against the other must clamp it itself.
     */
    private int studySentenceNo;
    private int sentenceNum;
    private int titleStatus;
    private int studyTitleNo;
    private int titleNum;
    /**
     * An int, while ListenIndex keeps the paper id as a long, so copying that id here needs a
     * narrowing cast.
     */
    private int paperId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStudySentenceNo() {
        return studySentenceNo;
    }

    public void setStudySentenceNo(int studySentenceNo) {
        this.studySentenceNo = studySentenceNo;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }

    public int getTitleStatus() {
        return titleStatus;
    }

    public void setTitleStatus(int titleStatus) {
        this.titleStatus = titleStatus;
    }

    public int getStudyTitleNo() {
        return studyTitleNo;
    }

    public void setStudyTitleNo(int studyTitleNo) {
        this.studyTitleNo = studyTitleNo;
    }

    public int getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(int titleNum) {
        this.titleNum = titleNum;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }
}
