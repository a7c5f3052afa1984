/*
 * Process-wide key/value store on one static HashMap; values stay until removed, and remove
 * returns the old value or null, which lets a caller use an entry as a one-shot flag.
 */
package com.elneria.app.library.utils;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache {

    private static final Map<String, Object> values = new HashMap<String, Object>();

    public static void put(String key, Object value) {
        values.put(key, value);
    }

    public static Object get(String key) {
        return values.get(key);
    }

    public static Object remove(String key) {
        return values.remove(key);
    }
}
