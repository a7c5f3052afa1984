/*
 * Dialog button handler that only closes the dialog it was clicked in; the held userinfo reference
 * is never read here.
 */
package com.elneria.app.forum;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final Zz_RegIndexUserinfo userinfo;

    DismissClickListener(Zz_RegIndexUserinfo userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
