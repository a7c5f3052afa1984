/*
 * Exercises the settings screen, which is Zz_NomalActivity opened with sub-activity type 22:
 * sending feedback, the update check, and logging out. The update check is steered by the system
 * property "umeng.update.latest" and by a shadowed Wi-Fi state. setUp clears the saved login and
 * tearDown clears the property, because both are process-wide and would otherwise leak into later
 * tests. logOut reaches settings the way a user would, through the me tab of the main activity. It
 * then checks both the local state and the server.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.awaitToast;
import static com.elneria.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.elneria.app.account.NetworkChecker;
import com.elneria.chat.R;
import com.elneria.server.ForumServerRule;
import com.jq.commont.net.Jq_HttpClient;

import org.incoding.mini.utils.IntentUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public ForumServerRule server = new ForumServerRule();

    @Before
    public void setUp() {
        NetworkChecker.getInstance().clearLoginInfo();
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.update.latest");
    }

    private Activity settings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zz_NomalActivity.class);
        // Type 22 selects the settings screen; logOut confirms that the me tab opens the same
        // type.
        IntentUtils.setSubActivityType(intent, 22);
        return Robolectric.buildActivity(Zz_NomalActivity.class, intent).setup().get();
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available = true and coarse
        // state, all switched together by on.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void sendSuggestion() throws Exception {
        Activity suggest = settings();
        suggest.findViewById(R.id.seting_suggest).performClick();
        Intent started = shadowOf(suggest).getNextStartedActivity();
        Zz_SuggestActivity a = Robolectric.buildActivity(Zz_SuggestActivity.class, started).setup().get();
        // The list is read once before sending; the checks below rely on it reflecting later
        // sends, so the new reply lands at index before.
        List<String> replies = new com.umeng.fb.a_2(a).b().getReplies();
        int before = replies.size();
        // Sending empty content shows the toast and keeps the screen open.
        a.findViewById(R.id.dialog_btn_topic).performClick();
        awaitToast(a.getString(R.string.suggest_content_no_empty));
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.sent_to_suggest)).setText("夜间模式字太小");
        a.findViewById(R.id.dialog_btn_topic).performClick();
        awaitToast(a.getString(R.string.suggest_content_success));
        assertTrue(a.isFinishing());
        assertEquals("夜间模式字太小", replies.get(before));

        // This activity is built without an intent and left through the nav button; the count
        // stays at before + 1, so opening and leaving sends nothing.
        Zz_SuggestActivity b = Robolectric.buildActivity(Zz_SuggestActivity.class).setup().get();
        b.findViewById(R.id.zz_nav_left).performClick();
        assertTrue(b.isFinishing());
        assertEquals(before + 1, replies.size());
    }

    @Test
    public void checkForUpdate() throws Exception {
        Activity a = settings();
        wifi(true);
        // With "2" the check shows a dialog, and with "1" it toasts that the app is current.
        System.setProperty("umeng.update.latest", "2");
        a.findViewById(R.id.seting_update).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        System.setProperty("umeng.update.latest", "1");
        a.findViewById(R.id.seting_update).performClick();
        awaitToast("当前是最新版本");
        // Without Wi-Fi the check is refused whatever the property holds.
        wifi(false);
        a.findViewById(R.id.seting_update).performClick();
        awaitToast("没有wifi连接， 只在wifi下更新");
    }

    @Test
    public void logOut() throws Exception {
        String uid = TestSupport.signIn(server.server(), "13800000009", "设置君");
        String authcode = NetworkChecker.getInstance().getUser().getAuthcode();
        ActivityController<Zz_MainActivity> main = Robolectric.buildActivity(Zz_MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_me).performClick();
        // "tab3" is the key under which the main activity hosts the me tab.
        Activity centre = main.get().getLocalActivityManager().getActivity("tab3");
        centre.findViewById(R.id.user_settings).performClick();
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(22, IntentUtils.getSubActivityType(opened));
        Activity a = Robolectric.buildActivity(Zz_NomalActivity.class, opened).setup().get();
        a.findViewById(R.id.seting_logout).performClick();
        idleUntil(a::isFinishing);
        assertFalse(NetworkChecker.getInstance().isLogin());
        // Replays the logout call directly with the saved uid and authcode; the reply must contain
        // 2103.
        String reply = Jq_HttpClient.execute("https://api.forumapp.example/1.0.8/index.php?m=user&a=logout&uid="
                + uid + "&authcode=" + authcode, false, null);
        assertTrue(reply, reply.contains("2103"));

        // Pausing and resuming the main activity makes the me tab recheck login. Being logged out,
        // it toasts and starts an activity of type 8.
        main.pause().resume();
        awaitToast("为保证您帐号安全，请重新登录");
        assertEquals(8, IntentUtils.getSubActivityType(shadowOf(centre).getNextStartedActivity()));
    }
}
