// Stand-in for the Umeng feedback conversation (obfuscated name kept): keeps the user's replies; a sync
// reports the replies not yet sent to its listener on the main looper.
package com.umeng.fb.d;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public interface SyncListener {
        void onSendUserReply(List<String> replies);
    }

    private static final a_2 DEFAULT = new a_2();

    private final List<String> replies = new ArrayList<String>();
    private int synced;

    public static a_2 getDefault() {
        return DEFAULT;
    }

    public List<String> getReplies() {
        return replies;
    }

    public void a(String text) {
        replies.add(text);
    }

    public void a(final SyncListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<String> sent = new ArrayList<String>(replies.subList(synced, replies.size()));
                synced = replies.size();
                listener.onSendUserReply(sent);
            }
        });
    }
}
