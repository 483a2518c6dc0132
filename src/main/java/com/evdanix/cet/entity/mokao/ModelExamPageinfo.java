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
    private Result result;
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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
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

    /** The question bank's answer to the paper query: data.as holds the user's papers. */
    public static class Result {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private List<PaperEntry> as;

        public List<PaperEntry> getAs() {
            return as;
        }
    }

    /**
     * One paper, in the question bank's short keys: b the record id, c the paper (exam) id, e the
     * paper's enabled state (3 = enabled), g the user's state ("0" new, "100" done, else the state
     * number), h the user-paper id.
     */
    public static class PaperEntry {
        private String b;
        private long c;
        private int e;
        private String g;
        private String h;

        public String getB() {
            return b;
        }

        public long getC() {
            return c;
        }

        public int getE() {
            return e;
        }

        public String getG() {
            return g;
        }

        public String getH() {
            return h;
        }
    }
}
