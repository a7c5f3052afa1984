/*
 * Turns a failed response into a toast: the server's errmsg when there is one, otherwise a generic
 * failure text with the code, or a network-failure text when the code is Integer.MAX_VALUE. record
 * only writes a warning to the log.
 */
package com.elneria.app.error;

import android.text.TextUtils;
import android.util.Log;

import com.jq.commont.bean.Base_Bean;

import org.incoding.mini.utils.ToastUtil;

/**
 * Shows request failures that no screen handled itself.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public static void report(int code) {
        ToastUtil.showToast(code == Integer.MAX_VALUE ? "网络连接失败" : "请求失败（" + code + "）");
    }

    public static void report(Base_Bean bean) {
        showError(bean);
    }

    public static void showError(Base_Bean bean) {
        // A bean with code Integer.MAX_VALUE, or with an empty errmsg, falls back to report(int),
        // so code 404 with no message shows 404 in brackets.
        if (bean.getCode() != Integer.MAX_VALUE && !TextUtils.isEmpty(bean.getErrmsg())) {
            ToastUtil.showToast(bean.getErrmsg());
        } else {
            report(bean.getCode());
        }
    }

    public static void record(Base_Bean bean) {
        Log.w(TAG, "code=" + bean.getCode() + " errmsg=" + bean.getErrmsg());
    }
}
