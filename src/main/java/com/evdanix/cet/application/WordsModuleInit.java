package com.evdanix.cet.application;

import com.evdanix.english.words.WordsModuleInitializer;

/**
 * Start-up of the words module: the new words module (com.evdanix.english.words) answers the
 * words entry of the app.
 */
public class WordsModuleInit extends WordsModuleInitializer {
    /** The words screens of the new words module are in use (VIP prompts name its features). */
    public static final boolean IS_NEW_WORDS = true;
}
