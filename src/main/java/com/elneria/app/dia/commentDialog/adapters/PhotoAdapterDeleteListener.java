/*
 * Handles a click for one fixed position, reporting onItemClick(position, false) to the adapter's
 * listener unless there is no listener or the position equals the photo count.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.view.View;

class PhotoAdapterDeleteListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final int position;

    PhotoAdapterDeleteListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mClickListener != null && position != adapter.mPhotos.size()) {
            adapter.mClickListener.onItemClick(position, false);
        }
    }
}
