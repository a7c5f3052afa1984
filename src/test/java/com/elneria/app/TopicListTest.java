/*
 * Robolectric tests that drive the topic list screen against the in-memory ForumServer that
 * ForumServerRule supplies to each test. Each test seeds users and threads on the server, then
 * starts TopicMainActivity (or the launcher) and acts through taps, drags and its tabs. The
 * helpers all read the activity field, so start() or an equivalent assignment must come before any
 * view lookup. Waiting is done with idleUntil, which polls a condition rather than assuming a
 * fixed number of looper passes. setUp clears the login and the static refresh flags, so no test
 * depends on what an earlier one left behind.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.app.presentation.view.topic.TopicMainActivity;
import com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView.PullToRefreshStaggeredGridView;
import com.elneria.app.state.TopicStatus;
import com.elneria.chat.R;
import com.elneria.server.ForumServer;
import com.elneria.server.ForumServerRule;
import com.mini.app.commont.Zz_Application;

import org.incoding.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TopicListTest {
    @Rule
    public ForumServerRule rule = new ForumServerRule();
    private ForumServer server;
    /**
     * Author of every thread that post() creates.
     */
    private String uid;
    /**
     * Screen the view helpers search; start() sets it, and the launcher test points it at a hosted
     * tab.
     */
    private Activity activity;

    @Before
    public void setUp() {
        server = rule.server();
        // Login info and these static flags outlive a single test in the same JVM.
        // comingBackAfterChangesRefreshes flips each flag, so they are put back to the values
        // every test starts from.
        NetworkChecker.getInstance().clearLoginInfo();
        TopicStatus.needRefresh = TopicStatus.topicDeleted = false;
        Zz_HomeCircleFragement.isCircleAdd = Zz_HomeCircleFragement.isCircleNull = true;
        uid = server.addUser("13800000001", "secret1", "小明");
    }

    /**
     * Posts in order, and the server lists the newest first, so the last subject given becomes row
     * 0.
     */
    private void post(String fid, String... subjects) {
        for (String s : subjects) server.addThread(fid, uid, s, "");
    }

    private ActivityController<TopicMainActivity> start() {
        // setup() runs the whole start-up through resume, so the first list load has already been
        // requested when this returns.
        ActivityController<TopicMainActivity> c = Robolectric.buildActivity(TopicMainActivity.class).setup();
        activity = c.get();
        return c;
    }

    /**
     * Each child of topic_main_content is one tab's page, and only the page currently shown is
     * searched. An id that also exists in a hidden tab is therefore ignored, and null comes back
     * while no page is shown.
     */
    private View view(int id) {
        ViewGroup tabs = activity.findViewById(R.id.topic_main_content);
        for (int i = 0; i < tabs.getChildCount(); i++) if (tabs.getChildAt(i).isShown()) return tabs.getChildAt(i).findViewById(id);
        return null;
    }

    private PullToRefreshStaggeredGridView list() {
        return (PullToRefreshStaggeredGridView) view(R.id.topic_main_fragment_listview);
    }

    private int rows() {
        // Child 0 of the grid is not a topic row, so the count and row(i) both skip it.
        return list().getRefreshableView().getChildCount() - 1;
    }

    private void awaitRows(int n) throws Exception {
        // The null and isShown checks come first because list() has no value until a tab page is
        // showing.
        idleUntil(() -> list() != null && list().isShown() && rows() == n);
    }

    /**
     * text is a string resource id; the wait ends only when the panel is visible and shows that
     * exact string.
     */
    private void awaitPanel(int text) throws Exception {
        idleUntil(() -> view(R.id.zz_quanzi_noresult_topic).isShown()
                && activity.getString(text).equals(((TextView) view(R.id.zz_quanzi_noresult_txt)).getText().toString()));
    }

    private String row(int i) {
        return ((TextView) list().getRefreshableView().getChildAt(i + 1).findViewById(R.id.topic_item_subject)).getText().toString();
    }

    /** A finger moving dy pixels over the list (negative: up). */
    private void drag(float dy) {
        // Sends ACTION_DOWN, then ten moves, then ACTION_UP, 100 ms apart, with x fixed at 50. y
        // steps evenly from 200 to 200 + dy and the up event repeats the final y. For drag(-3000),
        // y runs 200, -100, ..., -2800, and the finger is lifted at -2800.
        View v = list();
        for (int i = 0; i <= 11; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, i == 0 ? 0 : i == 11 ? 1 : 2, 50, 200 + dy * Math.min(i, 10) / 10, 0));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Intent started() {
        // Each call takes the next started intent off the shadow's queue, so consecutive calls
        // return consecutive launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagesThroughTheListFromTheLauncher() throws Exception {
        // Tests the screen as the launcher hosts it: the helpers then search the activity
        // registered as tab0.
        Zz_MainActivity main = Robolectric.buildActivity(Zz_MainActivity.class).setup().get();
        activity = main.getLocalActivityManager().getActivity("tab0");
        // With no thread posted yet, the panel shows the failure text; clicking the panel later
        // reloads the list.
        awaitPanel(R.string.public_fail_text);
        for (int i = 1; i <= 12; i++) post("36", "话题" + i);
        TimeZone zone = TimeZone.getDefault();
        // The offset (49 - utcHour) % 24 - 12 always makes the local hour 13, and it stays within
        // GMT-12..GMT+11. For utcHour 5 it is GMT+8, giving 13:xx; for utcHour 20 it is GMT-7,
        // giving 13:xx. This keeps the last-update label matching 1\d whatever hour the test runs.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (49 - utcHour) % 24 - 12)));
        view(R.id.zz_quanzi_noresult_topic).performClick();
        awaitRows(10);
        // The default zone is restored once the labelled page has loaded, so later tests see the
        // real zone.
        TimeZone.setDefault(zone);
        // The first page holds ten threads, newest first: 话题12 down to 话题3.
        assertEquals("话题12", row(0));
        assertTrue(((TextView) list().getChildAt(0)).getText().toString().matches("最后更新：\\d\\d-\\d\\d 1\\d:\\d\\d"));
        drag(-3000);
        // Dragging up loads page two, which appends 话题2 and 话题1.
        awaitRows(12);
        assertEquals("话题1", row(11));
        View end = list().findViewById(R.id.footer);
        assertFalse(end.isShown());
        drag(-3000);
        // Once every thread is listed, a further drag shows the footer instead of adding rows.
        idleUntil(end::isShown);
    }

    @Test
    public void pullReloadsFromPageOneAndAFailureShowsRetry() throws Exception {
        post("36", "旧话题");
        start();
        awaitRows(1);
        post("36", "新话题");
        // A downward drag is a pull-to-refresh, which starts at once and reloads page one.
        drag(400);
        assertTrue(list().isRefreshing());
        awaitRows(2);
        assertEquals("新话题", row(0));
        // Requests reach the server through the HTTPS proxy on this port, and port 1 has no proxy,
        // so every later request fails.
        System.setProperty("https.proxyPort", "1");
        drag(400);
        awaitPanel(R.string.public_fail_text);
        // A freshly started screen also ends on the failure panel, with the loading layout hidden.
        start();
        awaitPanel(R.string.public_fail_text);
        assertFalse(view(R.id.nomal_loading_topic_layout).isShown());
    }

    @Test
    public void rowOpensTopicAndAuthor() throws Exception {
        post("36", "校园话题");
        start();
        awaitRows(1);
        View card = list().findViewById(R.id.zz_topic_list_item_layout_one);
        card.performClick();
        Intent i = started();
        // The card and its author area both open Zz_NomalActivity; only the sub-activity type and
        // the id inside the intent tell the two apart.
        assertEquals(Zz_NomalActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, IntentUtils.getSubActivityType(i));
        assertEquals(server.threadsOf("36").get(0).get("tid"), IntentUtils.getNewsId(i));
        assertEquals("校园", IntentUtils.getQuanziName(i));
        card.findViewById(R.id.zz_topic_list_item_uset_layout).performClick();
        i = started();
        assertEquals(18, IntentUtils.getSubActivityType(i));
        assertEquals(uid, IntentUtils.getNewsId(i));
    }

    @Test
    public void attentionSquareWithoutCirclesPicksCirclesAndListsTheirTopics() throws Exception {
        post("36", "校园话题");
        post("131", "游戏话题");
        // The signed-in user has joined no circle, so tab 1 has nothing to list.
        String me = TestSupport.signIn(server, "13800000002", "小红");
        ActivityController<TopicMainActivity> c = start();
        ((ViewGroup) activity.findViewById(R.id.topic_main_tabs)).getChildAt(1).performClick();
        awaitPanel(R.string.not_circle_hint);
        // Showing the hint already starts an activity; taking its intent here leaves the panel
        // click's intent as the next one.
        assertEquals(17, IntentUtils.getSubActivityType(started()));
        view(R.id.zz_quanzi_noresult_topic).performClick();
        Activity picker = Robolectric.buildActivity(Zz_NomalActivity.class, started()).setup().get();
        ListView circles = picker.findViewById(R.id.circle_list);
        idleUntil(() -> circles.getAdapter().getCount() == 8);
        circles.getAdapter().getView(0, null, circles).performClick();
        circles.getAdapter().getView(1, null, circles).performClick();
        picker.findViewById(R.id.circle_bottom).performClick();
        TestSupport.awaitToast("加入成功");
        // The picker's first two entries are circles 36 and 128, in that order.
        assertEquals(Arrays.asList("36", "128"), server.user(me).get("forums"));
        assertTrue(picker.isFinishing());
        // Resuming reloads the tab: only forum 36's thread appears, since forum 131 was not
        // joined.
        c.pause().resume();
        awaitRows(1);
        assertEquals("校园话题", row(0));
    }

    @Test
    public void searchInTheChatCircle() throws Exception {
        post("36", "别的圈子");
        post("128", "篮球比赛", "今天吃什么", "篮球鞋");
        start();
        ((ViewGroup) activity.findViewById(R.id.topic_main_tabs)).getChildAt(0).performClick();
        // Tab 0 lists only forum 128, so the thread in forum 36 is left out.
        awaitRows(3);
        EditText edit = activity.findViewById(R.id.topic_search_edit);
        edit.setText("篮球");
        click(R.id.topic_search_btn);
        awaitRows(2);
        assertTrue(row(0).contains("篮球") && row(1).contains("篮球"));
        post("128", "篮球场");
        edit.setText("");
        click(R.id.topic_search_btn);
        // A bounded wait of about 300 ms, because the expected outcome is that nothing changes and
        // awaitRows cannot wait for that. The assertion then shows an empty keyword keeps the
        // filtered list and does not pick up 篮球场.
        for (int i = 0; i < 30; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows());
    }

    @Test
    public void backToTop() throws Exception {
        for (int i = 0; i < 10; i++) post("36", i + "\n很长\n的\n话题");
        start();
        awaitRows(10);
        View up = view(R.id.zz_topic_stick_up);
        assertFalse(up.isShown());
        drag(-600);
        assertTrue(up.isShown());
        up.performClick();
        // The button returns the grid to scroll offset 0.
        assertEquals(0, list().getRefreshableView().getScrollY());
    }

    @Test
    public void singleCircleDialogOncePerVersion() throws Exception {
        post("36", "欢迎帖");
        String tid = (String) server.threadsOf("36").get(0).get("tid");
        // The app's own database is seeded directly; the thread id is bound as a parameter.
        Zz_Application.getDatabase().getWritableDatabase().execSQL("INSERT INTO native_circle (isRequestAssign, singleFid,"
                + " circleTitle, circleDescribe, tid, fname) VALUES (1, '36', '校园圈', '新鲜事', ?, '校园')", new Object[] {tid});
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("校园圈", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_ok_text).performClick();
        Intent i = started();
        assertEquals(4, IntentUtils.getSubActivityType(i));
        assertEquals(tid, IntentUtils.getNewsId(i));
        shadowOf(Looper.getMainLooper()).idle();
        start();
        // The second launch shows no new dialog: the latest dialog is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void comingBackAfterChangesRefreshes() throws Exception {
        post("36", "一");
        ActivityController<TopicMainActivity> c = start();
        awaitRows(1);
        ((ViewGroup) activity.findViewById(R.id.topic_main_tabs)).getChildAt(3).performClick();
        ((ViewGroup) activity.findViewById(R.id.topic_main_tabs)).getChildAt(2).performClick();
        awaitRows(1);
        // Before each resume one new thread is posted, so the count rises only if that resume
        // reloaded the list. Each flag and the sign-in is tried on its own.
        post("36", "二");
        TopicStatus.needRefresh = true;
        c.pause().resume();
        awaitRows(2);
        post("36", "二半");
        TopicStatus.topicDeleted = true;
        c.pause().resume();
        awaitRows(3);
        post("36", "三");
        Zz_HomeCircleFragement.isCircleNull = false;
        c.pause().resume();
        awaitRows(4);
        post("36", "三半");
        Zz_HomeCircleFragement.isCircleAdd = false;
        c.pause().resume();
        awaitRows(5);
        // The reloads put every flag back to its resting value.
        assertTrue(Zz_HomeCircleFragement.isCircleAdd && Zz_HomeCircleFragement.isCircleNull && !TopicStatus.needRefresh);
        post("36", "四");
        TestSupport.signIn(server, "13800000002", "小红");
        c.pause().resume();
        awaitRows(6);
    }

    @Test
    public void failedLoadMoreIsReportedAndRetriedFromTheSamePage() throws Exception {
        for (int i = 1; i <= 12; i++) post("36", "话题" + i);
        start();
        awaitRows(10);
        // The current port is kept so the proxy can be restored for the retry.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        drag(-3000);
        TestSupport.awaitToast("网络连接失败");
        // A failed page two adds nothing: page one's ten rows stay.
        assertEquals(10, rows());
        System.setProperty("https.proxyPort", port);
        drag(-3000);
        // The retry asks for page two again. Page two holds the two oldest threads, so the list
        // grows to 12, with 话题1 last.
        awaitRows(12);
        assertEquals("话题1", row(11));
    }
}
