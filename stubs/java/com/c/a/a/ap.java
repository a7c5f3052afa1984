// Stand-in for the obfuscated request-params class of the app's HTTP library: the form fields (strings, files, streams) of a request.
package com.c.a.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class ap {
    private final Map<String, String> strings = new LinkedHashMap<>();
    private final Map<String, Object> streams = new LinkedHashMap<>();

    public void a(String key, String value) {
        if (value != null) {
            strings.put(key, value);
        }
    }

    public void a(String key, File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        streams.put(key, file);
    }

    public void a(String key, InputStream in) {
        streams.put(key, in);
    }

    public Map<String, String> getStrings() {
        return strings;
    }

    /** values are File or InputStream */
    public Map<String, Object> getStreams() {
        return streams;
    }
}
