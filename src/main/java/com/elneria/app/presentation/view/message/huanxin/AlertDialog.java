/*
 * An activity shown as a confirmation dialog, set up from the title, msg and cancel extras. OK
 * sets RESULT_OK and returns the caller's position extra, or -1 when it is absent, so the caller
 * knows which item was confirmed. Cancel finishes without setting a result, which the caller
 * receives as RESULT_CANCELED.
 */
package com.elneria.app.presentation.view.message.huanxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elneria.chat.R;

/**
 * A dialog-themed confirmation: optional title, the message, OK and an optional Cancel. OK hands back "position".
 */
public class AlertDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_chat_alert);
        String title = getIntent().getStringExtra("title");
        TextView titleView = (TextView) findViewById(R.id.alert_title);
        titleView.setText(title);
        // Without a title extra, the title view is removed from the layout rather than left empty.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.alert_msg)).setText(getIntent().getStringExtra("msg"));
        View cancel = findViewById(R.id.alert_cancel);
        // Cancel appears only when the caller passes cancel=true; by default the dialog offers OK
        // alone.
        cancel.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
        findViewById(R.id.alert_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_ok) {
            setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
        }
        finish();
    }
}
