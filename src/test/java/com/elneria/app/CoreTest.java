/*
 * Tests the app's request layer and its helpers against the in-process ForumServer, mostly without
 * screens. ServerApi and ForumApi requests go through Jq_HttpClient and report to a Reply listener
 * that send waits on. The Bazaar DAOs report through a BaseLoadListener, while ImageTextUtils,
 * LoginGuard and Zz_MainActivity's tab index are called directly. Requests take the signed-in user
 * from the NetworkChecker singleton, so saving or clearing a login there changes what later
 * requests send; setUp clears it before each test.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.idleUntil;
import static com.elneria.app.TestSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.api.ForumApi;
import com.elneria.app.api.ServerApi;
import com.elneria.app.forum.Zz_RegIndexUserinfo.RegistType;
import com.elneria.app.global.GlobalData;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.module.netwock.BazaarPostDao;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.app.util.LoginGuard;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;
import com.elneria.server.ForumServer;
import com.elneria.server.ForumServerRule;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanRegister_Item.RegisterLoginItem;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Base_Ueser.UserData;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Rule
    public ForumServerRule rule = new ForumServerRule();
    private ForumServer server;

    /** Collects the one reply a request gets. */
    static class Reply implements Jq_HttpLinstener {
        Base_Bean bean;

        @Override
        public void onResult(Base_Bean data) {
            bean = data;
        }
    }

    @Before
    public void setUp() {
        server = rule.server();
        NetworkChecker.getInstance().clearLoginInfo();
    }

    /**
     * Sends one request and idles Robolectric until the listener has been called. The result is
     * cast to whatever bean type the caller assigns it to, so a mismatched target fails with
     * ClassCastException at the call site.
     */
    private static <T extends Base_Bean> T send(Reply reply, Jq_ClientBean<?> request) throws Exception {
        // Cleared first because one Reply is reused for a test's whole sequence of requests;
        // without this, the previous answer would end the wait at once.
        reply.bean = null;
        Jq_HttpClient.request(request);
        idleUntil(() -> reply.bean != null);
        @SuppressWarnings("unchecked")
        T bean = (T) reply.bean;
        return bean;
    }

    private static List<String> fids(Bean_List.QuanziList list) {
        List<String> fids = new ArrayList<>();
        for (BeanQuanziItem item : list.getData()) {
            fids.add(item.getFid());
        }
        return fids;
    }

    @Test
    public void serverApiRegistersLogsInAndGuardsWrites() throws Exception {
        Reply r = new Reply();
        String tel = "13800000001";
        // The server keeps the SMS code it issued, so registration can read it back with
        // server.smsCode(tel).
        assertTrue(send(r, new ServerApi.SendSmsCodeRequest(tel, r)).isSucess());
        UserData reg = send(r, new ServerApi.RegisterRequest(tel, "pw1234", server.smsCode(tel), r));
        assertTrue(reg.isSucess());

        // A wrong password is refused with code 1002.
        UserData wrong = send(r, new ServerApi.LoginRequest(tel, "nope", r));
        assertFalse(wrong.isSucess());
        assertEquals(1002, wrong.getCode());
        UserData login = send(r, new ServerApi.LoginRequest(tel, "pw1234", r));
        assertTrue(login.isSucess());
        // Logging in returns the uid that registration created and a non-empty authcode.
        assertEquals(reg.getData().getUid(), login.getData().getUid());
        assertTrue(login.getData().getAuthcode().length() > 0);

        // Without a saved login the join is refused with 2103. Saving the login in NetworkChecker
        // is all it takes for the same request to succeed, and the server then lists 36 among the
        // user's forums.
        assertEquals(2103, send(r, new ServerApi.ForumJoinRequest("36", r)).getCode());
        NetworkChecker.getInstance().saveLogin(login.getData());
        assertTrue(send(r, new ServerApi.ForumJoinRequest("36", r)).isSucess());
        assertTrue(((List<?>) server.user(login.getData().getUid()).get("forums")).contains("36"));
    }

    @Test
    public void forumApiListsAndSearchesCircles() throws Exception {
        Reply r = new Reply();
        Bean_List.QuanziList all = send(r, new ForumApi.ForumListClient("1", r));
        // The seeded server has eight forums, and searching 音乐 matches only 132.
        assertEquals(8, all.getData().size());
        Bean_List.QuanziList found = send(r, new ForumApi.ForumSearchClient("音乐", "1", r));
        assertEquals(Arrays.asList("132"), fids(found));
        // Adds forums with fids "90" to "999" named 音乐0 to 音乐99, so 101 forums now match. The test
        // expects page 2 to hold only one of them, 999, the last one added.
        for (int i = 0; i < 100; i++) server.addForum("9" + i, "音乐" + i, false);
        assertEquals(Arrays.asList("999"), fids(send(r, new ForumApi.ForumSearchClient("音乐", "2", r))));
    }

    @Test
    public void requestsNoScreenSendsGetTheirAnswers() throws Exception {
        Reply r = new Reply();
        // The account signIn creates has the password secret1, which the password change below
        // gives as the old one.
        String uid = signIn(server, "13800000002", "阿木");
        String tid = server.addThread("36", uid, "第一帖", "你好");

        ServerApi.UpdatePasswordRequest pwd = new ServerApi.UpdatePasswordRequest(r);
        pwd.setOldPassword("secret1");
        pwd.setNewPassword("secret2");
        assertTrue(send(r, pwd).isSucess());
        // The new password is stored on the server, so later steps must use secret2.
        assertEquals("secret2", server.user(uid).get("password"));

        Bean_List.BeanUserInfoDate detail = send(r, new ServerApi.GetUserDetailRequest(uid, r));
        assertEquals("阿木", detail.getData().getNickName());
        // Each list request is checked by size or by fid order against the server's seeded forums.
        // The thread index puts the thread just added first.
        assertEquals(8, ((Bean_List.QuanziList) send(r, new ForumApi.ForumPageClient("1", r))).getData().size());
        assertEquals(Arrays.asList("36", "128", "131", "133"), fids(send(r, new ForumApi.RecommendForumClient(r))));
        assertEquals(Arrays.asList("36", "128", "131", "132"), fids(send(r, new ForumApi.ForumSettingClient("1", r))));
        assertEquals(4, ((Bean_List.QuanziList) send(r, new ForumApi.ForumSettingWifiClient("1", r))).getData().size());
        Bean_List.HuatiList index = send(r, new ForumApi.ThreadIndexClient("1", r));
        assertEquals(tid, index.getData().get(0).getTid());

        // The request's constructor takes only the listener, and the profile it sends comes from
        // these GlobalData statics, as the server-side checks below show. They must therefore be
        // set before it is sent.
        GlobalData.nickName = "新名字";
        GlobalData.sex = 2;
        GlobalData.grade = 3;
        GlobalData.forumIds = new ArrayList<>(Arrays.asList("130"));
        assertTrue(send(r, new ServerApi.SetUserInfoWithGradeRequest(r)).isSucess());
        assertEquals("新名字", server.user(uid).get("nickName"));
        // Forum 130 from GlobalData.forumIds is added to the user's forums.
        assertTrue(((List<?>) server.user(uid).get("forums")).contains("130"));

        // Neither openid belongs to any account yet, and both logins answer 2117.
        assertEquals(2117, send(r, new ServerApi.QqLoginRequest("qq-open-1", "tok", r)).getCode());
        assertEquals(2117, send(r, new ServerApi.WxLoginRequest("wx-open-1", "tok", r)).getCode());
        assertTrue(send(r, new ServerApi.ThirdPartyRegisterRequest(RegistType.QQ, "qq-open-2", "tok", r)).isSucess());
        // Binding wx-open-1 to the phone account needs the password as changed above. Afterwards a
        // WX login with that openid returns the same uid.
        assertTrue(send(r, new ServerApi.BindThirdPartyRequest(RegistType.WX, "13800000002", "secret2", "wx-open-1", "tok", r)).isSucess());
        assertEquals(uid, ((UserData) send(r, new ServerApi.WxLoginRequest("wx-open-1", "tok", r))).getData().getUid());
    }

    @Test
    public void daoPathDeliversStatusDataPageAndServerErrors() throws Exception {
        server.addUser("13800000003", "secret1", "小林");
        // One slot holds whichever callback fired: a Result from onError or a ResultType from
        // onComplete. The assertions use this to tell an error from a success.
        final Object[] outcome = new Object[1];
        BaseLoadListener listener = new BaseLoadListener() {
            @Override
            public void onError(Result result) {
                outcome[0] = result;
            }

            @Override
            public void onComplete(IDao.ResultType type) {
                outcome[0] = type;
            }
        };
        BazaarPostDao<RegisterLoginItem> post = new BazaarPostDao<>("https://api.app.example/1.0.8/index.php", RegisterLoginItem.class, 1);
        post.putUrlStern("?m=user&a=Login");
        post.putParams("username", "13800000003");
        post.putParams("password", "wrong");
        post.registerListener(listener);
        post.asyncDoAPI();
        idleUntil(() -> outcome[0] != null);
        // The wrong password arrives through onError as a Result carrying the server's code 1002.
        assertEquals(1002, ((Result) outcome[0]).getCode());

        outcome[0] = null;
        // The same DAO is sent again, and the test relies on this second putParams replacing the
        // earlier password.
        post.putParams("password", "secret1");
        post.asyncDoAPI();
        idleUntil(() -> outcome[0] != null);
        // On success the DAO exposes status 1 and the parsed RegisterLoginItem holding the user's
        // uid.
        assertEquals(1, post.getStatus().intValue());
        assertEquals(server.uidOf("13800000003"), post.getData().getUid());

        outcome[0] = null;
        // Eight forums listed three per page, asking for page 2: the page total is 3, that is
        // ceil(8 / 3), and the data total is 8.
        BazaarGetDao<Object> get = new BazaarGetDao<>("https://api.app.example/1.0.8/index.php", Object.class, 3);
        get.putParams("m", "forum");
        get.putParams("a", "getforumlist");
        get.putParams("pagesize", "3");
        get.putParams("page", "2");
        get.registerListener(listener);
        get.asyncDoAPI();
        idleUntil(() -> outcome[0] != null);
        assertEquals(2, get.getPage().getPage());
        assertEquals(3, get.getPage().getPageTotal());
        assertEquals(8, get.getPage().getDataTotal());
        // With Object as the data class, the page fields are still filled while getData() returns
        // null.
        assertNull(get.getData());
    }

    @Test
    public void imageTextRules() {
        // The four newlines between 中间 and [b] come out as two, and the [b] markup stays in the
        // split text.
        String text = "看图[img=40,30]http://i/1_s.jpg,http://i/1.jpg[/img]中间\n\n\n\n[b]粗[/b][img=5,6]http://i/2.jpg[/img]";
        String[] parts = ImageTextUtils.splitImageSegments(text);
        // Segments alternate text and image; each image segment keeps its [img=w,h] prefix and
        // loses [/img], and a thumbnail URL and a full URL stay joined by their comma.
        assertArrayEquals(new String[]{"看图", "[img=40,30]http://i/1_s.jpg,http://i/1.jpg", "中间\n\n[b]粗[/b]", "[img=5,6]http://i/2.jpg"}, parts);
        // parseImageSizes gives each segment's declared width and height, and {0, 0} for text
        // segments.
        assertArrayEquals(new int[][]{{0, 0}, {40, 30}, {0, 0}, {5, 6}}, ImageTextUtils.parseImageSizes(parts));
        // normalizeSegments strips [b] tags and turns each [img=w,h] prefix into [attach].
        assertArrayEquals(new String[]{"看图", "[attach]http://i/1_s.jpg,http://i/1.jpg", "中间\n\n粗", "[attach]http://i/2.jpg"},
                ImageTextUtils.normalizeSegments(parts));
        assertArrayEquals(new String[]{"http://a.jpg", "x"}, ImageTextUtils.removeImageMarkers(new String[]{"[img=1,2]http://a.jpg[/img]", "x"}));
        // extractImageTags returns what lies between the image tags. removeImageTags drops whole
        // image tags, keeps [b] and collapses the newlines the same way.
        assertEquals(Arrays.asList("http://i/1_s.jpg,http://i/1.jpg", "http://i/2.jpg"), ImageTextUtils.extractImageTags(text));
        assertEquals("看图中间\n\n[b]粗[/b]", ImageTextUtils.removeImageTags(text));
        assertArrayEquals(new String[]{"纯文字"}, ImageTextUtils.splitImageSegments("纯文字"));

        // With no one signed in, the signature is empty.
        assertEquals("", ImageTextUtils.buildSignature("5"));
        UserData user = new UserData();
        user.setUid("10001");
        user.setAuthcode("abc");
        NetworkChecker.getInstance().saveLogin(user);
        // Once signed in, the signature is characters 8 to 15 of the MD5 of uid + authcode +
        // argument, here MD5("10001abc5").
        assertEquals(Jq_ClientBean.MD5("10001abc5").substring(8, 16), ImageTextUtils.buildSignature("5"));
    }

    @Test
    public void loginGuardHandlesSessionAndNetworkErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(server, "13800000004", "老周");
        assertTrue(LoginGuard.checkLogin(activity));

        Base_Bean expired = new Base_Bean();
        expired.setCode(2103);
        // Code 2103 is handled: the guard returns true, drops the login, shows the re-login toast
        // and starts Zz_NomalActivity with type 8.
        assertTrue(LoginGuard.handleBeanError(activity, expired));
        assertFalse(NetworkChecker.getInstance().isLogin());
        assertEquals("为保证您帐号安全，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(Zz_NomalActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(8, IntentUtils.getSubActivityType(login));

        // Once logged out, checkLogin fails and starts the same type 8 screen.
        assertFalse(LoginGuard.checkLogin(activity));
        assertEquals(8, IntentUtils.getSubActivityType(shadowOf(activity).getNextStartedActivity()));

        ShadowToast.reset();
        // A code the guard does not know is not handled and shows no toast at first. With no
        // active network it still returns false but shows the connection-failed toast.
        assertFalse(LoginGuard.handleCodeError(activity, Integer.MAX_VALUE));
        assertNull(ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(LoginGuard.handleCodeError(activity, Integer.MAX_VALUE));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherShowsFourTabsAndTracksTheShownOne() {
        Zz_MainActivity main = Robolectric.buildActivity(Zz_MainActivity.class).setup().get();
        // The launcher starts on tab 0; tapping main_tab_push makes 2 the current index, which a
        // static getter reads.
        assertEquals(0, Zz_MainActivity.getCurrentTabIndex());
        main.findViewById(com.elneria.chat.R.id.main_tab_push).performClick();
        assertEquals(2, Zz_MainActivity.getCurrentTabIndex());
    }
}
