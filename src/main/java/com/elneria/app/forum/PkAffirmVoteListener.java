/*
 * Applies a successful affirmative PK vote locally: it marks the PK voted with the affirmative
 * side chosen and adds one to the affirmative count (12 becomes 13), then refreshes the page.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class PkAffirmVoteListener implements Jq_HttpLinstener {
    private final Bean_Item.Pk pk;
    final Zz_HuatiToPage page;

    PkAffirmVoteListener(Zz_HuatiToPage page, Bean_Item.Pk pk) {
        this.page = page;
        this.pk = pk;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            pk.wf_isvote = true;
            pk.wf_vote = true;
            pk.setAffirmvotes(pk.getAffirmvotes() + 1);
            page.notifyDataSetChanged();
        } else if (page.getActivity() == null || !page.isResumed() || !LoginGuard.handleBeanError(page.getActivity(), bean)) {
            ToastUtil.showToast("投票失败，请重试");
        }
    }
}
