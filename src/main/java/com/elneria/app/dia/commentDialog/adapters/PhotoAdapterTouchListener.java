/*
 * Ignores its adapter and returns false for every touch, so no touch is consumed here.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.view.MotionEvent;
import android.view.View;

class PhotoAdapterTouchListener implements View.OnTouchListener {

    PhotoAdapterTouchListener(PhotoAdapter adapter) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
