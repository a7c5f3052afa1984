/*
 * Requests the user's profile through ServerApi.GetUserRequest and forwards the reply to the
 * registered listener: the profile data on success, otherwise the error code and message. The
 * listener must be registered before onExecute, because onResult uses it unchecked.
 */
package com.elneria.app.presentation.presenter.user;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.api.ServerApi;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List.BeanUserInfoDate;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * The signed-in user's profile (m=user&a=getUser&detail=1), handed on as dataResult(Bean_UserInfo, null, 1).
 */
public class UserInfoPresenter implements Jq_HttpLinstener {
    private IBasePresenterLinstener mListener;

    public void registerListener(IBasePresenterLinstener listener) {
        this.mListener = listener;
    }

    public void onExecute() {
        NetworkChecker checker = NetworkChecker.getInstance();
        // When nobody is signed in, the request still goes out, with an empty uid.
        String uid = checker.isLogin() ? checker.getUser().getUid() : "";
        Jq_HttpClient.request(new ServerApi.GetUserRequest(uid, this));
    }

    @Override
    public void onResult(Base_Bean data) {
        if (data.isSucess()) {
            // A successful reply is a BeanUserInfoDate. No page accompanies the profile.
            mListener.dataResult(((BeanUserInfoDate) data).getData(), null, 1);
        } else {
            mListener.errerResult(data.getCode(), data.getErrmsg());
        }
    }
}
