/*
 * Runs account requests through a fresh UserLoginBiz each time: password login, phone
 * registration, QQ and Weixin login, third-party registration and binding. The outcome becomes a
 * LoginStateMonitor call for the AccountType the caller asked for. A success is status 1 with a
 * RegisterLoginItem, unwrapped from a ForumDataDto if needed; it is saved through NetworkChecker
 * and then sent to result. Anything else goes to errer. Callers register with
 * registerLoginListener before starting a request, because only callbacks present when the outcome
 * arrives hear it, and the set is then cleared.
 */
package com.elneria.app.presentation.presenter.login;

import android.content.Context;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.forum.Zz_RegIndexUserinfo.RegistType;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.login.LoginBizListener;
import com.elneria.app.presentation.model.business.login.UserLoginBiz;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.ForumDataDto;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor.LoginMonitorCallback;
import com.jq.commont.bean.BeanRegister_Item.RegisterLoginItem;

/**
 * Login, registration and bind requests: saves the session they return, then reports to the callbacks of the request's type.
 */
public class LoginSystemManage {

    private static LoginSystemManage instance;

    private final Context mContext;
    private final LoginStateMonitor monitor = new LoginStateMonitor();

    private LoginSystemManage(Context context) {
        // The application context is kept rather than the caller's, because the shared instance
        // outlives any one screen.
        this.mContext = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads calling for the first time cannot build two instances, each
     * with its own monitor and callbacks.
     */
    public static synchronized LoginSystemManage getInstance(Context context) {
        if (instance == null) {
            instance = new LoginSystemManage(context);
        }
        return instance;
    }

    public void login(String username, String password) {
        start(AccountType.COMMON_TYPE, username, password);
    }

    public void register(String phone, String password, String code) {
        start(AccountType.REGISTER_COMMON, phone, password, code);
    }

    public void postQQLogin(String openid, String accessToken) {
        start(AccountType.QQ_TYPE, openid, accessToken);
    }

    public void postWeixinLogin(String openid, String accessToken) {
        start(AccountType.WEIXIN_TYPE, openid, accessToken);
    }

    public void registerSupport(RegistType type, String openid, String token) {
        // Third-party registration and binding put the RegistType right after the AccountType. The
        // biz receives the array in exactly this order.
        start(AccountType.REGISTER_SUPPORT, type, openid, token);
    }

    public void bindAccount(RegistType type, String username, String password, String openid, String token) {
        start(AccountType.BIND_ACCOUNT, type, username, password, openid, token);
    }

    /**
     * The tag identifies the callback within its type. Registering the same tag again for the same
     * type replaces the earlier callback.
     */
    public void registerLoginListener(AccountType type, LoginMonitorCallback callback, String tag) {
        monitor.register(type, callback, tag);
    }

    public boolean isLogin() {
        return NetworkChecker.getInstance().isLogin();
    }

    public String getUserID() {
        return NetworkChecker.getInstance().getUser().getUid();
    }

    public String getAuthcode() {
        return NetworkChecker.getInstance().getUser().getAuthcode();
    }

    // A new UserLoginBiz per request, so no parameters carry over; results go to the requested type
    // (UserLoginBiz reports third-party registrations as QQ_TYPE / WEIXIN_TYPE).
    private void start(Object... args) {
        // Every public entry point puts the AccountType first. The whole array, type included, is
        // then passed to startData unchanged.
        final AccountType requested = (AccountType) args[0];
        UserLoginBiz biz = new UserLoginBiz();
        biz.initBiz(mContext);
        biz.registerListener(new LoginBizListener() {
            @Override
            public void dataResult(AccountType type, Object data, Page page, int status) {
                // Some responses wrap the payload in a ForumDataDto. Unwrapping first lets the
                // RegisterLoginItem check below see the real payload.
                if (data instanceof ForumDataDto) {
                    data = ((ForumDataDto) data).getObj();
                }
                // Status 1 alone is not enough. A status-1 payload that is not a RegisterLoginItem
                // is reported through errer, with the status as the code and a null message.
                if (status == 1 && data instanceof RegisterLoginItem) {
                    // The session is saved before the callbacks run, so isLogin, getUserID and
                    // getAuthcode already reflect the new login inside monitorResult.
                    NetworkChecker.getInstance().saveLogin((RegisterLoginItem) data);
                    monitor.result(requested, data, page, status);
                } else {
                    monitor.errer(requested, status, null);
                }
            }

            @Override
            public void errerResult(AccountType type, int code, String msg) {
                monitor.errer(requested, code, msg);
            }

            @Override
            public void errerResult(int code, String msg) {
                // Errors that carry no type still go to the callbacks of the requested type.
                monitor.errer(requested, code, msg);
            }
        });
        biz.startData(args);
    }
}
