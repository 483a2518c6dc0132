package com.evdanix.cet.entity.kouyu;

import java.util.ArrayList;
import java.util.List;

/**
 * One speech-evaluation result, as XmlResultParser reads it from the evaluator's XML: scores are
 * on the evaluator's 0–5 scale for English; the *_100 forms give them out of 100.
 */
public class KouYuXunFeiDiscernRes {
    public boolean is_rejected;
    public float total_score;
    public List<Sentence> sentences = new ArrayList<>();

    public int getTotal_score_100() {
        return toHundred(total_score);
    }

    static int toHundred(float score) {
        return Math.round(Math.max(0f, Math.min(5f, score)) * 20f);
    }

    public static class Sentence {
        public String content;
        public float total_score;
        public List<Word> words = new ArrayList<>();

        /**
         * Each word's score out of 100 as a JSON array of one-entry objects, in reading order,
         * e.g. [{"good":45},{"day":70}].
         */
        public String getEveryOneWordsScore() {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < words.size(); i++) {
                Word word = words.get(i);
                if (i > 0) {
                    sb.append(',');
                }
                sb.append("{\"").append(word.content.replace("\"", "")).append("\":")
                        .append(toHundred(word.total_score)).append('}');
            }
            return sb.append(']').toString();
        }
    }

    public static class Word {
        public String content;
        public float total_score;
    }
}
