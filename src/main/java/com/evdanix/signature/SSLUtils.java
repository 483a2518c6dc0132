/*
 * Builds a TLS socket factory and an X509 trust manager from the platform's default trust store,
 * once per process, and hands the same pair to every caller. initSSL does the work. The getters
 * call it themselves, so they work without an earlier init.
 */
package com.evdanix.signature;

import android.app.Application;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup of the app's HTTP clients. With no own certificates configured (sslState false), the
 * system's trusted certificates are used.
 */
public class SSLUtils {
    private static boolean sslState;
    private static X509TrustManager trustManager;
    private static SSLSocketFactory socketFactory;

    public static void setSSLState(boolean state) {
        sslState = state;
    }

    public static boolean getSSLState() {
        return sslState;
    }

    public static synchronized void initSSL(Application application) {
        // Once built, later calls, including the getters' own, return at once; synchronized stops
        // two first calls from both building.
        if (trustManager != null) {
            return;
        }
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            socketFactory = context.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure reaches the first caller as an unchecked IllegalStateException.
            throw new IllegalStateException("TLS setup failed", e);
        }
    }

    /** The socket factory for a client (the id names the caller's configuration). */
    public static SSLSocketFactory getsSLSocketFactory(int id) {
        initSSL(null);
        return socketFactory;
    }

    public static X509TrustManager getTrustManager(int id) {
        initSSL(null);
        return trustManager;
    }
}
