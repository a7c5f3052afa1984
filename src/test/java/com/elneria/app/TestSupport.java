package com.elneria.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elneria.app.account.NetworkChecker;
import com.elneria.server.ForumServer;
import com.jq.commont.bean.Base_Ueser;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared test steps: wait for a reply on the main looper, sign a user in as the app saves it. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (replies arrive from background threads), at most 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not reached in time");
    }

    /** Idles until a toast with this text shows. */
    public static void awaitToast(final String text) throws Exception {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Creates the account on the server and saves its session in the app; returns the uid. */
    public static String signIn(ForumServer server, String phone, String nickName) {
        String uid = server.addUser(phone, "secret1", nickName);
        Base_Ueser.UserData user = new Base_Ueser.UserData();
        user.setUid(uid);
        user.setAuthcode(server.authcode(uid));
        NetworkChecker.getInstance().saveLogin(user);
        return uid;
    }
}
