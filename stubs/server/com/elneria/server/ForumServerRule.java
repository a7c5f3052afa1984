// Stand-in for the forum's server: runs a fresh ForumServer per test as the JVM's HTTPS proxy, trusting its certificate.
package com.elneria.server;

import org.junit.rules.ExternalResource;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class ForumServerRule extends ExternalResource {

    private static final String[] KEYS = {"https.proxyHost", "https.proxyPort", "http.nonProxyHosts"};
    private final String[] saved = new String[KEYS.length];
    private SSLSocketFactory savedFactory;
    private ForumServer server;

    public ForumServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = new ForumServer().start();
        String[] values = {"127.0.0.1", String.valueOf(server.port()), ""};
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = System.getProperty(KEYS[i]);
            System.setProperty(KEYS[i], values[i]);
        }
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ForumServer.tls().getSocketFactory());
    }

    @Override
    protected void after() {
        server.stop();
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        for (int i = 0; i < KEYS.length; i++) {
            if (saved[i] == null) System.clearProperty(KEYS[i]);
            else System.setProperty(KEYS[i], saved[i]);
        }
    }
}
