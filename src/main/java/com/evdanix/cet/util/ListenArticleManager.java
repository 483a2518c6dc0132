/*
 * Keeps the listen home page's article list and last study time in one lazily created,
 * process-wide instance. The progress setters find an article by id, clamp the new value and write
 * it into the shared ListenArticle object. Anyone holding the list from getArticles therefore sees
 * the change. clear drops the instance, so the next getInstance builds a fresh, empty manager.
 */
package com.evdanix.cet.util;

import com.evdanix.cet.entity.ListenArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * 用座听力首页数据管理
 *
 */
public class ListenArticleManager {

    /**
     * Volatile so that double-checked locking in getInstance never exposes a half-built instance
     * to another thread.
     */
    private volatile static ListenArticleManager instance;
    private List<ListenArticle> articles;
    private long lastStudyTime;

    private ListenArticleManager() {
        articles = new ArrayList<>();
    }

    public static ListenArticleManager getInstance() {
        // The first null check skips locking once the instance exists; the second one, inside the
        // lock, stops two threads from both creating it.
        if(instance == null) {
            synchronized (ListenArticleManager.class) {
                if(instance == null) {
                    instance = new ListenArticleManager();
                }
            }

        }
        return instance;
    }

    /**
     * 获取听力文章
     */
    public List<ListenArticle> getArticles() {
        // Returns the live list rather than a copy; code that kept an old instance after clear
        // gets null here.
        return articles;
    }

    /**
     * 设置听力文章
     */
    public void setArticles(List<ListenArticle> articles) {
        this.articles = articles;
    }

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    /**
     * 设置句子学习进度（0~sentenceNum）
     */
    public void setStudySentence(long articleId, int studySentenceNo) {
        // Only the first article with a matching id is updated, and an unknown id changes nothing.
        // The value is clamped to 0..sentenceNum; with sentenceNum 10, 15 becomes 10 and -3
        // becomes 0.
        for (ListenArticle article : articles) {
            if(article.getId() == articleId) {
                if (studySentenceNo > article.getSentenceNum()) {
                    studySentenceNo = article.getSentenceNum();
                }
                if (studySentenceNo < 0) {
                    studySentenceNo = 0;
                }
                article.setStudySentenceNo(studySentenceNo);
                break;
            }
        }
    }

    /**
     * 设置标题学习进度（不超过 titleNum）
     */
    public void setStudyTitle(long articleId, int studyTitleNo) {
        // Only the upper bound is clamped: with titleNum 5, a value of 7 becomes 5, while a
        // negative value is stored as given.
        for (ListenArticle article : articles) {
            if(article.getId() == articleId) {
                if (studyTitleNo > article.getTitleNum()) {
                    studyTitleNo = article.getTitleNum();
                }
                article.setStudyTitleNo(studyTitleNo);
                break;
            }
        }
    }

    /**
     * 重置句子学习进度
     */
    public void resetStudySentence(long articleId) {
        setStudySentence(articleId, 0);
    }

    /**
     * The list is emptied before its reference is dropped, so other holders of the same list
     * object also see it empty.
     */
    public void clear() {
        articles.clear();
        lastStudyTime = 0;
        articles = null;
        instance = null;
    }
}
