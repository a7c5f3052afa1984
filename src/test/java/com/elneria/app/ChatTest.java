/*
 * Drives the chat screen, Zz_NomalActivity type 23 with the peer uid as its news id, through
 * Robolectric. Helpers switch users by writing a session straight into NetworkChecker, read the
 * newest row of chat_list, and count a user's unread messages through EMChatManager after
 * switching to that user. Tests send text and images, and cut the network through the
 * ConnectivityManager shadow. They answer dialogs by building the dialog activity from the started
 * intent and handing its result back to the chat screen.
 */
package com.elneria.app;

import static com.elneria.app.TestSupport.awaitToast;
import static com.elneria.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.presentation.view.message.huanxin.AlertDialog;
import com.elneria.app.presentation.view.message.huanxin.ContextMenu;
import com.elneria.chat.R;
import com.elneria.server.ForumServerRule;
import com.jq.commont.bean.Base_Ueser;

import org.incoding.mini.utils.IntentUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Chat: uids are new in each test, as the chat stand-in keeps conversations for the whole run. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public ForumServerRule rule = new ForumServerRule();

    /**
     * Signs in by saving a session with the given uid, without going through the login screen.
     */
    private static void login(String uid) {
        Base_Ueser.UserData user = new Base_Ueser.UserData();
        user.setUid(uid);
        user.setAuthcode("a");
        NetworkChecker.getInstance().saveLogin(user);
    }

    private static int unread(String uid) {
        login(uid);
        // Switches the session to uid before counting, so that user stays signed in afterwards.
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    private static Activity chat(String me, String peer) {
        login(me);
        Intent it = new Intent();
        IntentUtils.setSubActivityType(it, 23);
        IntentUtils.setNewsId(it, peer);
        return Robolectric.buildActivity(Zz_NomalActivity.class, it).setup().get();
    }

    private static View last(Activity a, int id) {
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        // The newest message is the last child. This holds while the rows fit on screen, since
        // ListView children are only the visible rows.
        return list.getChildAt(list.getChildCount() - 1).findViewById(id);
    }

    private static boolean shown(Activity a, int id) {
        return last(a, id).getVisibility() == View.VISIBLE;
    }

    private static boolean settled(Activity a) {
        // All three hidden means the send finished successfully, since a failed one keeps its fail
        // icon.
        return !shown(a, R.id.chat_row_loading) && !shown(a, R.id.chat_row_percent) && !shown(a, R.id.chat_row_fail);
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.chat_input)).setText(text);
        a.findViewById(R.id.chat_send).performClick();
    }

    private static void send(Activity a, String text) throws Exception {
        type(a, text);
        idleUntil(() -> text.equals(((TextView) last(a, R.id.chat_row_text)).getText().toString()) && settled(a));
    }

    private static String percent(Activity a) {
        return ((TextView) last(a, R.id.chat_row_percent)).getText().toString();
    }

    private static void sendImage(Activity a) throws Exception {
        a.findViewById(R.id.chat_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands back a picked file URI as the gallery result, which feeds the chat screen's
        // activity result.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/p.jpg")));
        idleUntil(() -> shown(a, R.id.chat_row_image) && settled(a));
    }

    @Test
    public void sendTextShowsProgressThenSentAndCountsUnreadForThePeer() throws Exception {
        Activity a = chat("a1", "b1");
        send(a, "你好");
        // The percent text keeps "100%" after it is hidden.
        assertEquals("100%", percent(a));
        assertEquals(View.LAYOUT_DIRECTION_RTL, last(a, R.id.chat_row_text).getLayoutDirection());
        assertEquals(1, unread("b1"));
    }

    @Test
    public void sendImageShowsPercentThenHidesSpinner() throws Exception {
        Activity a = chat("a2", "b2");
        sendImage(a);
        assertEquals("100%", percent(a));
        // With no active network, the second image must end on the fail icon with spinner and
        // percent hidden. The peer's count stays at 1, from the first image only.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.chat_album).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/q.jpg")));
        idleUntil(() -> shown(a, R.id.chat_row_fail) && !shown(a, R.id.chat_row_loading) && !shown(a, R.id.chat_row_percent));
        assertEquals(1, unread("b2"));
    }

    @Test
    public void failedMessageShowsIconAndResendsOnlyWhenConfirmed() throws Exception {
        Activity a = chat("a3", "b3");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type(a, "在吗");
        // The failure toast joins the send_fail and connect_failuer_toast strings.
        awaitToast(a.getString(R.string.send_fail) + a.getString(R.string.connect_failuer_toast));
        assertTrue(shown(a, R.id.chat_row_fail));
        // The network is back before the retries, so a confirmed resend can succeed.
        shadowOf(cm).setActiveNetworkInfo(on);

        last(a, R.id.chat_row_fail).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        // Tapping the fail icon starts an AlertDialog for result with request code 5, titled with
        // the resend string.
        assertEquals(5, ask.requestCode);
        Activity dialog = Robolectric.buildActivity(AlertDialog.class, ask.intent).setup().get();
        assertEquals(a.getString(R.string.resend), ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        dialog.findViewById(R.id.alert_cancel).performClick();
        // Robolectric does not pass results between activities by itself, so the dialog's result
        // code and intent are handed back by hand.
        shadowOf(a).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Runs queued main-thread work, so anything the cancel triggered has happened before the
        // fail icon is checked again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(a, R.id.chat_row_fail));

        last(a, R.id.chat_row_fail).performClick();
        ask = shadowOf(a).getNextStartedActivityForResult();
        dialog = Robolectric.buildActivity(AlertDialog.class, ask.intent).setup().get();
        dialog.findViewById(R.id.alert_ok).performClick();
        shadowOf(a).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idleUntil(() -> settled(a));
        // Only the confirmed resend reaches the peer: one unread, not two.
        assertEquals(1, unread("b3"));
    }

    @Test
    public void longPressCopiesTextAndOpensMenuOnOtherBubbles() throws Exception {
        Activity a = chat("a4", "b4");
        send(a, "复制我");
        last(a, R.id.chat_row_text).performLongClick();
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        // Long-pressing own text opens an AlertDialog, request code 25, with the text as its
        // message and no title; OK copies the text to the clipboard.
        assertEquals(25, ask.requestCode);
        Activity dialog = Robolectric.buildActivity(AlertDialog.class, ask.intent).setup().get();
        assertEquals("复制我", ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_title).getVisibility());
        dialog.findViewById(R.id.alert_ok).performClick();
        shadowOf(a).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制我", clip.getPrimaryClip().getItemAt(0).getText().toString());

        sendImage(a);
        last(a, R.id.chat_row_image).performLongClick();
        ask = shadowOf(a).getNextStartedActivityForResult();
        // An image bubble opens the ContextMenu instead, request code 3, with its copy item
        // hidden. Delete leaves only the text message in the list.
        assertEquals(3, ask.requestCode);
        Activity menu = Robolectric.buildActivity(ContextMenu.class, ask.intent).setup().get();
        assertEquals(View.GONE, menu.findViewById(R.id.menu_copy).getVisibility());
        menu.findViewById(R.id.menu_delete).performClick();
        shadowOf(a).receiveResult(ask.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertEquals(1, ((ListView) a.findViewById(R.id.chat_list)).getAdapter().getCount());
    }

    @Test
    public void senderAvatarOpensTheirUserHome() throws Exception {
        // p5 first sends to a5, so a5's chat holds a received message whose avatar can be tapped.
        Activity peer = chat("p5", "a5");
        send(peer, "看我主页");
        Activity a = chat("a5", "p5");
        last(a, R.id.chat_row_avatar).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        // The avatar opens the user home screen, type 18, with the sender's uid as news id.
        assertEquals(18, IntentUtils.getSubActivityType(home));
        assertEquals("p5", IntentUtils.getNewsId(home));
    }

    @Test
    public void unreadBadgeRisesWithIncomingMessagesAndClearsOnReading() throws Exception {
        Activity peer = chat("p6", "a6");
        send(peer, "一");
        send(peer, "二");
        login("a6");
        Zz_MainActivity main = Robolectric.buildActivity(Zz_MainActivity.class).setup().get();
        // The badge sits in the activity hosted as tab3, reached after tapping main_tab_me.
        main.findViewById(R.id.main_tab_me).performClick();
        TextView badge = (TextView) main.getLocalActivityManager().getActivity("tab3").findViewById(R.id.user_unread);
        // Two messages from p6 show as "2" on a visible badge.
        idleUntil(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        // Opening the chat with p6 reads them: the badge hides and the unread count drops to 0.
        chat("a6", "p6");
        idleUntil(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
    }
}
