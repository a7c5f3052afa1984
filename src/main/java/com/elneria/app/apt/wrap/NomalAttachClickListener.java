/*
 * Shows the tapped attachment in the owning obtain's image dialog, given the comma-split address
 * pieces of one "[attach]" segment.
 */
package com.elneria.app.apt.wrap;

import android.text.TextUtils;
import android.view.View;

class NomalAttachClickListener implements View.OnClickListener {

    final NomalHuaTiObtain obtain;
    private final String[] attachments;

    NomalAttachClickListener(NomalHuaTiObtain obtain, String[] attachments) {
        this.obtain = obtain;
        this.attachments = attachments;
    }

    @Override
    public void onClick(View v) {
        // Prefers the second address when it exists and is non-empty, otherwise uses the first.
        // {"s.jpg","b.jpg"} shows b.jpg, and {"s.jpg",""} shows s.jpg. This is the same choice
        // fillItem uses when adding images to the dialog.
        if (attachments.length > 1 && !TextUtils.isEmpty(attachments[1])) {
            obtain.mImgDialog.showImage(attachments[1]);
        } else {
            obtain.mImgDialog.showImage(attachments[0]);
        }
    }
}
