/*
 * Copies a circle's description from the loaded info into the holder's text view; info.getData()
 * is used without a check, so it must be non-null when this runs.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Bean_List;

class SetDescriptionRunnable implements Runnable {
    private final Bean_List.BeanQuanziItemInfo info;
    final DescriptionHolder parent;

    SetDescriptionRunnable(DescriptionHolder parent, Bean_List.BeanQuanziItemInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        parent.holder.text.setText(info.getData().getDescription());
    }
}
