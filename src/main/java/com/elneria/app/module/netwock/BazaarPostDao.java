/*
 * POST variant that can also append a suffix to the URL before the call.
 */
package com.elneria.app.module.netwock;

public class BazaarPostDao<T> extends BazaarBaseDao<T> {

    public BazaarPostDao(String url, Class<T> cls, int mode) {
        super(url, cls, mode, true);
    }

    public void putUrlStern(String stern) {
        urlStern = stern;
    }
}
