/*
 * Shows and extends one chat conversation. initData reads the peer uid from the activity intent,
 * loads that conversation's message list from EMChatManager, clears its unread count and hands the
 * same list to MessageAdapter. Sending text or an album picture appends a new EMMessage to that
 * shared list and refreshes the adapter. onActivityResult handles the album pick and the row
 * dialogs' results, using the message position each dialog returns.
 */
package com.elneria.app.presentation.view.message.huanxin;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.apt.wrap.MessageAdapter;
import com.elneria.app.presentation.view.BaseFragment;
import com.elneria.chat.R;

import org.incoding.mini.utils.IntentUtils;

import java.util.List;

/**
 * The conversation with the user whose uid the screen was opened with (sub-activity type 23). The rows start their
 * dialogs on the activity, which hands the results on to onActivityResult here.
 */
public class Zz_Chat extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the album picker. It must differ from 3 and 25, the dialog request codes
     * handled in onActivityResult.
     */
    private static final int ALBUM = 20;

    private String uid;
    private String me;
    /**
     * The same list object the adapter shows. Every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<EMMessage> messages;
    private MessageAdapter adapter;
    private EditText input;

    @Override
    public void initView() {
        input = (EditText) findViewById(R.id.chat_input);
    }

    @Override
    public void initData() {
        uid = IntentUtils.getNewsId(getActivity().getIntent());
        me = NetworkChecker.getInstance().getUser().getUid();
        messages = EMChatManager.getInstance().getConversation(uid);
        EMChatManager.getInstance().resetUnreadMsgCount(uid);
        adapter = new MessageAdapter(getActivity(), messages, me);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
    }

    @Override
    public void setListener() {
        findViewById(R.id.chat_send).setOnClickListener(this);
        findViewById(R.id.chat_album).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.zz_chat;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_album) {
            // Started on the activity, so the picked image reaches onActivityResult here only
            // through the activity.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
            return;
        }
        String text = input.getText().toString().trim();
        // Blank or whitespace-only input sends nothing, and the field keeps its text.
        if (text.length() > 0) {
            input.setText("");
            add(EMMessage.Type.TXT, text);
        }
    }

    private void add(EMMessage.Type type, String body) {
        // The signed-in user is the sender and the peer is the receiver.
        messages.add(new EMMessage(type, me, uid, body));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Covers a cancelled album pick, an alert closed without OK, and a context menu left
        // without a choice.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == ALBUM) {
            // The picked image's content URI, as a string, becomes the message body.
            add(EMMessage.Type.IMAGE, data.getData().toString());
            return;
        }
        // This is the index the dialog was started with, echoed back in its result.
        int position = data.getIntExtra("position", -1);
        EMMessage message = messages.get(position);
        // Request 3 is the context menu. DELETE removes the message, while COPY falls through to
        // the next branch. Request 25 also copies.
        if (requestCode == 3 && resultCode == ContextMenu.DELETE) {
            messages.remove(position);
        } else if (requestCode == 3 || requestCode == 25) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getBody()));
            // Copying returns early because the list itself has not changed.
            return;
        } else {
            // Any other request code with a non-cancelled result sets the message back to CREATE.
            message.status = EMMessage.Status.CREATE;
        }
        adapter.notifyDataSetChanged();
    }
}
