/*
 * Handles the reply to a follow request from a topic page: success marks the item followed,
 * refreshes the list and shows a toast, and the page's message is ended after either branch.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class FollowListener implements Jq_HttpLinstener {
    private final Bean_Item item;
    final Zz_HuatiToPage page;

    FollowListener(Zz_HuatiToPage page, Bean_Item item) {
        this.page = page;
        this.item = item;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            item.isGuanzhu = true;
            page.notifyDataSetChanged();
            ToastUtil.showToast("已关注");
        } else {
            // Failure asks the login guard only while the page is attached and resumed; if the
            // guard was skipped or returned false, a timeout toast shows instead.
            boolean handled = false;
            if (page.getActivity() != null && page.isResumed()) {
                handled = LoginGuard.handleBeanError(page.getActivity(), bean);
            }
            if (!handled) {
                ToastUtil.showToast("请求超时，请重试");
            }
        }
        page.endMessage();
    }
}
