package com.evdanix.cet.entity.listening;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class JinShanSelectWordBean {
    private String word_name;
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

    public static class SymbolsBean {
    }
}
