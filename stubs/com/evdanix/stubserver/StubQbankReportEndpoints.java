package com.evdanix.stubserver;

/**
 * Server stand-in: the question bank's endpoints (QbankReport).
 */
final class StubQbankReportEndpoints {
    private StubQbankReportEndpoints() {
    }

    static void register(StubServer s) {
    }
}
