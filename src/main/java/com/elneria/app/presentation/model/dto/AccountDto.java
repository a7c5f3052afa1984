/*
 * Base account payload holding a third-party openid and access token; AccountType names the
 * account operations that the login business and its listeners report on.
 */
package com.elneria.app.presentation.model.dto;

public class AccountDto {

    public enum AccountType {
        COMMON_TYPE, QQ_TYPE, WEIXIN_TYPE, REGISTER_SUPPORT, REGISTER_COMMON, LOGOUT_USER, BIND_ACCOUNT, GET_REG_CODE
    }

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
