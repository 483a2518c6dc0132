/*
 * Holds a label, a score and a count in public boxed fields that may be null; the no-argument
 * constructor leaves all three null.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction;

public class ScoreInfo {
    public String label;
    public Double score;
    public Integer count;


    public ScoreInfo(String label, Double score, Integer count){
        this.label = label;
        this.score = score;
        this.count = count;
    }

    public ScoreInfo(){

    }
}
