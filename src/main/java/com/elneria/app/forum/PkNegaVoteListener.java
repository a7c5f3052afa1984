/*
 * Applies a successful negative PK vote locally: wf_isvote becomes true and wf_vote false to
 * record the negative side, and the negative count rises by one (4 becomes 5) before the page
 * refreshes.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class PkNegaVoteListener implements Jq_HttpLinstener {
    private final Bean_Item.Pk pk;
    final Zz_HuatiToPage page;

    PkNegaVoteListener(Zz_HuatiToPage page, Bean_Item.Pk pk) {
        this.page = page;
        this.pk = pk;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            pk.wf_isvote = true;
            pk.wf_vote = false;
            pk.setNegavotes(pk.getNegavotes() + 1);
            page.notifyDataSetChanged();
        } else {
            // The login guard is tried only while the page is attached and resumed; otherwise, or
            // if it declines, a vote-failed toast shows.
            boolean handled = false;
            if (page.getActivity() != null && page.isResumed()) {
                handled = LoginGuard.handleBeanError(page.getActivity(), bean);
            }
            if (!handled) {
                ToastUtil.showToast("投票失败，请重试");
            }
        }
    }
}
