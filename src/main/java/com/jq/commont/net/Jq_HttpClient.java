/*
 * Runs a Jq_ClientBean request on a background pool, parses the reply with fastjson into the
 * request's class and posts the bean to its listener on the main thread. When fetching or parsing
 * fails, load returns the last successful body cached for the same url if caching is on, and
 * otherwise a bare Base_Bean with code Integer.MAX_VALUE. execute performs the HTTP call with
 * HttpURLConnection, using RequestParams only to build the encoded body or query.
 */
package com.jq.commont.net;

import android.os.Handler;
import android.os.Looper;

import com.jq.commont.bean.Base_Bean;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.incoding.mini.utils.FastJsonHelper;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.ByteArrayOutputStream;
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
    /**
     * A cached pool creates threads on demand and reuses idle ones; daemon threads do not keep the
     * process alive.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Jq_HttpClient");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Last successful reply body per url, shared by all requests; it is only added to here, never
     * cleared, and is concurrent because pool threads write it at the same time.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public static void request(final Jq_ClientBean<?> req) {
        // commit runs on the caller's thread before a pool thread reads the request fields, so a
        // subclass's commit can still change url or params.
        req.commit();
        // Bound to the main looper, so onResult runs on the UI thread whatever thread called
        // request.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Base_Bean bean = load(req);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // linstener has to be set; onResult receives the parsed bean, a cached
                        // copy or the failure bean.
                        req.linstener.onResult(bean);
                    }
                });
            }
        });
    }

    private static Base_Bean load(Jq_ClientBean<?> req) {
        try {
            // httptype 1 selects POST; 0 or any other value sends GET.
            String body = execute(req.url, req.httptype == 1, req.requestParams);
            Base_Bean bean = FastJsonHelper.getObject(body, req.cls);
            // A null parse, as from an empty body, is turned into an exception so it takes the
            // same fallback path as a network error.
            if (bean == null) {
                throw new IOException("empty reply");
            }
            // Only replies whose status is 1 are cached, so an error reply never replaces a good
            // cached body.
            if (req.needCache && bean.isSucess()) {
                // The key is req.url as set on the request, without any query that execute appends
                // from requestParams.
                CACHE.put(req.url, body);
            }
            return bean;
        } catch (IOException | RuntimeException e) {
            // For example, when a cached url now answers 500, getInputStream throws an IOException
            // and the listener gets the last good body parsed again.
            String cached = req.needCache ? CACHE.get(req.url) : null;
            if (cached != null) {
                return FastJsonHelper.getObject(cached, req.cls);
            }
            Base_Bean failed = new Base_Bean();
            // status stays 0, so isSucess is false, and the code lets listeners tell this local
            // failure apart.
            failed.setCode(Integer.MAX_VALUE);
            return failed;
        }
    }

    /** Percent-encodes (UTF-8) what a request line may not carry raw: non-ASCII text and spaces. */
    private static String asciiUrl(String url) throws IOException {
        // Steps by code point, not by char, so a surrogate pair such as an emoji is encoded as one
        // four-byte sequence instead of two broken halves.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int c = url.codePointAt(i);
            if (c > 0x7F || c == ' ') {
                // URLEncoder writes a space as +, which in a path is not a space, so it is
                // replaced: "a b" becomes a%20b; reserved ASCII characters and existing %xx
                // escapes pass through unchanged.
                sb.append(URLEncoder.encode(new String(Character.toChars(c)), "UTF-8").replace("+", "%20"));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public static String execute(String url, boolean post, RequestParams params) throws IOException {
        // With no params an empty RequestParams is used so the code below has an entity to query;
        // the response handler is there because getEntity takes one.
        HttpEntity entity = (params == null ? new RequestParams() : params).getEntity(new BlackholeHttpResponseHandler());
        // For GET the form-encoded body text becomes the query, so url x?a=1 with params b=2 is
        // sent as x?a=1&b=2.
        if (!post && entity.getContentLength() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + EntityUtils.toString(entity);
        }
        // asciiUrl runs after the query is added, so the appended parameters pass through it too.
        HttpURLConnection conn = (HttpURLConnection) new URL(asciiUrl(url)).openConnection();
        // Connecting may take up to 15 s and each read up to 30 s; a timeout throws an IOException
        // that load handles.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // The form or multipart content type comes from the entity, so it matches the body
                // that writeTo produces.
                conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                try (OutputStream out = conn.getOutputStream()) {
                    entity.writeTo(out);
                }
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                // Reply bytes are decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on success and on error alike, releasing the connection.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 8 KB chunks until read returns -1 at end of stream.
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }
}
