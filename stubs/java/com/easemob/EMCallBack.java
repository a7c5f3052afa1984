// Stand-in for the Easemob (Huanxin) chat SDK's operation callback.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
