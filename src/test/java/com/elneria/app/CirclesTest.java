/*
 * Robolectric tests that drive the app's circle screens against the in-process ForumServer that
 * ForumServerRule provides. Each test seeds users, forums, threads and posts on the server. It
 * then opens Zz_NomalActivity or Zz_MainActivity with a sub-activity type and id set through
 * IntentUtils, and uses idleUntil to wait for the circle_list adapter to reach a row count. After
 * that it checks rows, toasts, the next started intent and the user data the server stored. Login
 * lives in the NetworkChecker singleton and two static flags live on Zz_HomeCircleFragement, so
 * setUp resets both before every test.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.awaitToast;
import static com.elneria.app.TestSupport.idleUntil;
import static com.elneria.app.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.apt.wrap.NomalHuaTiObtain;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.chat.R;
import com.elneria.server.ForumServer;
import com.elneria.server.ForumServerRule;
import com.jq.commont.bean.Base_Ueser;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.Bean_Item;

import org.incoding.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

    @Rule
    public ForumServerRule rule = new ForumServerRule();
    private ForumServer s;

    @Before
    public void setUp() {
        s = rule.server();
        // The NetworkChecker singleton outlives a single test, so a login saved by one test would
        // otherwise still be there in the next.
        NetworkChecker.getInstance().clearLoginInfo();
        // Both static flags start true here so the join and leave tests can show that the action
        // itself switched them to false.
        Zz_HomeCircleFragement.isCircleAdd = Zz_HomeCircleFragement.isCircleNull = true;
    }

    /**
     * setup() drives the activity through create, start and resume before it is returned.
     */
    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(Zz_NomalActivity.class, intent).setup().get();
    }
    /**
     * Builds an explicit intent carrying the sub-activity type and id through IntentUtils, the
     * same two extras that typeOf reads back from started intents.
     */
    private static Activity open(int type, String fid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zz_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, type);
        IntentUtils.setNewsId(intent, fid);
        return open(intent);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.circle_list);
    }

    private static Object item(Activity a, int i) {
        return list(a).getAdapter().getItem(i);
    }

    /**
     * Asks the adapter for a fresh row with no convertView, so each call binds a new view for
     * position i. Clicks on it reach the listeners the adapter attached, whether or not that row
     * is on screen.
     */
    private static View row(Activity a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void awaitRows(Activity a, int n) throws Exception {
        idleUntil(() -> list(a).getAdapter().getCount() == n);
    }

    private static String subject(Activity a, int i) {
        return ((Bean_Item) item(a, i)).getSubject();
    }

    /**
     * Joins the type and id as "type:id"; an intent with no id gives for example "8:null".
     */
    private static String typeOf(Intent started) {
        return IntentUtils.getSubActivityType(started) + ":" + IntentUtils.getNewsId(started);
    }

    @Test
    public void circlePageFromTopicRowSortsAndPages() throws Exception {
        String uid = s.addUser("13800000001", "secret1", "阿明");
        // Thirteen slots leave index 0 unused, so tids[i] belongs to the thread titled "话题i".
        String[] tids = new String[13];
        for (int i = 1; i <= 12; i++) tids[i] = s.addThread("36", uid, "话题" + i, "内容" + i);
        // Thread 3 gets two replies and thread 5 gets one, which fixes the order the reply sort
        // must produce: 话题3, then 话题5.
        s.addPost(tids[3], uid, "一");
        s.addPost(tids[3], uid, "二");
        s.addPost(tids[5], uid, "三");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Round-trips the server's thread map through fastjson to get the Bean_Item that the row
        // binder takes.
        Bean_Item topic = JSON.parseObject(JSON.toJSONString(s.thread(tids[12])), Bean_Item.class);
        topic.setComment_splist(new String[0]);
        // Binds a topic row outside any list, on a bare host activity, so clicking its
        // zz_nomal_from view records the started intent on the host's shadow.
        NomalHuaTiObtain obtain = new NomalHuaTiObtain(null);
        obtain.setActivity(host);
        View topicRow = obtain.createView(topic, 0, null, null);
        obtain.updateView(topic, 0, topicRow);
        topicRow.findViewById(R.id.zz_nomal_from).performClick();
        // Opens exactly the intent the click started, so the circle page gets whatever extras the
        // row put on it.
        Activity page = open(shadowOf(host).getNextStartedActivity());
        View screen = page.getWindow().getDecorView();
        assertEquals("校园", text(screen, R.id.zz_nav_title));
        // Eleven rows are one head row at index 0 plus ten of the twelve topics, newest first,
        // which is why topic subjects start at index 1.
        awaitRows(page, 11);
        idleUntil(() -> text(screen, R.id.circle_desc).equals("校园里的新鲜事和日常"));
        assertEquals("话题12", subject(page, 1));
        page.findViewById(R.id.circle_sort_reply).performClick();
        // Waiting on both the count and the new first subject keeps the check from passing on the
        // unsorted list, which also has 11 rows.
        idleUntil(() -> list(page).getAdapter().getCount() == 11 && "话题3".equals(subject(page, 1)));
        assertEquals("话题5", subject(page, 2));
        page.findViewById(R.id.circle_bottom).performClick();
        // The bottom click loads the rest: 13 rows are the head plus all 12 topics, with the
        // oldest, 话题1, last at index 12.
        awaitRows(page, 13);
        assertEquals("话题1", subject(page, 12));
        // The post button is checked with a signed-in user; the send screen receives the circle's
        // fid 36 as its news id.
        signIn(s, "13800000009", "发帖人");
        page.findViewById(R.id.circle_post).performClick();
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals("com.elneria.app.Zz_SendTopicActivity:36",
                send.getComponent().getClassName() + ":" + IntentUtils.getNewsId(send));
    }

    @Test
    public void joinFromCirclePageOrLogin() throws Exception {
        String uid = signIn(s, "13800000002", "小红");
        Activity page = open(2, "131");
        awaitRows(page, 1);
        idleUntil(() -> list(page).getChildCount() > 0);
        View head = list(page).getChildAt(0);
        // The circle name's bottom must lie inside the head row's height less its bottom padding,
        // so the name is not cut off.
        assertTrue(head.findViewById(R.id.circle_name).getBottom() <= head.getHeight() - head.getPaddingBottom());
        // Forum 131 has no threads, so the single row is the head row, and its circle_action
        // button joins the circle shown.
        row(page, 0).findViewById(R.id.circle_action).performClick();
        awaitToast("加入成功");
        assertEquals(Arrays.asList("131"), s.user(uid).get("forums"));
        // setUp set this flag to true, so false shows that the join cleared it.
        assertFalse(Zz_HomeCircleFragement.isCircleAdd);
        idleUntil(() -> list(page).getAdapter().getCount() == 1 && text(row(page, 0), R.id.circle_action).equals("已加入"));
        // Once logged out, tapping join on another circle starts type 8 with no id, the same type
        // LoginGuard opens in CoreTest when a login is needed.
        NetworkChecker.getInstance().clearLoginInfo();
        Activity other = open(2, "132");
        awaitRows(other, 1);
        row(other, 0).findViewById(R.id.circle_action).performClick();
        assertEquals("8:null", typeOf(shadowOf(other).getNextStartedActivity()));
    }

    @Test
    public void circlesTabShowsMyCirclesAndTheirTopics() throws Exception {
        String uid = signIn(s, "13800000003", "小刚");
        s.join(uid, "36", "128", "132");
        s.addThread("36", uid, "校园话题", "甲");
        s.addThread("131", uid, "游戏话题", "乙");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected Wi-Fi network with the shadow connectivity service before the main
        // activity is built.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = Robolectric.buildActivity(Zz_MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_circle).performClick();
        // list(main) is null until circle_list is part of the window, so the null check has to
        // come first.
        idleUntil(() -> list(main) != null && list(main).getAdapter().getCount() == 3);
        // Three rows: joined forums 36 and 128 share one pair row, 132 sits alone in the next row,
        // and only the topic in joined forum 36 follows. The topic in 131, which this user did not
        // join, is not listed.
        BeanQuanziItemMul pair = (BeanQuanziItemMul) item(main, 0);
        assertEquals("校园聊天", pair.bean01.getName() + pair.bean02.getName());
        assertEquals("音乐", ((BeanQuanziItemMul) item(main, 1)).bean01.getName());
        assertEquals("校园话题", subject(main, 2));
        // circle_cell2 is the pair's second cell, forum 128, so the tap opens type 2 for that fid.
        row(main, 0).findViewById(R.id.circle_cell2).performClick();
        assertEquals("2:128", typeOf(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void allCirclesInPairsOrFailedState() throws Exception {
        s.addForum("140", "摄影", true);
        Activity all = open(16, null);
        awaitRows(all, 8);
        // Index 2 holds a pair whose second bean is null, with the added 摄影 as its only circle.
        BeanQuanziItemMul last = (BeanQuanziItemMul) item(all, 2);
        assertNull(last.bean02);
        assertEquals("摄影", last.bean01.getName());
        // The empty cell is INVISIBLE rather than GONE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, row(all, 2).findViewById(R.id.circle_cell2).getVisibility());

        // A saved login with an authcode the server never issued makes the circle list load fail.
        Base_Ueser.UserData stale = new Base_Ueser.UserData();
        stale.setUid("10000");
        stale.setAuthcode("stale");
        NetworkChecker.getInstance().saveLogin(stale);
        Activity failed = open(16, null);
        idleUntil(() -> failed.findViewById(R.id.public_fail_text).getVisibility() == View.VISIBLE);
        // The failed load also starts the type 8 screen with no id.
        assertEquals("8:null", typeOf(shadowOf(failed).getNextStartedActivity()));
    }

    @Test
    public void leaveACircle() throws Exception {
        String uid = signIn(s, "13800000005", "小丽");
        s.join(uid, "36", "128");
        // Type 15 here lists the two circles the user joined.
        Activity mine = open(15, null);
        awaitRows(mine, 2);
        row(mine, 0).findViewById(R.id.circle_action).performClick();
        awaitToast(mine.getString(R.string.exit_succeed));
        // Leaving 36 removes its row locally, leaving only 聊天 (128), and the server's list now
        // holds only 128.
        assertEquals(1, list(mine).getAdapter().getCount());
        assertEquals("聊天", ((BeanQuanziItem) item(mine, 0)).getName());
        assertEquals(Arrays.asList("128"), s.user(uid).get("forums"));
        assertFalse(Zz_HomeCircleFragement.isCircleNull);
        // A second screen built from the same intent shows the one remaining circle.
        ActivityController<Zz_NomalActivity> left = Robolectric.buildActivity(Zz_NomalActivity.class, mine.getIntent()).setup();
        awaitRows(left.get(), 1);
        // Clears earlier toasts so the next awaitToast can only match a toast from this second
        // leave.
        ShadowToast.reset();
        // The click and the pause-stop-destroy sequence run while the test holds the server
        // object's monitor, so any server code that synchronizes on it waits until the activity is
        // destroyed. The success toast and the emptied forum list must still arrive after that.
        synchronized (s) {
            row(left.get(), 0).findViewById(R.id.circle_action).performClick();
            left.pause().stop().destroy();
        }
        awaitToast(mine.getString(R.string.exit_succeed));
        assertEquals(Arrays.asList(), s.user(uid).get("forums"));
    }

    @Test
    public void searchCircles() throws Exception {
        Activity search = open(19, null);
        EditText keyword = search.findViewById(R.id.circle_keyword);
        // The search for "游" matches only 游戏 (131). A keyword with no match must then empty the
        // list to zero rows rather than keep the previous result.
        keyword.setText("游");
        search.findViewById(R.id.circle_go).performClick();
        awaitRows(search, 1);
        assertEquals("游戏", ((BeanQuanziItem) item(search, 0)).getName());
        keyword.setText("不存在");
        search.findViewById(R.id.circle_go).performClick();
        awaitRows(search, 0);
    }
}
