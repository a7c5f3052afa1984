/*
 * Keeps the login session in a private preferences file that is read afresh on every call.
 * saveLogin writes the uid and authcode, isLogin and getUser read them, and clearLoginInfo removes
 * them; the code time limit is stored in the same file. isWifi is separate and asks the
 * connectivity service about the Wi-Fi network.
 */
package com.elneria.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.jq.commont.bean.Base_Ueser;
import com.nostra13.universalimageloader.commont.CommontUtil;

/**
 * The login session (uid + authcode of the saved login result) and the Wi-Fi check.
 */
public class NetworkChecker {

    private static final String PREFS = "zz_login";
    private static final NetworkChecker instance = new NetworkChecker();

    public static NetworkChecker getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return CommontUtil.getGlobeContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        SharedPreferences p = prefs();
        // Both values must be non-empty, so a saved uid with a missing authcode counts as logged
        // out.
        return !TextUtils.isEmpty(p.getString("uid", null)) && !TextUtils.isEmpty(p.getString("authcode", null));
    }

    public Base_Ueser.UserData getUser() {
        if (!isLogin()) {
            return null;
        }
        SharedPreferences p = prefs();
        // A new object on each call, holding only the uid and authcode.
        Base_Ueser.UserData user = new Base_Ueser.UserData();
        user.setUid(p.getString("uid", null));
        user.setAuthcode(p.getString("authcode", null));
        return user;
    }

    public void saveLogin(Base_Ueser.UserData user) {
        // apply writes to disk asynchronously, but reads made right after still see the new values
        // from the in-memory preferences.
        prefs().edit()
                .putString("uid", user.getUid())
                .putString("authcode", user.getAuthcode())
                .apply();
    }

    public void clearLoginInfo() {
        // Leaves codeLimitTime in place.
        prefs().edit().remove("uid").remove("authcode").apply();
    }

    public void setCodeLimitTime(long time) {
        prefs().edit().putLong("codeLimitTime", time).apply();
    }

    public long getCodeLimitTime() {
        // Returns 0 when no limit was ever stored.
        return prefs().getLong("codeLimitTime", 0);
    }

    public boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) CommontUtil.getGlobeContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only Wi-Fi counts, so a phone on mobile data gets false.
        return info != null && info.isConnected();
    }
}
