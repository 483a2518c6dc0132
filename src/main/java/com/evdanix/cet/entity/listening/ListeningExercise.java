package com.evdanix.cet.entity.listening;

import java.util.HashMap;
import java.util.List;

/**
 * The exercise of a listening article: its titles (questions) and the time the user has spent.
 */
public class ListeningExercise {
    private long id;
    private long useTime;
    private List<TitlesBean> titles;

    public long getId() {
        return id;
    }

    public long getUseTime() {
        return useTime;
    }

    public List<TitlesBean> getTitles() {
        return titles;
    }

    /**
     * One question: its audio, text and translation, options by letter, the right answer with
     * its analysis, and the user's answer when given.
     */
    public static class TitlesBean {
        private long id;
        private long articleId;
        private String title;
        private String translate;
        private String voice;
        private String answer;
        private String analyzeText;
        private HashMap<String, String> options;
        private HashMap<String, String> optionsTranslate;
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

        public String getAnswer() {
            return answer;
        }

        public String getAnalyzeText() {
            return analyzeText;
        }

        public HashMap<String, String> getOptions() {
            return options;
        }

        public HashMap<String, String> getOptionsTranslate() {
            return optionsTranslate;
        }

        public UserAnswerBean getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(UserAnswerBean userAnswer) {
            this.userAnswer = userAnswer;
        }

        public static class UserAnswerBean {
            private String answer;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
