/*
 * Handles the reply to a follow request from the followed-users list: success sets the entry's
 * follow flag to 1 and mutual to "1", refreshes and toasts, and the list's message ends in every
 * case.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class GuanzhuFollowListener implements Jq_HttpLinstener {
    private final Bean_Flow mb;
    final Zz_MyGuanzhu guanzhu;

    GuanzhuFollowListener(Zz_MyGuanzhu guanzhu, Bean_Flow mb) {
        this.guanzhu = guanzhu;
        this.mb = mb;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            mb.setIs_follow(1);
            mb.setMutual("1");
            guanzhu.notifyDataSetChanged();
            ToastUtil.showToast("已关注");
        } else if (guanzhu.getActivity() == null || !guanzhu.isResumed() || !LoginGuard.handleBeanError(guanzhu.getActivity(), bean)) {
            ToastUtil.showToast("请求超时，请重试");
        }
        guanzhu.endMessage();
    }
}
