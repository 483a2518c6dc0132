package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a paper (titles/titles, titles/submits): its type, stem, options, right answer,
 * score, analysis and key point, with the user's answer, the score it earned and its status, which
 * the answer cards colour (undone, right, wrong).
 */
public class TitleEntity implements Serializable {
    public static final int STATUS_UNDONE = 0;
    public static final int STATUS_RIGHT = 1;
    public static final int STATUS_WRONG = 2;

    /** Choice types: the answer is the option names, e.g. "A" or "AC". */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLE = 2;
    /** A subjective question: the user writes an answer and grades it against the analysis. */
    public static final int TYPE_SUBJECTIVE = 4;

    private long titleId;
    private int index;
    private int typeCode;
    private String typeName;
    private String title;
    private List<Option> options;
    private String answer;
    private double score;
    private String analysis;
    private String pointName;
    private int pointFrequency;
    private String userAnswer;
    private double userScore;
    private int status;

    public long getTitleId() { return titleId; }
    public void setTitleId(long titleId) { this.titleId = titleId; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getTypeCode() { return typeCode; }
    public void setTypeCode(int typeCode) { this.typeCode = typeCode; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<Option> getOptions() { return options; }
    public void setOptions(List<Option> options) { this.options = options; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public String getAnalysis() { return analysis; }
    public void setAnalysis(String analysis) { this.analysis = analysis; }
    public String getPointName() { return pointName; }
    public void setPointName(String pointName) { this.pointName = pointName; }
    public int getPointFrequency() { return pointFrequency; }
    public void setPointFrequency(int pointFrequency) { this.pointFrequency = pointFrequency; }
    public String getUserAnswer() { return userAnswer; }
    public void setUserAnswer(String userAnswer) { this.userAnswer = userAnswer; }
    public double getUserScore() { return userScore; }
    public void setUserScore(double userScore) { this.userScore = userScore; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    /** One option of a choice question: its name ("A") and text. */
    public static class Option implements Serializable {
        private String name;
        private String content;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
