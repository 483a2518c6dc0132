/*
 * Holds one ranking entry: numeric ids, a rank date, score, rank, rank state, ranking code and
 * praise count. It also keeps two nested objects, testData and user. Every member is a plain
 * getter or setter with no checks, plus a toString for logging. The class implements Serializable,
 * so Java serialization writes the nested objects along with the numbers.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

public class OralDetailToptenInfo implements Serializable {

    private int type;
    private int schoolId;
    private int skuId;
    private int userId;
    private int rankDate;
    private int scores;
    private int rank;
    private int rankState;
    private int rankingCode;
    private int praise;
    /**
     * Serializing an instance writes these nested objects too, so their types must be serializable
     * whenever the fields are non-null. Otherwise writeObject throws NotSerializableException.
     */
    private TestDataInfo testData;
    private OralListFirstoneInfo user;
    /**
     * Kept as a plain int with no range check, separate from praise.
     */
    private int hasPraise;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRankDate() {
        return rankDate;
    }

    public void setRankDate(int rankDate) {
        this.rankDate = rankDate;
    }

    public int getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(int hasPraise) {
        this.hasPraise = hasPraise;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRankState() {
        return rankState;
    }

    public void setRankState(int rankState) {
        this.rankState = rankState;
    }

    public int getRankingCode() {
        return rankingCode;
    }

    public void setRankingCode(int rankingCode) {
        this.rankingCode = rankingCode;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public TestDataInfo getTestData() {
        return testData;
    }

    public void setTestData(TestDataInfo testData) {
        this.testData = testData;
    }

    public OralListFirstoneInfo getUser() {
        return user;
    }

    public void setUser(OralListFirstoneInfo user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and a null one prints as "null".
        // hasPraise is not included.
        return "OralDetailToptenInfo{" +
                "type=" + type +
                ", schoolId=" + schoolId +
                ", skuId=" + skuId +
                ", userId=" + userId +
                ", rankDate=" + rankDate +
                ", scores=" + scores +
                ", rank=" + rank +
                ", rankState=" + rankState +
                ", rankingCode=" + rankingCode +
                ", praise=" + praise +
                ", testData=" + testData +
                ", user=" + user +
                '}';
    }
}
