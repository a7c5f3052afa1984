/*
 * An activity listing actions for one chat message. The copy entry appears only when the type
 * extra equals the ordinal of EMMessage.Type.TXT. The chosen action becomes the result code, and
 * the position extra is echoed back so the caller can find the message.
 */
package com.elneria.app.presentation.view.message.huanxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.elneria.chat.R;

/**
 * The long-press menu of a message: the choice (COPY, offered for text, or DELETE) is the result code, with "position".
 */
public class ContextMenu extends Activity implements View.OnClickListener {

    /**
     * Built on RESULT_FIRST_USER so the codes cannot collide with RESULT_OK or RESULT_CANCELED.
     */
    public static final int COPY = RESULT_FIRST_USER;
    public static final int DELETE = RESULT_FIRST_USER + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_chat_menu);
        View copy = findViewById(R.id.menu_copy);
        copy.setVisibility(getIntent().getIntExtra("type", -1) == EMMessage.Type.TXT.ordinal() ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(this);
        findViewById(R.id.menu_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than copy counts as DELETE, including clicks on the delete entry.
        setResult(v.getId() == R.id.menu_copy ? COPY : DELETE, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
        finish();
    }
}
