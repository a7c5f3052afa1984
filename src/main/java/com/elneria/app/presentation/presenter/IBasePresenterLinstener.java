/*
 * Callback pair for presenter results: raw data with paging and status, or an error code and
 * message.
 */
package com.elneria.app.presentation.presenter;

import com.elneria.app.module.netwock.Page;

public interface IBasePresenterLinstener {

    void errerResult(int code, String msg);

    void dataResult(Object obj, Page page, int status);
}
