// Stand-in for the Umeng update SDK: compares the app's versionCode with the latest version that a setting gives
// (system property umeng.update.latest); none set means the update server never answered.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elneria.app.account.NetworkChecker;

import org.incoding.mini.utils.DeviceUtil;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener l = listener;
        final Integer latestVersion = Integer.getInteger("umeng.update.latest");
        final int status = !NetworkChecker.getInstance().isWifi() ? 2 : latestVersion == null ? 3
                : latestVersion > DeviceUtil.getVersionCode(context) ? 0 : 1;
        final UpdateResponse response = status == 0 ? new UpdateResponse(latestVersion) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(status, response);
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle("发现新版本")
                .setMessage("最新版本号：" + response.versionCode)
                .setPositiveButton("确定", null).show();
    }
}
