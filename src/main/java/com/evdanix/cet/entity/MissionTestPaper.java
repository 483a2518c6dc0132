package com.evdanix.cet.entity;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class MissionTestPaper {
    private List<WordMissionLearn.WordLearn> answer;

    public List<WordMissionLearn.WordLearn> getAnswer() {
        return answer;
    }

    public void setAnswer(List<WordMissionLearn.WordLearn> answer) {
        this.answer = answer;
    }
}
