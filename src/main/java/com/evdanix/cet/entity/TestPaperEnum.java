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

    /** Review round of a word; {@code type} is the review_state stored for it. */
    public enum ReviewType {
        zero(0), first(1), second(2), third(3);

        private final int type;

        ReviewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
