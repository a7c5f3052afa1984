// Stand-in for the Easemob (Huanxin) chat SDK's chat manager. Signed in as the app's session user (NetworkChecker);
// conversations per user are kept on this machine. A sent message reports progress, then fails when the network is
// down or lands, unread, in the receiver's conversation. Conversations and listeners are touched on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.elneria.app.account.NetworkChecker;
import com.jq.commont.bean.Base_Ueser;
import com.nostra13.universalimageloader.commont.CommontUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();
    private final Map<String, Map<String, List<EMMessage>>> conversations = new HashMap<String, Map<String, List<EMMessage>>>();

    public static EMChatManager getInstance() {
        return instance;
    }

    private Map<String, List<EMMessage>> conversationsOf(String owner) {
        Map<String, List<EMMessage>> map = conversations.get(owner);
        if (map == null) {
            map = new HashMap<String, List<EMMessage>>();
            conversations.put(owner, map);
        }
        return map;
    }

    private List<EMMessage> conversation(String owner, String user) {
        List<EMMessage> list = conversationsOf(owner).get(user);
        if (list == null) {
            list = new ArrayList<EMMessage>();
            conversationsOf(owner).put(user, list);
        }
        return list;
    }

    private static String currentUser() {
        Base_Ueser.UserData user = NetworkChecker.getInstance().getUser();
        return user == null ? "" : user.getUid();
    }

    /** The current user's messages with this user, oldest first; the list itself, so adding to it keeps a message. */
    public List<EMMessage> getConversation(String user) {
        return conversation(currentUser(), user);
    }

    public void resetUnreadMsgCount(String user) {
        for (EMMessage message : getConversation(user)) {
            message.unread = false;
        }
        fireEvent();
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (List<EMMessage> list : conversationsOf(currentUser()).values()) {
            for (EMMessage message : list) {
                if (message.unread) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Sends on a background thread: status INPROGRESS now, then progress, then SUCCESS or FAIL. */
    public void sendMessage(final EMMessage message, final EMCallBack callBack) {
        message.status = EMMessage.Status.INPROGRESS;
        new Thread() {
            @Override
            public void run() {
                for (int progress = 20; progress <= 100; progress += 20) {
                    try {
                        Thread.sleep(message.getType() == EMMessage.Type.TXT ? 20 : 60);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (!CommontUtil.isNeworkEnable()) {
                        message.status = EMMessage.Status.FAIL;
                        callBack.onError(-1001, "network unavailable");
                        return;
                    }
                    callBack.onProgress(progress, null);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EMMessage copy = new EMMessage(message.getType(), message.getFrom(), message.getTo(), message.getBody());
                        copy.status = EMMessage.Status.SUCCESS;
                        copy.unread = true;
                        conversation(message.getTo(), message.getFrom()).add(copy);
                        fireEvent();
                    }
                });
                message.status = EMMessage.Status.SUCCESS;
                callBack.onSuccess();
            }
        }.start();
    }

    public void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    private void fireEvent() {
        for (EMEventListener listener : listeners) {
            listener.onEvent();
        }
    }

    public void logout(EMCallBack callBack) {
        callBack.onSuccess();
    }
}
