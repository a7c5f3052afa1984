/*
 * Turns login, third-party sign-in, registration, account binding, verification-code and logout
 * requests into asynchronous calls to one server endpoint and reports each outcome to a
 * LoginBizListener. A caller runs initBiz, then registerListener, then startData, whose first
 * argument picks the operation. Password login, registration and binding share one POST DAO, and
 * third-party login shares one GET DAO; logout and code requests build a fresh GET DAO per call.
 * Each request gets its own LoginLoadListener, which carries the operation type and, on
 * completion, reads status, data and page back from the DAO that ran it.
 */
package com.elneria.app.presentation.model.business.login;

import android.content.Context;

import com.jq.commont.bean.BeanRegister_Item;
import com.mini.app.commont.Zz_Application;
import com.elneria.app.forum.Zz_RegIndexUserinfo;
import com.elneria.app.forum.Zz_RegIndexUserinfo.RegistType;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.module.netwock.BazaarPostDao;
import com.elneria.app.presentation.model.business.BaseBizListener;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.AccountDto;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;
import com.elneria.app.presentation.model.dto.ForumDataDto;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

import java.net.URLEncoder;

/**
 * Holds the context and the two shared DAOs; the request methods fill these DAOs with parameters
 * and start them, so initBiz must run before any of them.
 */
public class UserLoginBiz implements IBaseBiz<LoginBizListener> {
    private Context mContext;
    /**
     * Shared GET DAO reused by the WeChat, QQ and third-party register requests, each of which
     * sets its parameters and listener on this same instance.
     */
    private BazaarGetDao mGetDao;
    /**
     * Shared POST DAO reused by password login, registration and binding; each of these also sets
     * its own URL suffix on it.
     */
    private BazaarPostDao mPostDao;
    /**
     * Captured into each LoginLoadListener when a request starts, so a listener registered
     * afterwards does not receive results of requests already sent.
     */
    private LoginBizListener mListener;

    @Override
    public void initBiz(Context context) {
        this.mContext = context;
        // Both shared DAOs parse replies as RegisterLoginItem; the DAOs built per call in
        // getRegCode and outLoginUser use Object.class and 3 instead.
        mGetDao = new BazaarGetDao<>("https://api.app.example/1.0.8/index.php", BeanRegister_Item.RegisterLoginItem.class, 1);
        mPostDao = new BazaarPostDao<>("https://api.app.example/1.0.8/index.php", BeanRegister_Item.RegisterLoginItem.class, 1);
        // Caching is turned off on both shared DAOs.
        mGetDao.setNoCache();
        mPostDao.setNoCache();
    }

    @Override
    public void registerListener(LoginBizListener listener) {
        this.mListener = listener;
    }

    @Override
    public void startData(Object... objects) {
        // objects[0] must be an AccountType, and the remaining slots depend on it: two strings for
        // the login types, a RegistType plus two strings for REGISTER_SUPPORT, three strings for
        // REGISTER_COMMON, a RegistType plus four strings for BIND_ACCOUNT, one for GET_REG_CODE,
        // none for LOGOUT_USER. Too few slots throws ArrayIndexOutOfBoundsException.
        switch ((AccountDto.AccountType) objects[0]) {
            case COMMON_TYPE:
                // String.valueOf turns a null argument into the text "null", which is then sent as
                // the value.
                initCommon(String.valueOf(objects[1]), String.valueOf(objects[2]));
                break;
            case WEIXIN_TYPE:
                initWeixin(String.valueOf(objects[1]), String.valueOf(objects[2]));
                break;
            case QQ_TYPE:
                initQQ(String.valueOf(objects[1]), String.valueOf(objects[2]));
                break;
            case REGISTER_SUPPORT:
                // Third-party register; the type in objects[1] picks the "qq" or "wx" source.
                qqCreateAccount((Zz_RegIndexUserinfo.RegistType) objects[1], String.valueOf(objects[2]), String.valueOf(objects[3]));
                break;
            case REGISTER_COMMON:
                registerAccount(String.valueOf(objects[1]), String.valueOf(objects[2]), String.valueOf(objects[3]));
                break;
            case LOGOUT_USER:
                outLoginUser();
                break;
            case BIND_ACCOUNT:
                // Order is type, username, password, openid, token.
                BindAccount((Zz_RegIndexUserinfo.RegistType) objects[1], String.valueOf(objects[2]), String.valueOf(objects[3]),
                        String.valueOf(objects[4]), String.valueOf(objects[5]));
                break;
            case GET_REG_CODE:
                getRegCode(String.valueOf(objects[1]));
                break;
            default:
                break;
        }
    }

