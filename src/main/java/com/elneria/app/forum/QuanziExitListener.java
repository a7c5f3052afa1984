/*
 * Handles the reply to leaving a circle: success toasts the exit string and posts follow-up work
 * to the list's handler, and the list's message ends either way.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.nostra13.universalimageloader.commont.CommontUtil;

import org.incoding.mini.utils.ToastUtil;

class QuanziExitListener implements Jq_HttpLinstener {
    final Zz_MyQuanziList list;

    QuanziExitListener(Zz_MyQuanziList list) {
        this.list = list;
    }

    @Override
    public void onResult(Base_Bean data) {
        if (data.isSucess()) {
            ToastUtil.showToast(CommontUtil.getGlobeContext().getResources().getString(R.string.exit_succeed));
            list.handler.post(new QuanziExitRunnable(this));
        } else if (list.getActivity() == null || !LoginGuard.handleBeanError(list.getActivity(), data)) {
            ErrorReporter.report(data);
        }
        list.endMessage();
    }
}
