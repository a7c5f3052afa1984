/*
 * Collects a comment or a reply and sends it. show(tid, pid) sets the target and the photo button,
 * the face and photo buttons toggle their panels, and the send button posts the request with the
 * listener given to the constructor. A topic comment carries the text plus the photo paths
 * selected in PhotoElement, while a reply carries only the text and pid. The dialog closes right
 * after the request is handed to Jq_HttpClient, so the listener gets the result after the dialog
 * is gone.
 */
package com.elneria.app.dia.commentDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.elneria.app.api.ServerApi;
import com.elneria.app.dia.commentDialog.adapters.FaceGridViewAdapter;
import com.elneria.app.dia.commentDialog.element.impl.FaceElement;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElement;
import com.elneria.chat.R;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The comment input: text with faces, plus photos for a comment on a topic; a reply takes no photos.
 * The panels are inflated with the Activity, which PhotoElement needs for the camera and the album.
 */
public class CommentDialog extends Dialog implements View.OnClickListener, FaceGridViewAdapter.OnFaceClickListener {

    private final Jq_HttpLinstener mListener;
    private final EditText mEdit;
    private final View mFace, mPhoto;
    /**
     * Set by show(tid, pid); mPid decides between comment and reply at send time.
     */
    private String mTid, mPid;

    public CommentDialog(Activity activity, Jq_HttpLinstener listener) {
        super(activity);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.zz_comment_dialog, null);
        setContentView(view);
        mEdit = (EditText) view.findViewById(R.id.comment_edit);
        mFace = view.findViewById(R.id.comment_face_panel);
        mPhoto = view.findViewById(R.id.comment_photo_panel);
        ((FaceElement) mFace).setOnFaceClickListener(this);
        view.findViewById(R.id.comment_face).setOnClickListener(this);
        view.findViewById(R.id.comment_photo).setOnClickListener(this);
        view.findViewById(R.id.comment_send).setOnClickListener(this);
    }

    /** Comments on the topic tid when pid is null, else replies to the comment pid. */
    public void show(String tid, String pid) {
        mTid = tid;
        mPid = pid;
        // Hiding the photo button keeps replies without photos.
        findViewById(R.id.comment_photo).setVisibility(pid == null ? View.VISIBLE : View.GONE);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_face:
                toggle(mFace, mPhoto);
                break;
            case R.id.comment_photo:
                toggle(mPhoto, mFace);
                break;
            // Any other view reaching here is the send button, the only other one registered.
            default:
                String message = mEdit.getText().toString();
                if (mPid == null) {
                    ServerApi.SetPostsRequest request = new ServerApi.SetPostsRequest(mTid, mListener);
                    request.setMessage(message);
                    // The static selection is copied, so later changes to it do not alter this
                    // request.
                    request.setImagePaths(new ArrayList<String>(PhotoElement.current_select_paths));
                    Jq_HttpClient.request(request);
                } else {
                    Jq_HttpClient.request(new ServerApi.SetReplyRequest(mPid, message, mListener));
                }
                dismiss();
        }
    }

    /**
     * Flips the panel and always hides the other one, so at most one panel is open.
     */
    private static void toggle(View panel, View other) {
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        other.setVisibility(View.GONE);
    }

    @Override
    public void onClickFace(String faceKey) {
        ImgOperateController controller = ImgOperateController.getInstance(getContext());
        // When the text already holds exactly 10 faces, the tap is refused with a toast instead of
        // appending.
        if (controller.getMsgFaceCount(mEdit.getText().toString()) == 10) {
            ToastUtil.showToast(getContext().getString(R.string.face_select_more));
            return;
        }
        // faceToEdit builds a value from the face key and its image in FaceImgLibrary, and that
        // value is appended at the end of the text.
        mEdit.append(controller.faceToEdit(faceKey, FaceImgLibrary.getInstance().getAllFacesByMap().get(faceKey)));
    }
}
