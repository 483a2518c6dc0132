package com.evdanix.stubserver;

/**
 * Server stand-in: the endpoints of the words module (english.words: learn-app/word/*, learn-app/plan/*).
 */
final class StubWordsEndpoints {
    private StubWordsEndpoints() {
    }

    static void register(StubServer s) {
    }
}