    /**
     * 获取注册验证码
     *
     * @param phone
     */
    public void getRegCode(String phone) {
        // A new DAO per call, so code requests do not touch the parameters on the shared DAOs.
        BazaarGetDao mDao = new BazaarGetDao<>("https://api.app.example/1.0.8/index.php", Object.class,
                3);
        mDao.putParams("m", "sms");
        mDao.putParams("a", "getCode");
        mDao.putParams("tel", phone);
        mDao.registerListener(new LoginLoadListener<BazaarGetDao>(mDao, AccountType.GET_REG_CODE, mListener));
        mDao.asyncDoAPI();
    }

    private void initCommon(String name, String pswd) {
        // The operation goes in the URL suffix here, while the GET requests send it as the m and a
        // parameters.
        mPostDao.putUrlStern("?m=user&a=Login");
        mPostDao.putParams("username", name);
        mPostDao.putParams("password", pswd);
        // Every login, register and bind request sends the device token from Zz_Application with
        // it.
        mPostDao.putParams("device_token", Zz_Application.getUmengToken());
        mPostDao.registerListener(new LoginLoadListener<BazaarPostDao>(mPostDao, AccountType.COMMON_TYPE, mListener));
        mPostDao.asyncDoAPI();
    }


    private void initWeixin(String name, String pswd) {
        mGetDao.putParams("m", "other");
        mGetDao.putParams("a", "Login");
        mGetDao.putParams("openid", name);
        // The third-party token is URL-encoded here, but in qqCreateAccount it is sent as given.
        mGetDao.putParams("token", URLEncoder.encode(pswd));
        mGetDao.putParams("from", "wx");
        mGetDao.putParams("device_token", Zz_Application.getUmengToken());
        // When a user is already logged in, uid and authcode are added alongside the third-party
        // openid and token.
        if (LoginSystemManage.getInstance(mContext).isLogin()) {
            mGetDao.putParams("uid", LoginSystemManage.getInstance(mContext).getUserID());
            mGetDao.putParams("authcode", LoginSystemManage.getInstance(mContext).getAuthcode());
        }
        mGetDao.registerListener(new LoginLoadListener<BazaarGetDao>(mGetDao, AccountType.WEIXIN_TYPE, mListener));
        mGetDao.asyncDoAPI();
    }

    /**
     * Sends the same parameters as initWeixin except that from is "qq".
     */
    private void initQQ(String name, String pswd) {
        mGetDao.putParams("m", "other");
        mGetDao.putParams("a", "Login");
        mGetDao.putParams("openid", name);
        mGetDao.putParams("token", URLEncoder.encode(pswd));
        mGetDao.putParams("from", "qq");
        if (LoginSystemManage.getInstance(mContext).isLogin()) {
            mGetDao.putParams("uid", LoginSystemManage.getInstance(mContext).getUserID());
            mGetDao.putParams("authcode", LoginSystemManage.getInstance(mContext).getAuthcode());
        }
        // device_token is added after the login check here; the parameter set ends up the same as
        // in the WeChat path.
        mGetDao.putParams("device_token", Zz_Application.getUmengToken());
        mGetDao.registerListener(new LoginLoadListener<BazaarGetDao>(mGetDao, AccountType.QQ_TYPE, mListener));
        mGetDao.asyncDoAPI();
    }

    private void registerAccount(String userName, String pswd, String code) {
        // Registration needs the code that getRegCode asked the server to send to the phone.
        mPostDao.putUrlStern("?m=user&a=reg");
        mPostDao.putParams("username", userName);
        mPostDao.putParams("password", pswd);
        mPostDao.putParams("code", code);
        mPostDao.putParams("device_token", Zz_Application.getUmengToken());
        mPostDao.registerListener(new LoginLoadListener<BazaarPostDao>(mPostDao, AccountType.REGISTER_COMMON, mListener));
        mPostDao.asyncDoAPI();
    }

