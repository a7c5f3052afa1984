/*
 * Holds processed threads in one in-memory map, keyed by tid, for the life of the process.
 */
package com.elneria.app.cache;

import com.jq.commont.bean.Bean_Item;

import java.util.HashMap;
import java.util.Map;

/**
 * Processed thread details, kept in memory by tid.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();
    private final Map<String, Bean_Item> threads = new HashMap<String, Bean_Item>();

    public static CacheManager getInstance() {
        return instance;
    }

    public void saveThread(Bean_Item thread) {
        // Saving a tid that is already present replaces the earlier thread; getThread gives null
        // for an unknown tid.
        threads.put(thread.getTid(), thread);
    }

    public Bean_Item getThread(String tid) {
        return threads.get(tid);
    }
}
