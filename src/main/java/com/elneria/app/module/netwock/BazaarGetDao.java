/*
 * GET variant of BazaarBaseDao; its URL suffix stays empty.
 */
package com.elneria.app.module.netwock;

public class BazaarGetDao<T> extends BazaarBaseDao<T> {

    public BazaarGetDao(String url, Class<T> cls, int mode) {
        super(url, cls, mode, false);
    }
}
