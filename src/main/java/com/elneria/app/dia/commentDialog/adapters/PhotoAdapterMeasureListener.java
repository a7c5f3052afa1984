/*
 * Copies a MyImageView's measured width and height into the mPoint of its PhotoAdapter after every
 * measure pass.
 */
package com.elneria.app.dia.commentDialog.adapters;

import com.elneria.app.dia.commentDialog.widget.MyImageView;

class PhotoAdapterMeasureListener implements MyImageView.OnMeasureListener {

    final PhotoAdapter adapter;

    PhotoAdapterMeasureListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasureSize(int width, int height) {
        adapter.mPoint.set(width, height);
    }
}
