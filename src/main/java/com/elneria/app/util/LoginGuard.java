/*
 * Gates actions on login state and turns API error codes into a session reset or a network toast.
 * Both paths go through the NetworkChecker singleton, and handleBeanError only forwards the bean's
 * code.
 */
package com.elneria.app.util;

import android.app.Activity;
import android.content.Intent;

import com.jq.commont.bean.Base_Bean;
import com.mini.app.commont.Zz_Application;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.dia.MActivityUtils;

import org.incoding.mini.utils.IntentUtils;
import org.incoding.mini.utils.ToastUtil;

/**
 * 登录状态校验和网络错误处理的集中点。
 */
public class LoginGuard {

    /**
     * 未登录时弹登录 Activity，已登录时返回 true。
     */
    public static boolean checkLogin(Activity activity) {
        boolean isLogined = NetworkChecker.getInstance().isLogin();
        if (!isLogined) {
            MActivityUtils.startLoginActivity(activity);
        }
        // Returns the state read before launching, without waiting for the login screen, so
        // callers should stop on false.
        return isLogined;
    }

    /**
     * API 错误码分发：错误码 2103/2104 时清本地登录状态 + 注销
     * + 跳转到 Zz_NomalActivity（type=8）；返回 true 表示已处理。
     * 错误码为 {@link Integer#MAX_VALUE} 且网络不可用时提示网络连接失败。
     */
    public static boolean handleBeanError(Activity activity, Base_Bean bean) {
        // bean must be non-null, and only its code is used.
        return handleCodeError(activity, bean.getCode());
    }

    public static boolean handleCodeError(Activity activity, int code) {
        switch (code) {
            case 2103:
            case 2104: {
                ToastUtil.showToast("为保证您帐号安全，请重新登录");
                // Clearing local login info first means later checkLogin calls report logged out.
                NetworkChecker.getInstance().clearLoginInfo();
                Zz_Application.logout(Zz_Application.mHuanxinCallBack);

                Intent intent = new Intent(activity, Zz_NomalActivity.class);
                IntentUtils.setSubActivityType(intent, 8);
                activity.startActivity(intent);
                IntentUtils.startSubActivity(activity);
                return true;
            }

            default: {
                if (code == Integer.MAX_VALUE && !CommontUtil.isNeworkEnable()) {
                    ToastUtil.showToast("网络连接失败");
                }
                // Every other code returns false, including MAX_VALUE, so callers still handle it
                // themselves.
                return false;
            }
        }
    }
}
