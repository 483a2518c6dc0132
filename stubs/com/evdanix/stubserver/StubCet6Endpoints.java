package com.evdanix.stubserver;

/**
 * Server stand-in: the endpoints of the older CET-6 screens (cet6/*).
 */
final class StubCet6Endpoints {
    private StubCet6Endpoints() {
    }

    static void register(StubServer s) {
    }
}
