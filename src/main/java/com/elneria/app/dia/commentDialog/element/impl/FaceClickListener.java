/*
 * Passes a face code picked in the face pager on to the FaceElement's own click listener, read at
 * click time, and drops it while that listener is null.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import com.elneria.app.dia.commentDialog.adapters.FaceGridViewAdapter;

class FaceClickListener implements FaceGridViewAdapter.OnFaceClickListener {

    final FaceElement element;

    FaceClickListener(FaceElement element) {
        this.element = element;
    }

    @Override
    public void onClickFace(String faceKey) {
        if (element.mClickListener != null) {
            element.mClickListener.onClickFace(faceKey);
        }
    }
}
