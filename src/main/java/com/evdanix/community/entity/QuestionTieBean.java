/*
 * Holds a student's question as read-only values: the question, its forum and category, its
 * course, a same-question count, a sort timestamp, and a nested User for the asker. It has no
 * setters, so callers can only read its fields through getters.
 */
package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A student's question as the teacher's question list shows it.
 */
public class QuestionTieBean implements Serializable {
    private long id;
    /**
     * A separate long from id; neither is derived from the other.
     */
    private long quesId;
    private String title;
    private String content;
    private long sortDate;
    private int sameQuesNum;
    /**
     * Null unless filled, so code reading getUser() must check for null before calling its
     * getters.
     */
    private User user;
    private long bbsId;
    private String bbsName;
    private String bbsCateName;
    private long courseId;
    private String courseName;

    public long getId() {
        return id;
    }

    public long getQuesId() {
        return quesId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getSortDate() {
        return sortDate;
    }

    public int getSameQuesNum() {
        return sameQuesNum;
    }

    public User getUser() {
        return user;
    }

    public long getBbsId() {
        return bbsId;
    }

    public String getBbsName() {
        return bbsName;
    }

    public String getBbsCateName() {
        return bbsCateName;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /** The student who asked. */
    public static class User implements Serializable {
        private String username;
        private String picUrl;

        public String getUsername() {
            return username;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
