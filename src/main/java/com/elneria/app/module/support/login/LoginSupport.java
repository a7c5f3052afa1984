/*
 * Authorises synchronously through SocialSignIn and turns the result into an account DTO, auth[0]
 * as openid and auth[1] as access token.
 */
package com.elneria.app.module.support.login;

import com.elneria.app.presentation.model.dto.AccountDto;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.social.signin.SocialSignIn;

/**
 * Runs the QQ or WeChat authorisation and hands the openid and access token to the listener.
 */
public class LoginSupport {
    private final LoginListener mListener;

    public LoginSupport(LoginListener listener) {
        this.mListener = listener;
    }

    public void authorize(AccountType type) {
        mListener.startLogin(type);
        // Every type other than QQ_TYPE takes the WeChat path.
        boolean qq = type == AccountType.QQ_TYPE;
        String[] auth = SocialSignIn.authorize(qq ? "qq" : "wx");
        AccountDto dto = qq ? new UserQQDto() : new UserWeixinDto();
        dto.setOpenid(auth[0]);
        dto.setAccess_token(auth[1]);
        // Reached only after authorize has returned, always following startLogin.
        mListener.accreditSucceed(type, dto);
    }
}
