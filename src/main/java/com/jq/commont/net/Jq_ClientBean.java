/*
 * Describes one request for Jq_HttpClient.request: the url, the listener that gets the parsed
 * result, the reply class, GET or POST mode, optional RequestParams, and whether to cache the
 * reply. The helper methods add common parameters, namely login uid and authcode, a hash
 * signature, a device token and a wifi flag, either into requestParams or, when that is null, onto
 * the url's query string. commit is an empty hook that request calls first, so a subclass can fill
 * its fields there.
 */
package com.jq.commont.net;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.util.ImageTextUtils;
import com.jq.commont.bean.Base_Bean;
import com.loopj.android.http.RequestParams;
import com.mini.app.commont.Zz_Application;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Jq_ClientBean<T extends Base_Bean> {
    protected String url;
    protected Jq_HttpLinstener linstener;
    protected boolean needCache;
    protected Class<T> cls;
    /** 1 = POST, anything else GET */
    protected int httptype;
    protected RequestParams requestParams;

    public void commit() {
    }

    public void addRegInf() {
        NetworkChecker checker = NetworkChecker.getInstance();
        // Adds nothing when not logged in, so such a request goes out without uid and authcode.
        if (checker.isLogin()) {
            addParam("uid", checker.getUser().getUid());
            addParam("authcode", checker.getUser().getAuthcode());
        }
    }

    public void addHash(String id) {
        addParam("hash", ImageTextUtils.buildSignature(id));
    }

    public void addDiviceToken() {
        addParam("device_token", Zz_Application.getUmengToken());
    }

    public void addWifiTag() {
        addParam("wifi", NetworkChecker.getInstance().isWifi() ? "1" : "0");
    }

    private void addParam(String key, String value) {
        if (requestParams != null) {
            requestParams.put(key, value);
        } else {
            // Uses ? for the first parameter and & after it: url a/b with uid 7 becomes a/b?uid=7,
            // then authcode x makes it a/b?uid=7&authcode=x; only the value is encoded, so keys
            // must already be URL-safe.
            url += (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + encode(value);
        }
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes of s; each byte is masked with
     * 0xff so a byte of -1 prints as ff instead of a sign-extended value.
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
