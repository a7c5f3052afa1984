// Stand-in for the forum's server: runs a fresh ForumServer per test as the JVM's HTTP proxy.
package com.elneria.server;

import org.junit.rules.ExternalResource;

public class ForumServerRule extends ExternalResource {

    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    private final String[] saved = new String[KEYS.length];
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
    }

    @Override
    protected void after() {
        server.stop();
        for (int i = 0; i < KEYS.length; i++) {
            if (saved[i] == null) System.clearProperty(KEYS[i]);
            else System.setProperty(KEYS[i], saved[i]);
        }
    }
}