    private void outLoginUser() {
        // Built per call like the one in getRegCode.
        BazaarGetDao mDao = new BazaarGetDao<>("https://api.app.example/1.0.8/index.php", Object.class,
                3);
        mDao.putParams("m", "user");
        mDao.putParams("a", "logout");
        // uid and authcode are only sent when LoginSystemManage reports a logged-in user;
        // otherwise the logout request has just m and a.
        if (LoginSystemManage.getInstance(mContext).isLogin()) {
            mDao.putParams("uid", LoginSystemManage.getInstance(mContext).getUserID());
            mDao.putParams("authcode", LoginSystemManage.getInstance(mContext).getAuthcode());
        }
        mDao.registerListener(new LoginLoadListener<BazaarGetDao>(mDao, AccountType.LOGOUT_USER, mListener));
        mDao.asyncDoAPI();
    }

    /**
     * Set by qqCreateAccount and BindAccount, so getmRegistType returns the third-party type of
     * the latest of those calls, or null if neither has run.
     */
    Zz_RegIndexUserinfo.RegistType mRegistType;

    /**
     * 第三方注册登录接口
     *
     * @param name qq openid
     * @param pswd qq token
     */
    private void qqCreateAccount(Zz_RegIndexUserinfo.RegistType type, String name, String pswd) {
        // The type is stored before the request starts, so it is readable through getmRegistType
        // while the reply is pending.
        this.mRegistType = type;
        String from = "";
        AccountType t = null;
        // Maps the register type to the from parameter and to the AccountType the result is
        // reported under: QQ gives "qq" and QQ_TYPE, WX gives "wx" and WEIXIN_TYPE.
        switch (type) {
            case QQ:
                from = "qq";
                t = AccountType.QQ_TYPE;
                break;
            case WX:
                from = "wx";
                t = AccountType.WEIXIN_TYPE;
                break;
            // Any other type leaves from empty and the AccountType null.
            default:
                break;
        }
        mGetDao.putParams("m", "other");
        mGetDao.putParams("a", "Login");
        mGetDao.putParams("openid", name);
        mGetDao.putParams("token", pswd);
        mGetDao.putParams("from", from);
        // ac=reg marks this as account creation; otherwise the parameters match a plain
        // third-party login.
        mGetDao.putParams("ac", "reg");
        mGetDao.putParams("device_token", Zz_Application.getUmengToken());
        // The result is reported as QQ_TYPE or WEIXIN_TYPE, not REGISTER_SUPPORT, so it reaches
        // the listener through the same branch as a plain third-party login.
        mGetDao.registerListener(new LoginLoadListener<BazaarGetDao>(mGetDao, t, mListener));
        mGetDao.asyncDoAPI();
    }

    public RegistType getmRegistType() {
        return mRegistType;
    }

    /**
     * 第三方注册接口
     *
     * @param type
     * @param openid
     * @param token
     */
    private void BindAccount(Zz_RegIndexUserinfo.RegistType type, String username, String password, String openid,
                             String token) {
        // Stored for getmRegistType, as in qqCreateAccount; here the type only chooses from, since
        // the result is always reported as BIND_ACCOUNT.
        this.mRegistType = type;
        String from = "";
        switch (type) {
            case QQ:
                from = "qq";
                break;
            case WX:
                from = "wx";
                break;
            default:
                break;
        }
        mPostDao.putUrlStern("?m=other&a=Login");
        mPostDao.putParams("openid", openid);
        mPostDao.putParams("token", URLEncoder.encode(token));
        mPostDao.putParams("from", from);
        // ac=bind sends the existing username and password together with the third-party openid
        // and token, so the server can link the two.
        mPostDao.putParams("ac", "bind");
        mPostDao.putParams("username", username);
        mPostDao.putParams("password", password);
        mPostDao.putParams("device_token", Zz_Application.getUmengToken());
        mPostDao.registerListener(new LoginLoadListener<BazaarPostDao>(mPostDao, AccountType.BIND_ACCOUNT, mListener));
        mPostDao.asyncDoAPI();
    }

    /**
     * One instance per request; it keeps the DAO that ran the request so onComplete can read
     * status, data and page from it.
     */
    public class LoginLoadListener<T> extends BaseLoadListener {
        private AccountType mType;
        /**
         * Shadows the outer field and keeps the listener given at construction.
         */
        private LoginBizListener mListener;
        private T mDao;
        private RegistType mRegistType;

