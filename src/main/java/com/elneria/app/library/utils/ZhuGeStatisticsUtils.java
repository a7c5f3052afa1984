/*
 * Keeps parameters in insertion order and sends their map text, e.g. {a=1, b=2}, with
 * MobclickAgent under the given event name.
 */
package com.elneria.app.library.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event with its parameters; onEvent may be called more than once.
 */
public class ZhuGeStatisticsUtils {

    private final Activity activity;
    /**
     * Parameters persist between onEvent calls, so later events resend them.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public ZhuGeStatisticsUtils(Activity activity) {
        this.activity = activity;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void onEvent(String eventName) {
        MobclickAgent.onEvent(activity, eventName, params.toString());
    }
}
