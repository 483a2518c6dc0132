/*
 * Holds one word-learning mission as a tree: the mission, with its chapter and mission ids, owns a
 * list of WordGroupLearn groups, and each group owns its WordLearn words in order. All three
 * classes are Serializable, so a whole mission can be passed as one object. The nested classes are
 * inner (not static) classes, so each instance keeps a reference to a WordMissionLearn and is
 * created through one, as mission.new WordGroupLearn().
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class WordMissionLearn implements Serializable {
    /**
     * Null until set; nothing here sorts this list or checks it against each group's groupIndex.
     */
    private List<WordGroupLearn> groupList;
    private int chapterId;
    private int missionId;

    public List<WordGroupLearn> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<WordGroupLearn> groupList) {
        this.groupList = groupList;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    /**
     * One group of a mission: its id, its index and its words in order.
     */
    public class WordGroupLearn implements Serializable {
        /**
         * Serializing a group also writes its enclosing WordMissionLearn, because the hidden outer
         * reference is serialized with it.
         */
        private int groupId;
        private int groupIndex;
        private List<WordLearn> wordList;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public List<WordLearn> getWordList() {
            return wordList;
        }

        public void setWordList(List<WordLearn> wordList) {
            this.wordList = wordList;
        }
    }

    /**
     * One word of a group, with the texts the learning and quiz screens show and its learning state.
     */
    public class WordLearn implements Serializable {
        /**
         * groupId, missionId and chapterId repeat the ids of the word's group and mission; nothing
         * here keeps them in step with the parents, so moving a word to another group means
         * setting them again.
         */
        private int groupId;
        private int missionId;
        private int chapterId;
        private int wordId;
        /**
         * wordIndex is stored independently of the word's place in wordList; nothing here keeps
         * the two equal.
         */
        private int wordIndex;
        private String wordName;
        private String explain;
        private String pron;
        private String example;
        private String synonym;
        private String en_ch_explain;
        /**
         * getOptions returns this array itself, not a copy, so changes made through the returned
         * array change the word's options.
         */
        private String[] options;
        /**
         * isNew, isWrong and reviewState are ints read back as stored, and 0 when never set.
         */
        private int isNew;
        private int isWrong;
        private int reviewState;
        /**
         * The accessors are getIsSubject and setIsSubject rather than the isSubject form, and the
         * field defaults to false.
         */
        private boolean isSubject;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getMissionId() {
            return missionId;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public int getWordId() {
            return wordId;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        public int getWordIndex() {
            return wordIndex;
        }

        public void setWordIndex(int wordIndex) {
            this.wordIndex = wordIndex;
        }

        public String getWordName() {
            return wordName;
        }

        public void setWordName(String wordName) {
            this.wordName = wordName;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getPron() {
            return pron;
        }

        public void setPron(String pron) {
            this.pron = pron;
        }

        public String getExample() {
            return example;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public String getSynonym() {
            return synonym;
        }

        public void setSynonym(String synonym) {
            this.synonym = synonym;
        }

        public String getEn_ch_explain() {
            return en_ch_explain;
        }

        public void setEn_ch_explain(String en_ch_explain) {
            this.en_ch_explain = en_ch_explain;
        }

        public String[] getOptions() {
            return options;
        }

        public void setOptions(String[] options) {
            this.options = options;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsWrong() {
            return isWrong;
        }

        public void setIsWrong(int isWrong) {
            this.isWrong = isWrong;
        }

        public int getReviewState() {
            return reviewState;
        }

        public void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }

        public boolean getIsSubject() {
            return isSubject;
        }

        public void setIsSubject(boolean isSubject) {
            this.isSubject = isSubject;
        }
    }
}
