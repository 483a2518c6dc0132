/*
 * Holds one analysed question: id, title, type, the correct answer, the user's answer, a voice
 * string, analysis text and a list of AbilityEvalutionPaper item beans. All fields are filled
 * through setters. Only getVoice and getItems do more than return the stored field.
 */
package com.evdanix.cet.entity;

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;

import java.util.ArrayList;
import java.util.List;

public class AbilityEvalutionAnaglysis {

    private long id;
    private String title;
    private int type;
    private String answer;
    private String userAnswer;
    private String voice;
    private String analyzeText;
    private List<AbilityEvalutionPaper.TitlesBean.ItemsBean> items ;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * When ApkLevelHelper's current level equals its developer level, the stored voice is ignored
     * and a fixed audio URL is returned. Otherwise the stored value is returned, which may be
     * null.
     */
    public String getVoice() {
        if (ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEVELOPER().equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL()))
            return "https://audio.example/listenSentence/audio/211720511333713216.mp3";
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAnalyzeText() {
        return analyzeText;
    }

    public void setAnalyzeText(String analyzeText) {
        this.analyzeText = analyzeText;
    }

    public List<AbilityEvalutionPaper.TitlesBean.ItemsBean> getItems() {
        // A null list yields a new empty ArrayList that is not stored, so adding to it leaves this
        // object unchanged. A non-null list is cast to ArrayList, so setItems must receive an
        // ArrayList or null.
        return (items == null) ? new ArrayList<>() : (ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>) items;
    }

    public void setItems(List<AbilityEvalutionPaper.TitlesBean.ItemsBean> items) {
        this.items = items;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
