/*
 * Handles the reply to an unfollow request in the user's followed list: success resets follow to 0
 * and mutual to "0", refreshes and toasts, and endMessage runs after either branch.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class GuanzhuMyUnfollowListener implements Jq_HttpLinstener {
    private final Bean_Flow mb;
    final Zz_MyGuanzhuMy my;

    GuanzhuMyUnfollowListener(Zz_MyGuanzhuMy my, Bean_Flow mb) {
        this.my = my;
        this.mb = mb;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            mb.setIs_follow(0);
            mb.setMutual("0");
            my.notifyDataSetChanged();
            ToastUtil.showToast("已取消关注");
        } else {
            // handled stays false when the fragment is detached or paused, so the timeout toast
            // covers those cases as well as errors the login guard declines.
            boolean handled = false;
            if (my.getActivity() != null && my.isResumed()) {
                handled = LoginGuard.handleBeanError(my.getActivity(), bean);
            }
            if (!handled) {
                ToastUtil.showToast("请求超时，请重试");
            }
        }
        my.endMessage();
    }
}
