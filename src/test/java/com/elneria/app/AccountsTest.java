/*
 * Drives the account screens through Robolectric against the server held by ForumServerRule.
 * Zz_NomalActivity opens as login (type 8), registration (9), user info (10) or password reset
 * (11), and TextActivity buttons cover third-party sign-in, logout and user info. Tests fill
 * fields and tap buttons by id, then check toasts, whether a screen finished, the session in
 * NetworkChecker and what the server stored. Each next screen is built from the intent the
 * previous one started, so every hand-off between screens is exercised.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.awaitToast;
import static com.elneria.app.TestSupport.idleUntil;
import static com.elneria.app.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.elneria.server.ForumServer;
import com.elneria.server.ForumServerRule;
import com.jq.commont.bean.Base_Ueser.UserData;
import com.social.signin.SocialSignIn;

import org.incoding.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * The toast that every successful code request must show.
     */
    private static final String SENT = "验证码已发到你的手机，请注意查收";
    @Rule
    public ForumServerRule rule = new ForumServerRule();
    private ForumServer server;
    private final NetworkChecker session = NetworkChecker.getInstance();

    @Before
    public void setUp() {
        server = rule.server();
        // Each test starts signed out, so a session left by an earlier test cannot pass a login
        // check.
        session.clearLoginInfo();
    }

    private static Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zz_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, type);
        return open(intent);
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(Zz_NomalActivity.class, intent).setup().get();
    }

    private static Activity next(Activity a) {
        return open(shadowOf(a).getNextStartedActivity());
    }

    private static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Logs in on the login screen; returns it once it closed or showed an error. */
    private static Activity login(Activity a, String phone, String password) throws Exception {
        // Cleared first, so a toast from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        fill(a, R.id.account_phone, phone);
        fill(a, R.id.account_password, password);
        tap(a, R.id.account_submit);
        idleUntil(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    private Activity code(int type, String phone) throws Exception {
        Activity a = open(type);
        fill(a, R.id.account_phone, phone);
        tap(a, R.id.account_get_code);
        awaitToast(SENT);
        return a;
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        server.addUser("13800000001", "secret1", "a");
        // A wrong password keeps the login screen open and shows the password-error toast.
        assertFalse(login(open(8), "13800000001", "wrong").isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginGuard.checkLogin(login(open(8), "13800000001", "secret1")));
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        Activity a = code(9, "13800000002");
        // Once a code has been sent, the get-code button stays disabled.
        assertFalse(a.findViewById(R.id.account_get_code).isEnabled());
        fill(a, R.id.account_password, "pw1234");
        fill(a, R.id.account_code, "x");
        tap(a, R.id.account_submit);
        awaitToast("验证码错误");
        // The code the server last sent to this phone, which lets the registration go through.
        fill(a, R.id.account_code, server.smsCode("13800000002"));
        tap(a, R.id.account_submit);
        idleUntil(a::isFinishing);
        String uid = server.uidOf("13800000002");
        assertEquals(uid, session.getUser().getUid());
        Activity info = next(a);
        fill(info, R.id.userinfo_nickname, "小明");
        tap(info, R.id.userinfo_female);
        tap(info, R.id.userinfo_save);
        awaitToast("保存成功");
        assertEquals("小明", server.user(uid).get("nickName"));
        // Choosing female is stored on the server as sex "2".
        assertEquals("2", server.user(uid).get("sex"));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        server.addUser("13800000003", "secret1", "b");
        Activity a = code(11, "13800000003");
        fill(a, R.id.account_code, "x");
        // The reset checks the code only on the second screen. A wrong code still opens that
        // screen, and its submit fails with the code-error toast while the screen stays open.
        tap(a, R.id.account_submit);
        Activity b = next(a);
        fill(b, R.id.account_password, "newpw1");
        tap(b, R.id.account_submit);
        awaitToast("验证码错误");
        assertFalse(b.isFinishing());
        // The first screen is still open, and the real code entered there opens a fresh second
        // screen.
        fill(a, R.id.account_code, server.smsCode("13800000003"));
        tap(a, R.id.account_submit);
        b = next(a);
        fill(b, R.id.account_password, "newpw1");
        tap(b, R.id.account_submit);
        awaitToast("密码修改成功");
        assertTrue(b.isFinishing());
        // After the reset, the old password fails and the new one logs in.
        assertFalse(login(open(8), "13800000003", "secret1").isFinishing());
        assertTrue(login(open(8), "13800000003", "newpw1").isFinishing());
    }

    @Test
    public void passwordResetThatLandsAfterTheScreenWentIsKept() throws Exception {
        server.addUser("13800000004", "secret1", "b");
        Activity a = code(11, "13800000004");
        fill(a, R.id.account_code, server.smsCode("13800000004"));
        tap(a, R.id.account_submit);
        ActivityController<Zz_NomalActivity> b = Robolectric.buildActivity(Zz_NomalActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        fill(b.get(), R.id.account_password, "newpw2");
        // The tap and the teardown run while the test holds the server object's monitor, so server
        // code synchronized on that object waits until the screen is destroyed. The reset must
        // still finish and show its toast afterwards.
        synchronized (server) {
            tap(b.get(), R.id.account_submit);
            b.pause().stop().destroy();
        }
        awaitToast("密码修改成功");
        assertTrue(login(open(8), "13800000004", "newpw2").isFinishing());
    }

    @Test
    public void qqLoginBindsThenLogsIn() throws Exception {
        thirdPartyLogin(R.id.text_qq_login, true);
    }

    @Test
    public void weixinLoginBindsThenLogsIn() throws Exception {
        thirdPartyLogin(R.id.text_wx_login, false);
    }

    private void thirdPartyLogin(int button, boolean qq) throws Exception {
        String uid = server.addUser("13000000009", "pw9", "c");
        Activity t = Robolectric.setupActivity(TextActivity.class);
        ((TextView) t.findViewById(R.id.text_bind_username)).setText("13000000009");
        ((TextView) t.findViewById(R.id.text_bind_password)).setText("pw9");
        // The first sign-in with openid open1 has no binding, so it binds to the typed account.
        // The second tap, after signing out, logs straight into that account.
        SocialSignIn.setNextOpenid("open1");
        tap(t, button);
        awaitToast("绑定成功" + uid);
        assertTrue(ShadowToast.showedToast("accreditSucceed"));
        // Only the QQ flow shows the 启动绑定2117 toast; WeChat must not.
        assertEquals(qq, ShadowToast.showedToast("启动绑定2117"));
        // The bind step must not put a password into any URL the server logged.
        for (String url : server.log) assertFalse(url, url.contains("password"));
        session.clearLoginInfo();
        SocialSignIn.setNextOpenid("open1");
        tap(t, button);
        awaitToast(uid);
        assertEquals(uid, session.getUser().getUid());
    }

    @Test
    public void thirdPartyRegistration() throws Exception {
        Activity t = Robolectric.setupActivity(TextActivity.class);
        // Each provider keeps its own openids. new1 registers once with QQ and once more with
        // WeChat, and only a repeat on the same provider fails with state 1004.
        for (int button : new int[] {R.id.text_qq_register, R.id.text_wx_register}) {
            session.clearLoginInfo();
            SocialSignIn.setNextOpenid("new1");
            tap(t, button);
            idleUntil(session::isLogin);
            awaitToast(session.getUser().getUid());
            SocialSignIn.setNextOpenid("new1");
            tap(t, button);
            awaitToast("失败了state1004");
        }
    }

    @Test
    public void logOut() throws Exception {
        signIn(server, "13800000007", "d");
        tap(Robolectric.setupActivity(TextActivity.class), R.id.text_logout);
        awaitToast("注销成功");
        assertFalse(session.isLogin());
    }

    @Test
    public void userInfo() throws Exception {
        Activity t = Robolectric.setupActivity(TextActivity.class);
        tap(t, R.id.text_user_info);
        // Without a session the user-info request fails with code 1005; after signIn it succeeds
        // and shows the uid.
        awaitToast("出错了1005");
        String uid = signIn(server, "13800000008", "e");
        tap(t, R.id.text_user_info);
        awaitToast("成功" + uid);
    }

    @Test
    public void staleSessionLogsInAgain() throws Exception {
        signIn(server, "13800000009", "f");
        UserData user = session.getUser();
        // With an authcode the server never issued, saving user info must ask for a fresh login
        // and start the login screen, type 8.
        user.setAuthcode("stale");
        session.saveLogin(user);
        Activity a = open(10);
        fill(a, R.id.userinfo_nickname, "g");
        tap(a, R.id.userinfo_save);
        awaitToast("为保证您帐号安全，请重新登录");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(8, IntentUtils.getSubActivityType(intent));
        // Logging in with secret1, the password the test expects signIn to have set, finishes the
        // login screen and restores the session.
        assertTrue(login(open(intent), "13800000009", "secret1").isFinishing());
        assertTrue(session.isLogin());
    }

    @Test
    public void fifthCodeHoldsFurtherCodesBack() throws Exception {
        // code() sends the first code, and the taps in the first four turns send codes 2 to 5. The
        // fifth turn only waits, so the tap after the loop is the sixth request and is refused.
        Activity a = code(9, "13800000010");
        for (int i = 0; i < 5; i++) {
            assertFalse(a.findViewById(R.id.account_get_code).isEnabled());
            // 61 seconds of main-looper time pass before each new tap, after which the next tap
            // must send a code.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            if (i == 4) break;
            ShadowToast.reset();
            tap(a, R.id.account_get_code);
            awaitToast(SENT);
        }
        String last = server.smsCode("13800000010");
        tap(a, R.id.account_get_code);
        assertEquals("验证码获取太频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(last, server.smsCode("13800000010"));
    }
}
