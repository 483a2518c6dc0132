/*
 * Holds a word lookup reply: the word, its pronunciation entries and a pronunciation audio link.
 * Each SymbolsBean carries British and American phonetics and PartsBean lists that group meanings
 * by part of speech. The nested classes have getters only, so their values are set only by
 * whatever fills the fields directly.
 */
package com.evdanix.cet.entity.listening;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class JinShanSelectWordBean {
    private String word_name;
    /**
     * Null when never filled, and getSymbols returns it as is, so callers check for null before
     * iterating.
     */
    private List<SymbolsBean> symbols;
    private String validPronounceUrl;

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public List<SymbolsBean> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<SymbolsBean> symbols) {
        this.symbols = symbols;
    }

    public String getValidPronounceUrl() {
        return validPronounceUrl;
    }

    public void setValidPronounceUrl(String validPronounceUrl) {
        this.validPronounceUrl = validPronounceUrl;
    }

    /** One pronunciation entry: British and American phonetics and the meanings by part of speech. */
    public static class SymbolsBean {
        private String ph_en;
        private String ph_am;
        private List<PartsBean> parts;

        public String getPh_en() {
            return ph_en;
        }

        public String getPh_am() {
            return ph_am;
        }

        public List<PartsBean> getParts() {
            return parts;
        }

        public static class PartsBean {
            private String part;
            private List<String> means;

            public String getPart() {
                return part;
            }

            public List<String> getMeans() {
                return means;
            }
        }
    }
}
