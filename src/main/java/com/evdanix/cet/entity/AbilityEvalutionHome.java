/*
 * Summary for an evaluation home screen: the number of tests taken, maximum test counts for VIP
 * and non-VIP users, and a list of past papers. Each paper is a UserPapersBean carrying an id, end
 * time, score, total title count and time used. IS_NOT_VIP and IS_VIP define 0 and 1, but this
 * class never reads them. The outer class is not Serializable, while the nested bean is.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AbilityEvalutionHome {
    public static final int IS_NOT_VIP = 0;
    public static final int IS_VIP = 1;
    private int testedNum;
    private int vipMaxTestNum;
    private int nonVipMaxTestNum;
    private List<UserPapersBean> userPapers;

    public int getTestedNum() {
        return testedNum;
    }

    public void setTestedNum(int testedNum) {
        this.testedNum = testedNum;
    }

    public int getVipMaxTestNum() {
        return vipMaxTestNum;
    }

    public void setVipMaxTestNum(int vipMaxTestNum) {
        this.vipMaxTestNum = vipMaxTestNum;
    }

    public int getNonVipMaxTestNum() {
        return nonVipMaxTestNum;
    }

    public void setNonVipMaxTestNum(int nonVipMaxTestNum) {
        this.nonVipMaxTestNum = nonVipMaxTestNum;
    }

    public List<UserPapersBean> getUserPapers() {
        // Returns null when no list was set, unlike the empty-list fallback in
        // AbilityEvalutionAnaglysis. A set list is cast to ArrayList, so setUserPapers must
        // receive an ArrayList or null.
        return (userPapers != null) ? (ArrayList<UserPapersBean>) userPapers : null;
    }

    public void setUserPapers(List<UserPapersBean> userPapers) {
        this.userPapers = userPapers;
    }

    /**
     * Being static, it can be created and serialized without an AbilityEvalutionHome instance.
     */
    public static class UserPapersBean implements Serializable {
        private long id;
        private long endTime;
        private int score;
        private int allTitle;
        private int useTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getAllTitle() {
            return allTitle;
        }

        public void setAllTitle(int allTitle) {
            this.allTitle = allTitle;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }
    }
}
