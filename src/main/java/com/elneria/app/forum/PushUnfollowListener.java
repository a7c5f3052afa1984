/*
 * Handles an unfollow reply on the push feed: success clears the item's followed flag, refreshes
 * the list and toasts, and endMessage runs after both branches.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_MainPushItem;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class PushUnfollowListener implements Jq_HttpLinstener {
    private final Bean_MainPushItem item;
    final Zz_Push push;

    PushUnfollowListener(Zz_Push push, Bean_MainPushItem item) {
        this.push = push;
        this.item = item;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            item.isGuanzhu = false;
            push.notifyDataSetChanged();
            ToastUtil.showToast("已取消关注");
        } else {
            // handled remains false for a detached or paused fragment, so those cases and any
            // error the login guard declines all end with the timeout toast.
            boolean handled = false;
            if (push.getActivity() != null && push.isResumed()) {
                handled = LoginGuard.handleBeanError(push.getActivity(), bean);
            }
            if (!handled) {
                ToastUtil.showToast("请求超时，请重试");
            }
        }
        push.endMessage();
    }
}
