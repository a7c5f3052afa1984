/*
 * Keeps at most one dialog open. showDialog dismisses any previous dialog, builds a title-less
 * dialog from the layout for the type, and routes the close button and the type's action button
 * through one click handler. The dismiss listener set here is called with no values whenever a
 * dialog from this manager is dismissed, including one that a newer dialog replaces.
 */
package com.elneria.app.dia.commentDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elneria.chat.R;

/**
 * Shows one dialog of a DialogType and hands its button clicks to an OnClickListenerContent.
 * CIRCLESELECT (args: title, description): dialog_ok_text. REPORT: dialog_btn_report with the
 * reason code "1".."4" as values[0]. DELETE: dialog_ok_text.
 * dialog_close closes each of them.
 */
public class DialogManager {

    public interface OnClickListenerContent {
        void onClick(View v, Object... values);
    }

    public interface OnDismissListener {
        void onDismiss(Object... obj);
    }

    private final Activity mActivity;
    private Dialog mDialog;
    private OnDismissListener mDismissListener;

    public DialogManager(Activity activity) {
        mActivity = activity;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * CIRCLESELECT needs two args; both pass through String.valueOf, so a null arg shows as the
     * text null.
     */
    public void showDialog(DialogType type, final OnClickListenerContent listener, Object... args) {
        dismissDialog();
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int[] buttons;
        switch (type) {
            case CIRCLESELECT:
                dialog.setContentView(R.layout.zz_dialog_circle_select);
                ((TextView) dialog.findViewById(R.id.dialog_title)).setText(String.valueOf(args[0]));
                ((TextView) dialog.findViewById(R.id.dialog_description)).setText(String.valueOf(args[1]));
                buttons = new int[] {R.id.dialog_ok_text};
                break;
            case REPORT:
                dialog.setContentView(R.layout.zz_dialog_report);
                buttons = new int[] {R.id.dialog_btn_report};
                break;
            // DELETE and any other type land here.
            default:
                dialog.setContentView(R.layout.zz_dialog_delete);
                buttons = new int[] {R.id.dialog_ok_text};
                break;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_close) {
                    dismissDialog();
                } else if (v.getId() == R.id.dialog_btn_report) {
                    RadioGroup group = (RadioGroup) dialog.findViewById(R.id.dialog_report_group);
                    // The checked button's position among the group's children gives the code; for
                    // example, the third child gives index 2 and the code "3".
                    int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                    listener.onClick(v, String.valueOf(index + 1));
                } else {
                    // Plain action buttons reach the listener with no values, and the dialog stays
                    // open unless the listener dismisses it.
                    listener.onClick(v);
                }
            }
        };
        dialog.findViewById(R.id.dialog_close).setOnClickListener(click);
        for (int id : buttons) {
            dialog.findViewById(id).setOnClickListener(click);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing when no dialog was shown or the last one is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
