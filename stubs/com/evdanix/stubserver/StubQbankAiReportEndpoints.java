package com.evdanix.stubserver;

/**
 * Server stand-in: the question bank's endpoints (QbankAiReport).
 */
final class StubQbankAiReportEndpoints {
    private StubQbankAiReportEndpoints() {
    }

    static void register(StubServer s) {
    }
}
