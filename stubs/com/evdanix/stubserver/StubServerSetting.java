package com.evdanix.stubserver;

/**
 * The one setting that points the app at the server stand-in ({@link StubServer}). Off by default:
 * then {@link #route} hands every URL back unchanged and the app keeps its own hosts. On when the
 * system property {@code cet.stub.server} holds the server's base, e.g. {@code http://127.0.0.1:PORT}:
 * then every absolute http(s) URL becomes {@code BASE/<original host>/<original path>}, so the
 * server can still tell the hosts apart. The URL-building classes pass their base URLs through it.
 */
public final class StubServerSetting {
    public static final String PROPERTY = "cet.stub.server";

    private StubServerSetting() {
    }

    public static String base() {
        String base = System.getProperty(PROPERTY);
        return base == null || base.isEmpty() ? null : base;
    }

    public static boolean isOn() {
        return base() != null;
    }

    /** The given URL with its scheme and host replaced by the server's, or unchanged when off. */
    public static String route(String url) {
        String base = base();
        if (base == null || url == null || url.startsWith(base)) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0 || !url.startsWith("http")) {
            return url;
        }
        int slash = url.indexOf('/', scheme + 3);
        String host = slash < 0 ? url.substring(scheme + 3) : url.substring(scheme + 3, slash);
        String path = slash < 0 ? "/" : url.substring(slash);
        return base + "/" + host + path;
    }
}
