/*
 * Passes each notification on to the PhotoElement given at construction, as the photo paths it
 * should hold.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import com.elneria.app.dia.commentDialog.NotifyObserver;

import java.util.List;

class PhotoElementObserver implements NotifyObserver.Observer {

    final PhotoElement element;

    PhotoElementObserver(PhotoElement element) {
        this.element = element;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void update(Object data) {
        // Data that is not a List throws ClassCastException here; list elements are not checked
        // until they are read as strings.
        element.setPathsData((List<String>) data);
    }
}
