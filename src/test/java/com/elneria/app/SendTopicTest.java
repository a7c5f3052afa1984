/*
 * Drives the send-topic screen under Robolectric against the in-process forum server from
 * ForumServerRule, posting into forum FID. Each test fills the title and content, taps the send
 * button and then reads what reached the server. The photo tests go through one chain of helpers:
 * tapAdd opens the photo panel and taps the last gallery cell, choose picks item 0 or 1 of the
 * dialog that opens, and album or camera write real PNG files and hand them back to the activity
 * as a RESULT_OK result. Selections are read from the static PhotoElement.current_select_paths.
 */
package com.elneria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElement;
import com.elneria.app.state.TopicStatus;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.chat.R;
import com.elneria.server.ForumServerRule;

import org.incoding.mini.utils.IntentUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SendTopicTest {

    /**
     * Forum id placed in the intent as the news id; threadsOf(FID) reads the posted threads back
     * from the server.
     */
    private static final String FID = "131";
    @Rule
    public ForumServerRule server = new ForumServerRule();
    private Zz_SendTopicActivity activity;

    @Before
    public void setUp() {
        // Login info and TopicStatus.needRefresh are static and outlive each test, so they are
        // reset here: every test starts logged out, and sendsTextTopic can see the flag turn true.
        NetworkChecker.getInstance().clearLoginInfo();
        TopicStatus.needRefresh = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zz_SendTopicActivity.class);
        IntentUtils.setNewsId(intent, FID);
        activity = Robolectric.buildActivity(Zz_SendTopicActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTextTopic() throws Exception {
        TestSupport.signIn(server.server(), "13800000001", "小周");
        send("周末开黑", "有人一起{f002}吗");
        assertEquals("主题发送中.......", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The activity finishes only after the server reply has been handled, so this waits for
        // the upload to complete.
        TestSupport.idleUntil(activity::isFinishing);
        Map<String, Object> t = server.server().threadsOf(FID).get(0);
        assertEquals("周末开黑", t.get("subject"));
        assertEquals("有人一起{f002}吗", t.get("message"));
        assertTrue(TopicStatus.needRefresh);
    }

    @Test
    public void loggedOutSendKeepsDraftAndOpensLogin() throws Exception {
        // No signIn call, so the login cleared in setUp makes the send fail.
        send("标题", "内容");
        TestSupport.awaitToast("为保证您帐号安全，请重新登录");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(Zz_NomalActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(8, IntentUtils.getSubActivityType(login));
        assertFalse(activity.isFinishing());
        assertEquals("内容", activity.contentEdit.getText().toString());
        // The progress dialog is dismissed after the failure, and the draft text stays in the
        // editor.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.server().threadsOf(FID).isEmpty());
    }

    @Test
    public void insertsFacesUpToTen() throws Exception {
        activity.findViewById(R.id.send_topic_face_btn).performClick();
        TestSupport.idleUntil(() -> ((ViewPager) activity.findViewById(R.id.comment_viewpager_face)).getChildCount() > 0);
        GridView grid = (GridView) ((ViewPager) activity.findViewById(R.id.comment_viewpager_face)).getChildAt(0);
        activity.contentEdit.setText("你好");
        // Grid position 2 inserts {f003}, so positions map to face codes shifted by one.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("你好{f003}", activity.contentEdit.getText().toString());
        // "你好{f003}" is 8 chars, and the face code is drawn with exactly one ImageSpan.
        assertEquals(1, activity.contentEdit.getText().getSpans(0, 8, ImageSpan.class).length);
        // Ten '\0' chars each become "{f001}", giving ten face codes, which is the limit; the
        // eleventh tap is refused with a toast and the text stays unchanged.
        String ten = new String(new char[10]).replace("\0", "{f001}");
        activity.contentEdit.setText(ten);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(activity.getString(R.string.face_select_more), ShadowToast.getTextOfLatestToast());
        assertEquals(ten, activity.contentEdit.getText().toString());
    }

    @Test
    public void picksPhotosFromAlbum() throws Exception {
        List<String> paths = album(2);
        // Thumbnails load asynchronously; thumb reports true once the cell tagged with the path
        // holds a BitmapDrawable.
        TestSupport.idleUntil(() -> thumb(paths.get(0)) && thumb(paths.get(1)));
        assertCounter(2);
        // Asks for 9 more on top of 2. The counter reads 10, not 11, so picks past the ten-photo
        // limit are dropped.
        album(9);
        assertCounter(10);
    }

    @Test
    public void takesPhotoWithCamera() throws Exception {
        activity.contentEdit.setText("看图{f001}");
        File photo = camera();
        TestSupport.idleUntil(() -> thumb(photo.getAbsolutePath()));
        assertCounter(1);
        // "看图{f001}" is 8 chars; the face span must survive the camera round trip.
        assertEquals(1, activity.contentEdit.getText().getSpans(0, 8, ImageSpan.class).length);
        album(9);
        assertCounter(10);
        tapAdd();
        // With 10 photos picked, tapping the add cell only shows the limit toast.
        assertEquals(activity.getString(R.string.photo_select_more_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesPickedPhoto() throws Exception {
        List<String> paths = album(2);
        gallery().getChildAt(0).findViewById(R.id.dialog_photo_delete).performClick();
        assertCounter(1);
        // The counter updates at once, but the gallery rebuild is posted, so the looper is idled
        // before the remaining path and cells are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paths.get(1), PhotoElement.current_select_paths.get(0));
        // The last cell is the add cell, which shows no delete button.
        assertEquals(View.GONE, gallery().getChildAt(gallery().getChildCount() - 1)
                .findViewById(R.id.dialog_photo_delete).getVisibility());
    }

    @Test
    public void sendsTopicWithTwoPhotos() throws Exception {
        TestSupport.signIn(server.server(), "13800000002", "小林");
        album(2);
        send("晒图", "两张");
        TestSupport.idleUntil(activity::isFinishing);
        String message = (String) server.server().threadsOf(FID).get(0).get("message");
        // The image tag carries the 40×30 size that image() wrote.
        assertTrue(message, message.startsWith("两张[img=40,30]"));
        assertEquals(2, ImageTextUtils.extractImageTags(message).size());
        for (String url : (String[]) server.server().threadsOf(FID).get(0).get("pic")) {
            try (InputStream in = new URL(url).openStream()) {
                // 0xFF 0xD8 is the JPEG start marker, so the PNG files were re-encoded as JPEG
                // before upload.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
        }
    }

    private void send(String title, String content) {
        ((TextView) activity.findViewById(R.id.send_topic_title)).setText(title);
        activity.contentEdit.setText(content);
        activity.findViewById(R.id.dialog_btn_topic).performClick();
    }

    private Gallery gallery() {
        return (Gallery) activity.findViewById(R.id.dialog_photo_listview);
    }

    private void tapAdd() {
        // The photo button toggles the panel, so it is clicked only while the panel is hidden; a
        // second click would close it.
        if (!activity.findViewById(R.id.send_topic_photo).isShown()) {
            activity.findViewById(R.id.send_topic_photo_btn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The add cell is always the last adapter item; performItemClick accepts a null view here.
        int add = gallery().getAdapter().getCount() - 1;
        gallery().performItemClick(null, add, add);
    }

    private ShadowActivity.IntentForResult choose(int item) {
        tapAdd();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private List<String> album(int n) throws Exception {
        // Item 0 of the chooser dialog is the album; camera() uses item 1.
        ShadowActivity.IntentForResult request = choose(0);
        // The first URI starts the ClipData, and later ones are appended as items, mimicking a
        // multi-select result. With n of 0 the clip stays null.
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // nanoTime names keep the files distinct across calls.
            Uri uri = Uri.fromFile(image(new File(activity.getCacheDir(), System.nanoTime() + ".png")));
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        // Copied because current_select_paths is static and the activity keeps changing it.
        return new ArrayList<>(PhotoElement.current_select_paths);
    }

    private File camera() throws Exception {
        ShadowActivity.IntentForResult request = choose(1);
        // The activity names the file the camera should write through EXTRA_OUTPUT; the test
        // writes a PNG there itself and returns null data.
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = image(new File(out.getPath()));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        return photo;
    }

    private static File image(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private boolean thumb(String path) {
        ImageView view = (ImageView) gallery().findViewWithTag(path);
        return view != null && view.getDrawable() instanceof BitmapDrawable;
    }

    private void assertCounter(int picked) {
        // The format takes the picked count and the free slots; for example, 2 fills it with (2,
        // 8).
        assertEquals(activity.getString(R.string.photo_select_has_lack, picked, 10 - picked),
                ((TextView) activity.findViewById(R.id.bottom_content)).getText().toString());
    }
}
