/*
 * Holds one listening exercise: its id, time used and the list of questions. Each TitlesBean
 * carries the question text, audio, labeled options and their translations, the key, the analysis
 * and the user's earlier answer, all through getters only. TitlesBean and its UserAnswerBean are
 * Serializable, so a question can be written out on its own, while the outer exercise cannot.
 */
package com.evdanix.cet.entity.listening;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ListeningExercise {
    private List<TitlesBean> titles;
    private long id;
    private long useTime;

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TitlesBean> titles) {
        this.titles = titles;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    /** One question: text, audio, options (label to text) with translations, key and analysis. */
    public static class TitlesBean implements Serializable {
        private long id;
        private long articleId;
        private String title;
        private String translate;
        private String voice;
        /**
         * A HashMap keeps no order, so iterating options does not give labels in any fixed
         * sequence; a display that needs A, B, C, D order must sort the keys.
         */
        private HashMap<String, String> options;
        private HashMap<String, String> optionsTranslate;
        private String answer;
        private String analyzeText;
        private UserAnswerBean userAnswer;

        public long getId() {
            return id;
        }

        public long getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getTranslate() {
            return translate;
        }

        public String getVoice() {
            return voice;
        }

        public HashMap<String, String> getOptions() {
            return options;
        }

        public HashMap<String, String> getOptionsTranslate() {
            return optionsTranslate;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnalyzeText() {
            return analyzeText;
        }

        public UserAnswerBean getUserAnswer() {
            return userAnswer;
        }

        /** The user's earlier answer to the question (an option label), if any. */
        public static class UserAnswerBean implements Serializable {
            private String answer;

            public String getAnswer() {
                return answer;
            }
        }
    }
}
