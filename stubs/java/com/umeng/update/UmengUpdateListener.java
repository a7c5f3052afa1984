// Stand-in for the Umeng update SDK: hears the check's status (0 newer version, 1 latest, 2 no Wi-Fi, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse response);
}
