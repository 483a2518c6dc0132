package com.evdanix.cet.entity;

/**
 * The kinds of word tests: question type, word scope and review round.
 */
public class TestPaperEnum {

    public enum TestType {
        en_ch, ch_en, fill_vacancy, randomly
    }

    public enum TestScope {
        newword, wrongword, intelligent
    }

    public enum ReviewType {
        zero, first, second, third
    }
}
