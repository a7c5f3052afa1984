/*
 * Handles a follow reply on the push feed: success marks the item followed, refreshes and toasts,
 * and the feed's message ends on every path.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_MainPushItem;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class PushFollowListener implements Jq_HttpLinstener {
    private final Bean_MainPushItem item;
    final Zz_Push push;

    PushFollowListener(Zz_Push push, Bean_MainPushItem item) {
        this.push = push;
        this.item = item;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            item.isGuanzhu = true;
            push.notifyDataSetChanged();
            ToastUtil.showToast("已关注");
        } else if (push.getActivity() == null || !push.isResumed() || !LoginGuard.handleBeanError(push.getActivity(), bean)) {
            ToastUtil.showToast("请求超时，请重试");
        }
        push.endMessage();
    }
}
