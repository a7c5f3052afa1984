/*
 * Contract for a business object: initBiz, then registerListener, then startData with
 * call-specific arguments.
 */
package com.elneria.app.presentation.model.business;

import android.content.Context;

public interface IBaseBiz<T> {

    void initBiz(Context context);

    void registerListener(T listener);

    void startData(Object... objects);
}
