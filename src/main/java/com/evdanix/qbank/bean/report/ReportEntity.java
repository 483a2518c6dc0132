/*
 * Holds one done paper's report as plain fields, each with a getter that returns it and a setter
 * that stores it. No method computes, converts or checks anything, so the getters return exactly
 * what the setters received, and any field never set stays 0 for numbers and null for objects and
 * lists. The nested Correc and PointInfo follow the same pattern. The answer sheet reuses
 * TitleEntity, so its questions carry the same status values the answer page filters on.
 */
package com.evdanix.qbank.bean.report;

import com.evdanix.qbank.bean.answer.TitleEntity;

import java.util.List;

/**
 * The report of a done paper (reports/reports): rates and scores, the user's ranking among
 * totleNum users, the time used (totleTime) and handed in (recordTime), the per-attempt correct
 * rates for the curve (correctArr), the testing points with their accuracy (pointInfos, and for
 * AI homework pointInfosForAi) and their level (pointLevel), and the answer sheet. A Java bean:
 * the report screens read it both as getX() and as properties.
 */
public class ReportEntity {
    /**
     * id and userPaperId are strings, like PaperEntity's id and userPaperId, while PointInfo below
     * keeps its own id as a long.
     */
    private String id;
    private String name;
    private String userPaperId;
    /**
     * Both are kept as raw longs; nothing here converts or formats them.
     */
    private long recordTime;
    private long totleTime;
    /**
     * Rates and scores are doubles with no range check, so whatever scale the setters receive is
     * kept as is.
     */
    private double correct;
    private double score;
    private double maxCorrect;
    private double avgCorrect;
    private double overcome;
    private double difficulty;
    /**
     * ranking and totleNum are stored separately; nothing here checks that ranking stays within
     * totleNum.
     */
    private int ranking;
    private int totleNum;
    /**
     * count, rightCount and errorCount are three separate values; nothing here derives one from
     * the others or checks that they add up.
     */
    private int count;
    private int rightCount;
    private int errorCount;
    private int pointCount;
    private int pointLevel;
    /**
     * Each Correc holds one attempt's rate as a float, narrower than the double correct above; the
     * list keeps whatever order it was set in.
     */
    private List<Correc> correctArr;
    /**
     * A single PointInfo held beside the two lists of the same type; the bean does not link it to
     * either list.
     */
    private PointInfo pointInfo;
    private List<PointInfo> pointInfos;
    private List<PointInfo> pointInfosForAi;
    /**
     * Each entry is a TitleEntity, so it carries the status constants STATUS_UNDONE, STATUS_RIGHT
     * and STATUS_WRONG as well as the user's answer and score.
     */
    private List<TitleEntity> answerSheetList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(long totleTime) {
        this.totleTime = totleTime;
    }

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getMaxCorrect() {
        return maxCorrect;
    }

    public void setMaxCorrect(double maxCorrect) {
        this.maxCorrect = maxCorrect;
    }

    public double getAvgCorrect() {
        return avgCorrect;
    }

    public void setAvgCorrect(double avgCorrect) {
        this.avgCorrect = avgCorrect;
    }

    public double getOvercome() {
        return overcome;
    }

    public void setOvercome(double overcome) {
        this.overcome = overcome;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getTotleNum() {
        return totleNum;
    }

    public void setTotleNum(int totleNum) {
        this.totleNum = totleNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getPointLevel() {
        return pointLevel;
    }

    public void setPointLevel(int pointLevel) {
        this.pointLevel = pointLevel;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show in this report;
     * it is null if it was never set.
     */
    public List<Correc> getCorrectArr() {
        return correctArr;
    }

    public void setCorrectArr(List<Correc> correctArr) {
        this.correctArr = correctArr;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public List<PointInfo> getPointInfos() {
        return pointInfos;
    }

    public void setPointInfos(List<PointInfo> pointInfos) {
        this.pointInfos = pointInfos;
    }

    public List<PointInfo> getPointInfosForAi() {
        return pointInfosForAi;
    }

    public void setPointInfosForAi(List<PointInfo> pointInfosForAi) {
        this.pointInfosForAi = pointInfosForAi;
    }

    public List<TitleEntity> getAnswerSheetList() {
        return answerSheetList;
    }

    public void setAnswerSheetList(List<TitleEntity> answerSheetList) {
        this.answerSheetList = answerSheetList;
    }

    /** One earlier attempt's correct rate. */
    public static class Correc {
        /**
         * A float, unlike the double rates of the outer report.
         */
        private float correct;

        public float getCorrect() {
            return correct;
        }

        public void setCorrect(float correct) {
            this.correct = correct;
        }
    }

    /** A testing point: its accuracy, and the paper that practises it with the user's last attempt. */
    public static class PointInfo {
        private long id;
        private String name;
        private String pointName;
        /**
         * accuracy is an int and accuracRate a double; both are kept as given, and neither is
         * converted into the other.
         */
        private int accuracy;
        private double accuracRate;
        /**
         * These two fields describe the user's last attempt at the point's paper: a status code
         * and a user-paper id of the same kind as userPaperId above. Both are 0 or null until set.
         */
        private int lastDoStatus;
        private String lastDoUserPaperId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }
        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }
        public double getAccuracRate() {
            return accuracRate;
        }

        public void setAccuracRate(double accuracRate) {
            this.accuracRate = accuracRate;
        }
        public int getLastDoStatus() {
            return lastDoStatus;
        }

        public void setLastDoStatus(int lastDoStatus) {
            this.lastDoStatus = lastDoStatus;
        }
        public String getLastDoUserPaperId() {
            return lastDoUserPaperId;
        }

        public void setLastDoUserPaperId(String lastDoUserPaperId) {
            this.lastDoUserPaperId = lastDoUserPaperId;
        }
    }
}
