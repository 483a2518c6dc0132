/*
 * Holds a rank state, rank, score and ranking code, all as Strings that are stored and returned
 * without parsing. OralDetailToptenInfo keeps the same four values as ints, so callers here must
 * parse before doing arithmetic or numeric comparison. toString quotes each value.
 */
package com.evdanix.cet.entity;

public class Rankinfo {

    private String rankState; //排名状态
    private String rank;      //排名
    private String scores;    //得分
    private String rankingCode; //排名码

    public String getRankState() {
        return rankState;
    }

    public void setRankState(String rankState) {
        this.rankState = rankState;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getRankingCode() {
        return rankingCode;
    }

    public void setRankingCode(String rankingCode) {
        this.rankingCode = rankingCode;
    }

    @Override
    public String toString() {
        return "Rankinfo{" +
                "rankState='" + rankState + '\'' +
                ", rank='" + rank + '\'' +
                ", scores='" + scores + '\'' +
                ", rankingCode='" + rankingCode + '\'' +
                '}';
    }
}
