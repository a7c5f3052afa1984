/*
 * Login results carry the AccountType so one listener can tell which call answered; errerResult is
 * overloaded with a typed form.
 */
package com.elneria.app.presentation.model.business.login;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;

public interface LoginBizListener extends BaseBizListener {

    void dataResult(AccountType type, Object data, Page page, int status);

    void errerResult(AccountType type, int code, String msg);
}
