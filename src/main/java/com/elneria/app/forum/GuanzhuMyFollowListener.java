/*
 * Follow handling for the user's own followed list: success sets follow to 1 and mutual to "1" on
 * the entry, refreshes and toasts, and the message is ended on both paths.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class GuanzhuMyFollowListener implements Jq_HttpLinstener {
    private final Bean_Flow mb;
    final Zz_MyGuanzhuMy my;

    GuanzhuMyFollowListener(Zz_MyGuanzhuMy my, Bean_Flow mb) {
        this.my = my;
        this.mb = mb;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            mb.setIs_follow(1);
            mb.setMutual("1");
            my.notifyDataSetChanged();
            ToastUtil.showToast("已关注");
        } else if (my.getActivity() == null || !my.isResumed() || !LoginGuard.handleBeanError(my.getActivity(), bean)) {
            ToastUtil.showToast("请求超时，请重试");
        }
        my.endMessage();
    }
}
