/*
 * Reacts to the result of an update check by its status code: codes 0 to 3 show either the update
 * dialog or a short toast, and any other code does nothing.
 */
package com.elneria.app.forum;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    private final Context context;
    final Zz_Seting seting;

    UpdateResponseListener(Zz_Seting seting, Context context) {
        this.seting = seting;
        this.context = context;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse response) {
        switch (updateStatus) {
            // Status 0 passes the response to the agent's update dialog; statuses 1, 2 and 3 each
            // show a fixed toast message.
            case 0: {
                UmengUpdateAgent.showUpdateDialog(context, response);
                break;
            }
            case 1: {
                Toast.makeText(context, "当前是最新版本", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                Toast.makeText(context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
