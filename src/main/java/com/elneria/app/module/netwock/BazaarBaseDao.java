/*
 * Runs one GET or POST API call on Jq_HttpClient's executor and reports back on the main thread.
 * Parameters from putParams become the form, and the target URL plus the parameter map form the
 * cache key. Replies with status 1 are cached when caching is on. When the request throws, the
 * cached body for the same key is used and reported as CACHE. deliver stores status, page, data
 * and error so the listener can read them through the getters.
 */
package com.elneria.app.module.netwock;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;
import com.jq.commont.net.Jq_HttpClient;
import com.loopj.android.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BazaarBaseDao<T> implements IDao {
    /**
     * Shared by every DAO instance and written from worker threads, hence a ConcurrentHashMap.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
    private final String url;
    private final Class<T> cls;
    /**
     * Mode 1 parses the data field into cls; any other mode leaves data null.
     */
    private final int mode;
    private final boolean post;
    private boolean cache = true;
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Appended to url at call time; BazaarPostDao sets it.
     */
    protected String urlStern = "";
    private BaseLoadListener listener;
    private Integer status;
    private T data;
    private Page page;
    private Result errerResult;

    BazaarBaseDao(String url, Class<T> cls, int mode, boolean post) {
        this.url = url;
        this.cls = cls;
        this.mode = mode;
        this.post = post;
    }

    public void setNoCache() {
        cache = false;
    }

    public void putParams(String key, String value) {
        params.put(key, value);
    }

    public void registerListener(BaseLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void asyncDoAPI() {
        final String target = url + urlStern;
        // The map's text, e.g. {m=posts, page=1}, makes the key, so the same parameters in the
        // same order hit the same entry.
        final String cacheKey = target + params;
        final RequestParams form = new RequestParams();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.put(e.getKey(), e.getValue());
        }
        // Cache flag and listener are captured now, so later changes to this DAO do not affect a
        // call already running.
        final boolean useCache = cache;
        final BaseLoadListener l = listener;
        final Handler handler = new Handler(Looper.getMainLooper());
        Jq_HttpClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply;
                ResultType type = ResultType.NETWORK;
                try {
                    String body = Jq_HttpClient.execute(target, post, form);
                    reply = JSON.parseObject(body);
                    // Only bodies with status 1 are cached, so a failed reply never replaces a
                    // good one.
                    if (useCache && reply != null && Integer.valueOf(1).equals(reply.getInteger("status"))) {
                        CACHE.put(cacheKey, body);
                    }
                } catch (Exception e) {
                    // Any exception, parse failures included, falls back to the cache; with
                    // caching off or no entry, reply stays null and deliver reports a connection
                    // failure.
                    String cached = useCache ? CACHE.get(cacheKey) : null;
                    reply = cached == null ? null : JSON.parseObject(cached);
                    type = ResultType.CACHE;
                }
                final JSONObject json = reply;
                final ResultType resultType = type;
                // Results are delivered on the main looper, so the listener may touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(json, resultType, l);
                    }
                });
            }
        });
    }

    private void deliver(JSONObject json, ResultType type, BaseLoadListener l) {
        if (json == null) {
            // Integer.MAX_VALUE as code marks a failure with no usable body.
            errerResult = new Result(Integer.MAX_VALUE, "网络连接失败");
            l.onError(errerResult);
            return;
        }
        status = json.getInteger("status");
        page = json.getObject("page", Page.class);
        data = mode == 1 ? json.getObject("data", cls) : null;
        // The error is filled for every reply, so getErrerResult has code and errmsg even after
        // success.
        errerResult = new Result(json.getIntValue("code"), json.getString("errmsg"));
        // equals instead of unboxing, so a missing status counts as failure without throwing.
        if (Integer.valueOf(1).equals(status)) {
            l.onComplete(type);
        } else {
            l.onError(errerResult);
        }
    }

    public T getData() {
        return data;
    }

    public Page getPage() {
        return page;
    }

    public Integer getStatus() {
        return status;
    }

    public Result getErrerResult() {
        return errerResult;
    }
}
