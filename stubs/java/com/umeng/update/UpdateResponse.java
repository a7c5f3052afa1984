// Stand-in for the Umeng update SDK: the newer version a check found.
package com.umeng.update;

public class UpdateResponse {
    public final int versionCode;

    public UpdateResponse(int versionCode) {
        this.versionCode = versionCode;
    }
}
