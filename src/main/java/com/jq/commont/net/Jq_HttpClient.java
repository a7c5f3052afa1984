package com.jq.commont.net;

import android.os.Handler;
import android.os.Looper;

import com.c.a.a.ap;
import com.jq.commont.bean.Base_Bean;

import org.incoding.mini.utils.FastJsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Jq_HttpClient {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Jq_HttpClient");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public static void request(final Jq_ClientBean<?> req) {
        req.commit();
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Base_Bean bean = load(req);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        req.linstener.onResult(bean);
                    }
                });
            }
        });
    }

    private static Base_Bean load(Jq_ClientBean<?> req) {
        try {
            String body = execute(req.url, req.httptype == 1, req.requestParams);
            Base_Bean bean = FastJsonHelper.getObject(body, req.cls);
            if (bean == null) {
                throw new IOException("empty reply");
            }
            if (req.needCache && bean.isSucess()) {
                CACHE.put(req.url, body);
            }
            return bean;
        } catch (IOException | RuntimeException e) {
            String cached = req.needCache ? CACHE.get(req.url) : null;
            if (cached != null) {
                return FastJsonHelper.getObject(cached, req.cls);
            }
            Base_Bean failed = new Base_Bean();
            failed.setCode(Integer.MAX_VALUE);
            return failed;
        }
    }

    /** Percent-encodes (UTF-8) what a request line may not carry raw: non-ASCII text and spaces. */
    private static String asciiUrl(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int c = url.codePointAt(i);
            if (c > 0x7F || c == ' ') {
                sb.append(URLEncoder.encode(new String(Character.toChars(c)), "UTF-8").replace("+", "%20"));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public static String execute(String url, boolean post, ap params) throws IOException {
        if (!post && params != null && !params.getStrings().isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + formBody(params);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(asciiUrl(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (params != null && !params.getStreams().isEmpty()) {
                    String boundary = "----JqBoundary" + System.nanoTime();
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = conn.getOutputStream()) {
                        writeMultipart(out, boundary, params);
                    }
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write((params == null ? "" : formBody(params)).getBytes("UTF-8"));
                    }
                }
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                return body.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String formBody(ap params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.getStrings().entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Jq_ClientBean.encode(e.getKey())).append('=').append(Jq_ClientBean.encode(e.getValue()));
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, String boundary, ap params) throws IOException {
        for (Map.Entry<String, String> e : params.getStrings().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, Object> e : params.getStreams().entrySet()) {
            Object value = e.getValue();
            String fileName = value instanceof File ? ((File) value).getName() : e.getKey();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            try (InputStream in = value instanceof File ? new FileInputStream((File) value) : (InputStream) value) {
                copy(in, out);
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }
}
