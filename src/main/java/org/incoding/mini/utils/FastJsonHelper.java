/*
 * Parses a JSON string into the given class with fastjson.
 */
package org.incoding.mini.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonHelper {

    public static <T> T getObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
