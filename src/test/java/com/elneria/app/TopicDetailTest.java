/*
 * Tests the topic detail screen, which is Zz_NomalActivity opened as sub-activity type 3, 4 or 5
 * with a topic id and an optional post id. The screen is run against a forum server that seed
 * fills with an author, a thread in forum "36" and one post. open starts a screen and waits for
 * the list to be filled from the server reply. Every later action goes to the activity held in a,
 * or to the latest dialog, through small lookup helpers. The tests cover reading, praising,
 * commenting and replying, reporting, deleting, following, polls, debate votes, comment praise,
 * the image viewer and onward navigation. Server effects are checked with idleUntil, because the
 * requests finish on background threads.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.awaitToast;
import static com.elneria.app.TestSupport.idleUntil;
import static com.elneria.app.TestSupport.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.dialog.ImageShowDialog;
import com.elneria.app.state.TopicStatus;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TopicDetailTest {

    @Rule
    public ForumServerRule rule = new ForumServerRule();
    private ForumServer server;
    private String author, tid;
    /**
     * The current activity: open replaces it, and pkVote puts an older one back.
     */
    private Activity a;

    @Before
    public void seed() {
        NetworkChecker.getInstance().clearLoginInfo();
        server = rule.server();
        author = server.addUser("13800000001", "secret1", "作者");
        // The body is text, a face code, an image tag with a thumbnail and full URL pair, then
        // more text; readTopic expects three body children from it.
        tid = server.addThread("36", author, "标题", "开头文字{f001}[img=40,30]http://i/a_s.jpg,http://i/a.jpg[/img]结尾");
        server.addPost(tid, author, "第一条评论");
    }

    private static Activity start(int type, String id, String pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zz_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, type);
        IntentUtils.setNewsId(intent, id);
        // The post id is only needed for type 5, which shows a single post.
        intent.putExtra("pid", pid);
        return Robolectric.buildActivity(Zz_NomalActivity.class, intent).setup().get();
    }

    private void open(int type, String id, String pid) throws Exception {
        a = start(type, id, pid);
        ListView list = v(R.id.zz_detail_list);
        // The list stays empty until the server reply arrives.
        idleUntil(() -> list.getChildCount() > 0);
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the fragment, or
     * null.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        TextView found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return text(v(id));
    }

    private void click(int id) {
        v(id).performClick();
    }

    private boolean checked(int id) {
        return ((CheckBox) v(id)).isChecked();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Dialog helpers act on ShadowDialog's latest dialog, which is global, so they are static.
     */
    private static void type(String text) {
        ((EditText) dialog().findViewById(R.id.comment_edit)).setText(text);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(int id) {
        dialog().findViewById(id).performClick();
    }

    @Test
    public void readTopic() throws Exception {
        open(3, tid, null);
        assertEquals("校园 作者 标题", text(R.id.zz_nav_title) + " " + text(R.id.userName) + " " + text(R.id.zz_item_title));
        ViewGroup body = v(R.id.inner_content);
        assertEquals("开头文字{f001}", text(body.getChildAt(0)));
        assertEquals(1, ((Spanned) ((TextView) body.getChildAt(0)).getText()).getSpans(0, 9, ImageSpan.class).length);
        assertTrue(((ViewGroup) body.getChildAt(1).findViewById(R.id.image_content)).getChildAt(0) instanceof ImageView);
        assertEquals("结尾", text(body.getChildAt(2)));
        assertNotNull(find(v(R.id.zz_detail_list), "第一条评论"));
        assertEquals(View.VISIBLE, v(R.id.inner_bt_nomal).getVisibility());
        // A zero praise count is shown as an empty string.
        assertEquals("", text(R.id.nomal_praise_count));
    }

    @Test
    public void praiseTopic() throws Exception {
        signIn(server, "13900000002", "读者");
        open(3, tid, null);
        // The count and icon change at once, while the server update is asynchronous, hence the
        // wait below.
        click(R.id.nomal_praise_content);
        assertEquals("1", text(R.id.nomal_praise_count));
        ImageView icon = v(R.id.nomal_praise_img);
        assertEquals(R.drawable.ic_detail_zan_click, shadowOf(icon.getDrawable()).getCreatedFromResId());
        idleUntil(() -> server.thread(tid).get("recommend_add").equals(1));
    }

    @Test
    public void commentAndReply() throws Exception {
        signIn(server, "13900000003", "读者");
        open(3, tid, null);
        View list = v(R.id.zz_detail_list);
        click(R.id.nomal_comment_content);
        type("我的评论");
        tap(R.id.comment_face);
        ViewGroup faces = dialog().findViewById(R.id.comment_viewpager_face);
        idleUntil(() -> faces.getChildCount() > 0);
        ((GridView) faces.getChildAt(0)).performItemClick(null, 0, 0);
        tap(R.id.comment_photo);
        Uri photo = Uri.fromFile(File.createTempFile("photo", ".jpg"));
        ((Zz_NomalActivity) a).onActivityResult(102, Activity.RESULT_OK, new Intent().setData(photo));
        tap(R.id.comment_send);
        idleUntil(() -> find(list, "我的评论") != null);
        TextView comment = find(list, "我的评论");
        assertEquals(1, ((Spanned) comment.getText()).getSpans(0, 10, ImageSpan.class).length);
        assertTrue(((ViewGroup) comment.getParent()).getChildAt(1) instanceof ImageView);
        // Index 1, because the seeded comment is index 0.
        assertTrue(server.posts(tid).get(1).get("message").toString().contains("[img="));

        ((View) find(list, "第一条评论").getParent()).performClick();
        type("回复一下");
        // The static event list is cleared just before sending, so the count below covers only
        // this reply.
        ShadowMobclickAgent.events.clear();
        tap(R.id.comment_send);
        idleUntil(() -> find(list, "共1条回复") != null);
        assertEquals("读者：回复一下", text(((ViewGroup) v(R.id.zz_comment_replies)).getChildAt(0)));
        assertEquals(1, ShadowMobclickAgent.events.stream().filter(e -> e.startsWith(a.getString(R.string.zhuge_reply_comment) + ":")).count());
    }

    @Test
    public void reportTopic() throws Exception {
        open(3, tid, null);
        click(R.id.zz_jubao);
        // While logged out, reporting starts an activity of type 8 instead of sending.
        tap(R.id.dialog_btn_report);
        assertEquals(8, IntentUtils.getSubActivityType(shadowOf(a).getNextStartedActivity()));
        signIn(server, "13900000004", "读者");
        click(R.id.zz_jubao);
        tap(R.id.dialog_btn_report);
        awaitToast("举报成功");
        assertEquals(1, server.thread(tid).get("reports"));
    }

    @Test
    public void deleteOwnTopic() throws Exception {
        String me = signIn(server, "13900000005", "我");
        open(3, tid, null);
        // The delete button is hidden on another user's topic.
        assertEquals(View.GONE, v(R.id.zz_item_del_btn).getVisibility());
        String mine = server.addThread("36", me, "我的话题", "内容");
        open(3, mine, null);
        click(R.id.zz_item_del_btn);
        tap(R.id.dialog_ok_text);
        awaitToast("删除成功");
        // TopicStatus carries static flags that tell other screens the topic is gone.
        assertTrue(a.isFinishing() && TopicStatus.topicDeleted);
        assertEquals(mine, TopicStatus.deletedTid);
        assertNull(server.thread(mine));
    }

    @Test
    public void followAuthor() throws Exception {
        // An unknown id shows the failure text instead of a topic.
        Activity none = start(4, "9999", null);
        idleUntil(() -> "帖子不存在".equals(text(none.findViewById(R.id.public_fail_text))));
        String me = signIn(server, "13900000006", "读者");
        open(4, tid, null);
        click(R.id.zz_item_guanzhu_btn);
        idleUntil(() -> text(R.id.zz_item_guanzhu_btn).equals("已关注"));
        assertEquals("已关注", toast());
        assertTrue(((List<?>) server.user(me).get("follows")).contains(author));
        click(R.id.zz_item_guanzhu_btn);
        idleUntil(() -> text(R.id.zz_item_guanzhu_btn).equals("+关注"));
        assertEquals("已取消关注", toast());
    }

    @Test
    public void pollSelectThenVote() throws Exception {
        signIn(server, "13900000007", "读者");
        String[] options = {"甲", "乙", "丙"};
        open(4, server.addPollThread("36", author, "多选", options, 2, 0), null);
        for (int id : new int[] {R.id.zz_poll_item1, R.id.zz_poll_item2, R.id.zz_poll_item3}) {
            // The limit is 2, so the third tap is refused with a toast and its box stays
            // unchecked.
            click(id);
        }
        assertEquals("最多可以选2个", toast());
        assertFalse(checked(R.id.zz_poll_item3_check_btn));
        String single = server.addPollThread("36", author, "单选", options, 1, 0);
        open(4, single, null);
        click(R.id.zz_poll_item1);
        // With a limit of 1, picking the second option unchecks the first.
        click(R.id.zz_poll_item2);
        assertFalse(checked(R.id.zz_poll_item1_check_btn));
        assertTrue(checked(R.id.zz_poll_item2_check_btn));
        assertEquals(View.VISIBLE, v(R.id.zz_item_toupiao_btn).getVisibility());
        click(R.id.zz_item_toupiao_btn);
        idleUntil(() -> text(R.id.zz_item_toupiao_btn).equals("已投票"));
        assertEquals("投票成功", toast());
        // One vote out of one voter gives 100%.
        assertEquals("1票", text(R.id.zz_poll_item2_voters));
        assertEquals("100%", text(R.id.zz_poll_item2_pre));
        assertTrue(text(R.id.poll_visite).startsWith("1人参与"));
        Locale locale = Locale.getDefault();
        // Percentages must still format as "0%" under a German default locale on both screen
        // types. The default is JVM-wide, so it is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (int type : new int[] {4, 3}) {
                open(type, single, null);
                assertEquals("0%", text(R.id.zz_poll_item1_pre));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pollTapToVote() throws Exception {
        signIn(server, "13900000008", "读者");
        String[] options = {"甲", "乙"};
        String poll = server.addPollThread("36", author, "投票", options, 2, 0);
        open(3, poll, null);
        // Type 3 hides the vote button, and tapping an option votes at once.
        assertFalse(v(R.id.zz_item_toupiao_btn).isShown());
        click(R.id.zz_poll_item1);
        assertEquals("1票", text(R.id.zz_poll_item1_voters));
        assertEquals("100%", text(R.id.zz_poll_item1_pre));
        assertTrue(text(R.id.poll_visite).startsWith("1人参与"));
        click(R.id.zz_poll_item2);
        // Two taps by one user give votetotal 2 but voters 1.
        idleUntil(() -> ((Map<?, ?>) server.thread(poll).get("poll")).get("votetotal").equals(2));
        assertEquals(1, ((Map<?, ?>) server.thread(poll).get("poll")).get("voters"));
        // A poll created with a final argument of 1 answers taps with the "投票已结束" toast.
        open(3, server.addPollThread("36", author, "旧投票", options, 1, 1), null);
        click(R.id.zz_poll_item1);
        assertEquals("投票已结束", toast());
    }

    @Test
    public void pkVote() throws Exception {
        signIn(server, "13900000009", "读者");
        String pk = server.addDebateThread("36", author, "辩论", "正方", "反方");
        open(4, pk, null);
        // Two screens show the same debate. The second votes for the affirmative side, then the
        // older screen tries the negative side and fails. A fresh screen then shows the negative
        // button disabled.
        Activity before = a;
        open(4, pk, null);
        click(R.id.zz_pk_affirm);
        idleUntil(() -> text(R.id.zz_pk_affirm).equals("正方  1"));
        a = before;
        click(R.id.zz_pk_nega);
        awaitToast("投票失败，请重试");
        open(4, pk, null);
        assertFalse(v(R.id.zz_pk_nega).isEnabled());
    }

    @Test
    public void praiseComment() throws Exception {
        signIn(server, "13900000010", "读者");
        String pid = server.addPost(tid, author, "第二条评论");
        open(4, tid, null);
        click(R.id.zz_comment_praise);
        // A second tap adds nothing: the server count and the label stay at 1.
        click(R.id.zz_comment_praise);
        idleUntil(() -> server.posts(tid).get(0).get("recommend_add").equals(1));
        assertEquals("赞 1", text(R.id.zz_comment_praise));
        // Type 5 with an unknown id shows the failure view.
        a = start(5, "9999", pid);
        idleUntil(() -> v(R.id.public_fail_text).isShown());
        // With the new post id, type 5 shows that one post, which is index 1 on the server.
        open(5, tid, pid);
        click(R.id.zz_comment_praise);
        idleUntil(() -> server.posts(tid).get(1).get("recommend_add").equals(1));
        assertEquals("赞 1", text(R.id.zz_comment_praise));
    }

    @Test
    public void openImageCircleAndAuthor() throws Exception {
        File big = File.createTempFile("big", ".jpg");
        // The thumbnail path is the full path with "_s" inserted, the same pairing as the seeded
        // "a_s.jpg" and "a.jpg". Only the thumbnail gets a bitmap.
        File thumb = new File(big.getPath().replace(".jpg", "_s.jpg"));
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(thumb));
        String pic = server.addThread("36", author, "图", "[img=4,4]" + Uri.fromFile(thumb) + "," + Uri.fromFile(big) + "[/img]");
        for (int type : new int[] {4, 3}) {
            open(type, pic, null);
            View cell = ((ViewGroup) v(R.id.inner_content)).getChildAt(0);
            ImageView image = (ImageView) ((ViewGroup) cell.findViewById(R.id.image_content)).getChildAt(0);
            // Waits until the image view shows something other than the placeholder resource.
            idleUntil(() -> image.getDrawable() != null
                    && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.zz_placeholder_img);
            cell.performClick();
            // Tapping the image cell opens ImageShowDialog at index 1/1.
            assertTrue(dialog() instanceof ImageShowDialog && dialog().isShowing());
            assertEquals("1/1", text(dialog().findViewById(R.id.dialog_image_index)));
        }
        String poll = server.addPollThread("36", author, "图", new String[] {"甲"}, 1, 0);
        // On this poll the image tag holds only one URL, with no pair, and the viewer still opens
        // at 1/1.
        server.setMessage(poll, "[img=4,4]" + Uri.fromFile(thumb) + "[/img]");
        open(3, poll, null);
        ((ViewGroup) v(R.id.inner_content)).getChildAt(0).performClick();
        assertEquals("1/1", text(dialog().findViewById(R.id.dialog_image_index)));
        open(3, tid, null);
        for (int id : new int[] {R.id.zz_nomal_from, R.id.item_table_name, R.id.listitem_user_info_content}) {
            click(id);
            Intent next = shadowOf(a).getNextStartedActivity();
            // The author line opens the author id with type 18, and both forum links open "36"
            // with type 2.
            assertEquals(id == R.id.listitem_user_info_content ? author : "36", IntentUtils.getNewsId(next));
            assertEquals(id == R.id.listitem_user_info_content ? 18 : 2, IntentUtils.getSubActivityType(next));
        }
    }
}
