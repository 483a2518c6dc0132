package com.evdanix.cet.entity.mokao;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ModelExamPageinfo {
    private int bookPaperCount;
    private String vedioName;
    private String showTitle;
    private int bookPaper;
    private List<ModelExamPcResultInfo> result;
    private long serverTime;
    private long openTime;
    private int id;
    private long endTime;

    public int getBookPaperCount() {
        return bookPaperCount;
    }

    public void setBookPaperCount(int bookPaperCount) {
        this.bookPaperCount = bookPaperCount;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getBookPaper() {
        return bookPaper;
    }

    public void setBookPaper(int bookPaper) {
        this.bookPaper = bookPaper;
    }

    public List<ModelExamPcResultInfo> getResult() {
        return result;
    }

    public void setResult(List<ModelExamPcResultInfo> result) {
        this.result = result;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
