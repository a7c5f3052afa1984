/*
 * Copies a MyImageView's measured width and height into the mPoint of its PhotoAdapter2 after
 * every measure pass.
 */
package com.elneria.app.dia.commentDialog.adapters;

import com.elneria.app.dia.commentDialog.widget.MyImageView;

class PhotoAdapter2MeasureListener implements MyImageView.OnMeasureListener {

    final PhotoAdapter2 adapter;

    PhotoAdapter2MeasureListener(PhotoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasureSize(int width, int height) {
        adapter.mPoint.set(width, height);
    }
}
