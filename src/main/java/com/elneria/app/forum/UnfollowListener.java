/*
 * Handles an unfollow reply on a topic page: success clears the item's followed flag, refreshes
 * and toasts, and the page's message ends on every path.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class UnfollowListener implements Jq_HttpLinstener {
    private final Bean_Item item;
    final Zz_HuatiToPage page;

    UnfollowListener(Zz_HuatiToPage page, Bean_Item item) {
        this.page = page;
        this.item = item;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            item.isGuanzhu = false;
            page.notifyDataSetChanged();
            ToastUtil.showToast("已取消关注");
        } else if (page.getActivity() == null || !page.isResumed() || !LoginGuard.handleBeanError(page.getActivity(), bean)) {
            ToastUtil.showToast("请求超时，请重试");
        }
        page.endMessage();
    }
}
