package com.evdanix.stubserver;

import org.junit.rules.ExternalResource;

/**
 * Test support: {@code @Rule public StubServerRule server = new StubServerRule();} starts the
 * server stand-in on 127.0.0.1 on a free port, turns the setting on (every base URL of the app
 * points at it) and, after the test, turns the setting off and puts the server's state back to the
 * data file's. The app's Retrofit holders keep their base URL in static fields for the whole run,
 * so one server (on one port) serves all tests of a class loader: its threads are daemons and end
 * with the run.
 */
public class StubServerRule extends ExternalResource {
    private static StubServer shared;
    private StubServer server;

    @Override
    protected void before() {
        synchronized (StubServerRule.class) {
            if (shared == null) {
                shared = StubServer.start();
            }
            server = shared;
        }
        server.reset();
        System.setProperty(StubServerSetting.PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(StubServerSetting.PROPERTY);
        server.reset();
    }

    public StubServer server() {
        return server;
    }

    /** The server's URL for an original app URL, e.g. url("https://ketang.api.example/x"). */
    public String url(String original) {
        return StubServerSetting.route(original);
    }
}