        /**
         * The listener is cast to LoginBizListener here, so another BaseBizListener type throws
         * ClassCastException at construction.
         */
        public LoginLoadListener(T dao, AccountType type, BaseBizListener listener) {
            this.mType = type;
            this.mListener = (LoginBizListener) listener;
            this.mDao = dao;
        }

        public LoginLoadListener(T dao, AccountType type, RegistType registType, BaseBizListener listener) {
            this.mType = type;
            this.mListener = (LoginBizListener) listener;
            this.mDao = dao;
            this.mRegistType = registType;
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            // Transport or server errors are forwarded with the operation type, code and message
            // from the Result.
            mListener.errerResult(mType, result.getCode(), result.getErrmsg());
        }

        @Override
        public void onComplete(IDao.ResultType type) {
            super.onComplete(type);
            ForumDataDto dto;
            // Picks how to report the result from the operation type fixed at construction, not
            // from the ResultType argument.
            switch (mType) {
                case COMMON_TYPE:
                    // Only password login checks status: a status of 1 from the POST DAO counts as
                    // success, and any other status is reported through errerResult with the DAO's
                    // error code and message.
                    if (mDao instanceof BazaarPostDao
                            && ((BazaarPostDao) mDao).getStatus() == 1) {
                        mListener.dataResult(AccountType.COMMON_TYPE, ((BazaarPostDao) mDao).getData(),
                                ((BazaarPostDao) mDao).getPage(), ((BazaarPostDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
                case WEIXIN_TYPE:
                    if (mDao instanceof BazaarGetDao) {
                        // Third-party login results are wrapped in a new ForumDataDto holding the
                        // raw DAO data before they are handed on.
                        dto = new ForumDataDto();
                        dto.setObj(((BazaarGetDao) mDao).getData());
                        mListener.dataResult(AccountType.WEIXIN_TYPE, dto, ((BazaarGetDao) mDao).getPage(),
                                ((BazaarGetDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
                case QQ_TYPE:
                    if (mDao instanceof BazaarGetDao) {
                        dto = new ForumDataDto();
                        dto.setObj(((BazaarGetDao) mDao).getData());
                        mListener.dataResult(AccountType.QQ_TYPE, dto, ((BazaarGetDao) mDao).getPage(),
                                ((BazaarGetDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
                case REGISTER_SUPPORT:
                    if (mDao instanceof BazaarGetDao) {
                        dto = new ForumDataDto();
                        dto.setObj(((BazaarPostDao) mDao).getData());
                        mListener.dataResult(AccountType.REGISTER_SUPPORT, dto, ((BazaarGetDao) mDao).getPage(),
                                ((BazaarGetDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
                case REGISTER_COMMON:
                    if (mDao instanceof BazaarPostDao) {
                        dto = new ForumDataDto();
                        dto.setObj(((BazaarPostDao) mDao).getData());
                        mListener.dataResult(AccountType.REGISTER_COMMON, dto, ((BazaarPostDao) mDao).getPage(),
                                ((BazaarPostDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
                case LOGOUT_USER:
                    if (mDao instanceof BazaarGetDao) {
                        // Logout passes null data and page; only the status tells the listener the
                        // outcome.
                        mListener.dataResult(AccountType.LOGOUT_USER, null, null, ((BazaarGetDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
                case BIND_ACCOUNT:
                    // Bind and code results pass the DAO data as it is, without a ForumDataDto
                    // wrapper.
                    if (mDao instanceof BazaarPostDao) {
                        mListener.dataResult(AccountType.BIND_ACCOUNT, ((BazaarPostDao) mDao).getData(),
                                ((BazaarPostDao) mDao).getPage(), ((BazaarPostDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
                case GET_REG_CODE:
                    if (mDao instanceof BazaarGetDao) {
                        mListener.dataResult(AccountType.GET_REG_CODE, ((BazaarGetDao) mDao).getData(),
                                ((BazaarGetDao) mDao).getPage(), ((BazaarGetDao) mDao).getStatus());
                    } else {
                        mListener.errerResult(((BazaarPostDao) mDao).getErrerResult().getCode(),
                                ((BazaarPostDao) mDao).getErrerResult().getErrmsg());
                    }
                    break;
            }
        }
    }
}
