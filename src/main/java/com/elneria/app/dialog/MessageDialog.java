/*
 * A title-less dialog showing one message from its layout, with an OK text that dismisses it. The
 * views exist from the constructor on, so setMessage works before or after show.
 */
package com.elneria.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elneria.chat.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView; calling it after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zz_dialog_message);
        findViewById(R.id.dialog_ok_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }
}
