/*
 * Callback base whose two hooks do nothing, so a subclass overrides only the error or completion
 * case it needs.
 */
package com.elneria.library.base.datainterface;

import com.elneria.library.base.datainterface.impl.support.Result;

public class BaseLoadListener {

    public void onError(Result result) {
    }

    public void onComplete(IDao.ResultType type) {
    }
}
