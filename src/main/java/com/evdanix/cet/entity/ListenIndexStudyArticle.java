/*
 * Holds one entry of a listening study list: the article's name and id, a type number, and
 * sentence and title progress counters. Apart from plain getters and setters, getFormatName builds
 * a display label. It turns the type into a capital letter through getLetterFromInt and passes
 * that letter with the name into a string resource format. Only getFormatName needs an Android
 * Context, and no setter checks its value.
 */
package com.evdanix.cet.entity;

import android.content.Context;

import com.evdanix.cet.R;

public class ListenIndexStudyArticle {
    private String name; // 课程名字
    private int sentenceNum;
    private int studySentenceNo;
    private int id; // 课程id
    private int type;
    private int titleStatus;
    private int titleNum;
    private int studyTitleNo;
    private long titleId;
    private int userPaperId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Needs a non-null Context to resolve the resource. For example, type 2 and name "Part" are
     * passed as the arguments "B" and "Part" to listen_article_name_format.
     */
    public String getFormatName(Context context){
       return context.getString(R.string.listen_article_name_format, getLetterFromInt(getType()), getName());
    }

    // 1->A ... 25->Y, 0->Z
    public String getLetterFromInt(int num){
        // The remainder makes the letters repeat every 26. For example, 26 % 26 = 0 becomes index
        // 26, which gives 'Z', and 27 % 26 = 1 gives 'A'. Negative numbers keep their sign under
        // %, so they map to characters below 'A'.
        int index = num % 26;
        if (index == 0) {
            index = 26;
        }
        // 65 is the character code of 'A', so index 1..26 maps to 'A'..'Z'.
        return String.valueOf((char) (65 + index - 1));
    }

    public int getTitleStatus() {
        return titleStatus;
    }

    public void setTitleStatus(int titleStatus) {
        this.titleStatus = titleStatus;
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

    public long getTitleId() {
        return titleId;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }

    public int getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(int userPaperId) {
        this.userPaperId = userPaperId;
    }
}
