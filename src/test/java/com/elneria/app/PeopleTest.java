/*
 * Robolectric tests for the people screens, run against the in-process ForumServer: the user
 * centre, another user's home, the follow and fan lists, profile editing, user search and notices.
 * Screens are checked by their text. find walks the view tree for a shown TextView with the exact
 * text, await idles until all the given texts appear, and assertOpened reads the type and id of
 * the next intent a screen started. setUp clears the NetworkChecker login so each test starts
 * signed out; tests that need a user call signIn and keep its uid in me.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.awaitToast;
import static com.elneria.app.TestSupport.idleUntil;
import static com.elneria.app.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.account.NetworkChecker;
import com.elneria.chat.R;
import com.elneria.server.ForumServer;
import com.elneria.server.ForumServerRule;

import org.incoding.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * Image bytes written to temp files and served for a picked content URI wherever a screen must
     * decode a picture.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Rule
    public ForumServerRule rule = new ForumServerRule();
    private ForumServer s;
    private String me;

    @Before
    public void setUp() {
        NetworkChecker.getInstance().clearLoginInfo();
        s = rule.server();
    }

    /** The first shown TextView under root showing exactly this text, or null. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Passes only once every text is shown at the same time, then returns the decor view so
     * callers can keep searching the same tree.
     */
    private static View await(Activity a, String... texts) throws Exception {
        View root = a.getWindow().getDecorView();
        idleUntil(() -> {
            for (String t : texts) {
                if (find(root, t) == null) return false;
            }
            return true;
        });
        return root;
    }

    private static Activity nomal(int type, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        IntentUtils.setSubActivityType(intent, type);
        IntentUtils.setNewsId(intent, id);
        Activity a = Robolectric.buildActivity(Zz_NomalActivity.class, intent).setup().get();
        // Runs work posted to the main looper during setup before the test starts looking at
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Clicks the view two levels above the matched text, which these screens use as the clickable
     * row.
     */
    private static void tapRow(View root, String text) {
        ((View) find(root, text).getParent().getParent()).performClick();
    }

    private void assertOpened(Activity a, int type, String id) {
        // Consumes the next started intent, so two calls in a row check two different starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type, IntentUtils.getSubActivityType(next));
        assertEquals(id, IntentUtils.getNewsId(next));
    }

    @Test
    public void userCentreShowsProfileAndMyTopicsOrAsksToLogIn() throws Exception {
        Zz_MainActivity main = Robolectric.buildActivity(Zz_MainActivity.class).setup().get();
        // While logged out, the me tab shows the re-login toast and starts type 8 with no id.
        main.findViewById(R.id.main_tab_me).performClick();
        awaitToast("为保证您帐号安全，请重新登录");
        assertOpened(main, 8, null);

        me = signIn(s, "13800000001", "阿明");
        s.addThread("128", me, "我的第一帖", "内容");
        main = Robolectric.buildActivity(Zz_MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        // After signing in and adding one topic, a fresh main activity's me tab shows the
        // nickname, a topic count of 1, the topic itself and "积分 2".
        await(main, "阿明", "1\n话题", "我的第一帖", "积分 2");
        // No unread chat message: the badge hides.
        assertEquals(View.GONE, main.getLocalActivityManager().getActivity("tab3").findViewById(R.id.user_unread).getVisibility());
    }

    @Test
    public void userHomeShowsAnotherUsersTopicsAndReplies() throws Exception {
        me = signIn(s, "13800000001", "阿明");
        String wang = s.addUser("13800000002", "secret1", "老王");
        File thumb = File.createTempFile("thumb", ".png");
        Files.write(thumb.toPath(), PNG);
        // The markup carries a URI for the temp PNG file and a second URI with x appended, both
        // with a declared size of 1 by 1.
        String img = "[img=1,1]" + Uri.fromFile(thumb) + "," + Uri.fromFile(thumb) + "x[/img]";
        String tid = s.addThread("128", wang, "老王的话题", "正文" + img);
        s.addPost(s.addThread("128", me, "我的帖", "x"), wang, "老王的回复" + img);
        // Type 18 opened with 老王's uid shows his name, a follow button and his topic, with the
        // image markup cut out of the body text.
        Activity a = nomal(18, wang);
        View root = await(a, "老王", "+关注", "老王的话题", "正文");
        // The "1\n回复" count switches to replies. Waiting until the icon's drawable is no longer
        // the placeholder shows that the picture from the temp file was loaded.
        find(root, "1\n回复").performClick();
        await(a, "老王的回复");
        ImageView icon = ((View) find(root, "老王的回复").getParent()).findViewById(R.id.myht_icon);
        idleUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.zz_placeholder_img);
        // Back on topics, tapping the topic row opens type 4 with its tid.
        find(root, "1\n话题").performClick();
        await(a, "老王的话题");
        ((View) find(root, "老王的话题").getParent()).performClick();
        assertOpened(a, 4, tid);
    }

    @Test
    public void followListsFollowAndUnfollowFromARow() throws Exception {
        me = signIn(s, "13800000001", "阿明");
        String jia = s.addUser("13800000002", "secret1", "阿甲"), yi = s.addUser("13800000003", "secret1", "阿乙");
        // me follows 阿甲 and 阿乙 follows me. The follow list (type 13) therefore shows 阿甲 as
        // followed, and the fan list (type 14) shows 阿乙 with a follow button.
        s.follow(me, jia);
        s.follow(yi, me);
        await(nomal(13, me), "阿甲", "已关注");

        Activity fans = nomal(14, me);
        View root = await(fans, "阿乙", "+关注");
        // Following from the row adds yi to me's follows and flips the button. Unfollowing brings
        // the list back to just jia, compared through the list's toString.
        find(root, "+关注").performClick();
        awaitToast("已关注");
        assertTrue(((List<?>) s.user(me).get("follows")).contains(yi));
        await(fans, "已关注");
        find(root, "已关注").performClick();
        awaitToast("已取消关注");
        await(fans, "+关注");
        assertEquals("[" + jia + "]", s.user(me).get("follows").toString());
    }

    @Test
    public void editProfilePicksImagesSetsSexAndSaves() throws Exception {
        me = signIn(s, "13800000001", "阿明");
        Activity a = nomal(21, me);
        await(a, "阿明");
        ImageView avatar = (ImageView) a.findViewById(R.id.infos_avatar), bg = (ImageView) a.findViewById(R.id.infos_bg);
        // While external storage is not mounted, item 1 of the picture dialog only shows the toast
        // about the missing SD card.
        bg.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        awaitToast("检查sd卡不存在");

        avatar.performClick();
        // Item 0 starts a pick with request code 1. The shadow resolver serves PNG for the
        // returned URI, and the result is delivered as RESULT_OK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PNG));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Once storage is mounted, item 1 starts request 2 with an output URI. The test writes PNG
        // to that file itself and delivers RESULT_OK with no data, so the screen must read the
        // image from the output path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bg.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, camera.requestCode);
        Files.write(new File(((Uri) camera.intent.getParcelableExtra("output")).getPath()).toPath(), PNG);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable && bg.getDrawable() instanceof BitmapDrawable);

        // radioButton2 is stored as sex "2", and saving sends non-empty avatar and background
        // values.
        a.findViewById(R.id.radioButton2).performClick();
        a.findViewById(R.id.infos_save).performClick();
        awaitToast("保存成功");
        Map<String, Object> user = s.user(me);
        assertEquals("2", user.get("sex"));
        assertNotEquals("", user.get("avatar"));
        assertNotEquals("", user.get("avatar_bg"));
    }

    @Test
    public void searchUsersByNicknameAndOpenOne() throws Exception {
        me = signIn(s, "13800000001", "阿明");
        String ming = s.addUser("13800000002", "secret1", "小明");
        s.addUser("13800000003", "secret1", "小红");
        s.addUser("13800000004", "secret1", "大刚");
        // "小" matches 小明 and 小红 but not 大刚, and tapping 小明's row opens type 18 with his uid.
        Activity a = nomal(20, null);
        ((TextView) a.findViewById(R.id.search_key)).setText("小");
        a.findViewById(R.id.search_go).performClick();
        View root = await(a, "小明", "小红");
        assertNull(find(root, "大刚"));
        tapRow(root, "小明");
        assertOpened(a, 18, ming);
    }

    @Test
    public void noticesListReplyAndFollowAndFollowBack() throws Exception {
        // The controller is kept so the activity can be paused and resumed after the data is
        // seeded.
        ActivityController<Zz_MainActivity> c = Robolectric.buildActivity(Zz_MainActivity.class).setup();
        Zz_MainActivity main = c.get();
        main.findViewById(R.id.main_tab_push).performClick();
        awaitToast("为保证您帐号安全，请重新登录");
        assertOpened(main, 8, null);
        me = signIn(s, "13800000001", "阿明");
        String yi = s.addUser("13800000002", "secret1", "阿乙");
        String pid = s.addPost(s.addThread("128", me, "求助", "内容"), yi, "来帮你");
        s.follow(yi, me);
        // The test relies on pause and resume to show the notices seeded after the first,
        // logged-out visit.
        c.pause().resume();
        View root = await(main, "评论了你的话题：来帮你", "关注了你");
        tapRow(root, "评论了你的话题：来帮你");
        Intent comment = shadowOf(main).getNextStartedActivity();
        // The reply notice opens type 6 and carries the reply's pid as a "pid" extra.
        assertEquals(6, IntentUtils.getSubActivityType(comment));
        assertEquals(pid, comment.getStringExtra("pid"));
        // The follow notice's button follows 阿乙 back.
        find(root, "+关注").performClick();
        awaitToast("已关注");
        assertTrue(((List<?>) s.user(me).get("follows")).contains(yi));
    }
}
