/*
 * Lets a word view reach its sentence's callbacks. ListeningWordTextView casts its parent to this
 * interface to get the query callback and the selection listener, and the nested interfaces carry
 * lookup, reveal, all-revealed and selection events.
 */
package com.evdanix.cet.listening.view;

public interface SentenceViewHost {
    QueryWordCallBack getQueryWordCallBack();
	SelectWordStateListener getOnChangeBgToSelectWordStateCallBack();

    interface QueryWordCallBack {
        public void queryWord(String sourceWord);
    }

    interface WordHideToShowListener {
        public void onWordHidden();
    }

    interface AllWordHideToShowListener {
        public void allWordHideToShow();
    }


    interface SelectWordStateListener {
        /**
         * sentenceIndex is the 0-based token position of the tapped word.
         */
        public void onWordSelected(int sentenceIndex);
    }
}
