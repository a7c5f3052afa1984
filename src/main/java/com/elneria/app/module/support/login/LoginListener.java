/*
 * Callbacks for one sign-in run, each given the account type; LoginSupport calls startLogin and
 * then accreditSucceed.
 */
package com.elneria.app.module.support.login;

import com.elneria.app.presentation.model.dto.AccountDto;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;

public interface LoginListener {

    void startLoginInfo(AccountType type);

    void startLogin(AccountType type);

    void loginInfo(AccountType type, AccountDto dto);

    void errorLogin(AccountType type);

    void accreditSucceed(AccountType type, AccountDto dto);
}
