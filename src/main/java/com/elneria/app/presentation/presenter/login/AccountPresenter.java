/*
 * Each call creates a fresh UserLoginBiz, registers this presenter and starts it with the account
 * type and arguments. Results come back through the typed callbacks and go to the single
 * registered listener without the type.
 */
package com.elneria.app.presentation.presenter.login;

import android.content.Context;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.login.LoginBizListener;
import com.elneria.app.presentation.model.business.login.UserLoginBiz;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.mini.app.commont.Zz_Application;

/**
 * SMS code and logout requests, reported as dataResult(data, page, status) or errerResult(code, msg).
 */
public class AccountPresenter implements LoginBizListener {
    /**
     * Must be set before any result arrives; only one listener is kept.
     */
    private IBasePresenterLinstener mListener;

    public void registerListener(IBasePresenterLinstener listener) {
        this.mListener = listener;
    }

    public void getCode(Context context, String phone) {
        start(context, AccountType.GET_REG_CODE, phone);
    }

    public void logout(Context context) {
        // Local sign-in state and the chat session are cleared right after the logout request
        // starts, without waiting for its reply.
        start(context, AccountType.LOGOUT_USER);
        NetworkChecker.getInstance().clearLoginInfo();
        Zz_Application.logout(Zz_Application.mHuanxinCallBack);
    }

    private void start(Context context, Object... args) {
        UserLoginBiz biz = new UserLoginBiz();
        biz.initBiz(context);
        biz.registerListener(this);
        // The varargs array passes through unchanged, so startData gets the type first, e.g.
        // GET_REG_CODE then the phone.
        biz.startData(args);
    }

    @Override
    public void dataResult(AccountType type, Object data, Page page, int status) {
        mListener.dataResult(data, page, status);
    }

    @Override
    public void errerResult(AccountType type, int code, String msg) {
        mListener.errerResult(code, msg);
    }

    @Override
    public void errerResult(int code, String msg) {
        mListener.errerResult(code, msg);
    }
}
