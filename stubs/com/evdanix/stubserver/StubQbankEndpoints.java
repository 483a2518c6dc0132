package com.evdanix.stubserver;

/**
 * Server stand-in: the question bank's endpoints (Qbank).
 */
final class StubQbankEndpoints {
    private StubQbankEndpoints() {
    }

    static void register(StubServer s) {
    }
}
