/*
 * Holds one ability-test paper as a tree of beans: the outer object points to a PaperBean and a
 * list of TitlesBean, and each TitlesBean holds its own list of ItemsBean options. Every class in
 * the tree implements Serializable, which Java serialization needs of each object it reaches. None
 * of them has setters, so the fields can only be filled by reflection.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An ability-test paper: the paper, its titles (questions) with their options, the user's paper id
 * and the user's score so far.
 */
public class AbilityEvalutionPaper implements Serializable {
    private PaperBean paper;
    private List<TitlesBean> titles;
    /**
     * Boxed, so it stays null when no value is set, and unboxing that null throws.
     */
    private Long userPaperId;
    private int score;

    public PaperBean getPaper() {
        return paper;
    }

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public Long getUserPaperId() {
        return userPaperId;
    }

    public int getScore() {
        return score;
    }

    public static class PaperBean implements Serializable {
        private long id;

        public long getId() {
            return id;
        }
    }

    public static class TitlesBean implements Serializable {
        private long id;
        private String title;
        private String answer;
        private String voice;
        /**
         * Boxed like userPaperId, so null means no value rather than zero.
         */
        private Integer limitTime;
        private List<ItemsBean> items;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public String getVoice() {
            return voice;
        }

        public Integer getLimitTime() {
            return limitTime;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /** One option: its letter ("A") and text. */
        public static class ItemsBean implements Serializable {
            private String titleVal;
            private String item;

            public String getTitleVal() {
                return titleVal;
            }

            public String getItem() {
                return item;
            }
        }
    }
}
