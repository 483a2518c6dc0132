package com.evdanix.stubserver;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Test support: {@code @Rule public StubServerRule server = new StubServerRule();} starts the
 * server stand-in on 127.0.0.1 on a free port, turns the setting on (every base URL of the app
 * points at it) and, after the test, turns the setting off, puts the server's state back to the
 * data file's and the endpoints the test replaced back to what they were. The app's Retrofit
 * holders keep their base URL in static fields for the whole run, so one server (on one port)
 * serves all tests of a class loader: its threads are daemons and end with the run.
 */
public class StubServerRule extends ExternalResource {
    private static StubServer shared;
    private StubServer server;
    /** The endpoints a test replaced, by path, as they were before it (null: none). */
    private final Map<String, StubServer.Endpoint> replaced = new HashMap<>();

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
        for (Map.Entry<String, StubServer.Endpoint> before : replaced.entrySet()) {
            if (before.getValue() == null) {
                endpoints().remove(before.getKey());
            } else {
                server.on(before.getKey(), before.getValue());
            }
        }
        replaced.clear();
    }

    /** The endpoint that answers the path now, e.g. to answer through it from a replacement. */
    public StubServer.Endpoint endpoint(String path) {
        return endpoints().get(path);
    }

    /** Answers the path with another endpoint; after the test the server answers it as before (its endpoints outlive a test). */
    public void replace(String path, StubServer.Endpoint endpoint) {
        if (!replaced.containsKey(path)) {
            replaced.put(path, endpoint(path));
        }
        server.on(path, endpoint);
    }

    @SuppressWarnings("unchecked")
    private Map<String, StubServer.Endpoint> endpoints() {
        try {
            Field field = StubServer.class.getDeclaredField("endpoints");
            field.setAccessible(true);
            return (Map<String, StubServer.Endpoint>) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public StubServer server() {
        return server;
    }

    /** The server's URL for an original app URL, e.g. url("https://ketang.api.example/x"). */
    public String url(String original) {
        return StubServerSetting.route(original);
    }
}
