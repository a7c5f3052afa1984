/*
 * Routes PhotoAdapter clicks. The add slot opens the album or camera chooser through a new
 * PhotoElementGalleryClickListener, and any other click deletes the photo at that position and
 * then calls the element's notifyBottomUpdate.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import com.elneria.app.dia.commentDialog.adapters.PhotoAdapter;

class PhotoElementAdapterClickListener implements PhotoAdapter.OnItemClickListener {

    final PhotoElement element;

    PhotoElementAdapterClickListener(PhotoElement element) {
        this.element = element;
    }

    @Override
    public void onItemClick(int position, boolean isAdd) {
        if (isAdd) {
            new PhotoElementGalleryClickListener(element).addPhoto();
        } else {
            element.mAdapter.deletePhoto(position);
            element.notifyBottomUpdate();
        }
    }
}
