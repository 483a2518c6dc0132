/*
 * Serializable data holder with four double fields named read, cloze, listen and trans, a nested
 * PaperBean and an integer list. All are exposed through getters and setters that do no checking;
 * PaperBean carries an id, a name, an allTitle count and a score.
 */
package com.evdanix.cet.http.bean.cet.main;

import java.io.Serializable;
import java.util.List;

public class AEReport implements Serializable {

    private double read;

    /**
     * Null until setPaper is called, so readers of its fields must check it first.
     */
    private PaperBean paper;
    private double cloze;
    private double listen;

    private double trans;

    /**
     * setAllType keeps the caller's list reference without copying, so later changes to that list
     * show through getAllType; null until set.
     */
    private List<Integer> allType;

    public double getRead() {
        return read;
    }

    public void setRead(double read) {
        this.read = read;
    }

    public PaperBean getPaper() {
        return paper;
    }

    public void setPaper(PaperBean paper) {
        this.paper = paper;
    }

    public double getCloze() {
        return cloze;
    }

    public void setCloze(double cloze) {
        this.cloze = cloze;
    }

    public double getListen() {
        return listen;
    }

    public void setListen(double listen) {
        this.listen = listen;
    }

    public double getTrans() {
        return trans;
    }

    public void setTrans(double trans) {
        this.trans = trans;
    }

    public List<Integer> getAllType() {
        return allType;
    }

    public void setAllType(List<Integer> allType) {
        this.allType = allType;
    }

    /**
     * Static and Serializable, which Java serialization of an AEReport needs because paper is a
     * non-transient field.
     */
    public static class PaperBean implements Serializable {

        private long id;
        private String paperName;
        private int allTitle;
        private int score;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public int getAllTitle() {
            return allTitle;
        }

        public void setAllTitle(int allTitle) {
            this.allTitle = allTitle;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
