// Stand-in for the Easemob (Huanxin) chat SDK's chat manager: unread count, event listeners and logout.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public int getUnreadMsgsCount() {
        return 0;
    }

    public void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public void logout(EMCallBack callBack) {
        callBack.onSuccess();
    }
}
