/*
 * Updates a poll in place after the vote request answers: success records the vote locally and
 * toasts, failure goes to the login guard or else the error reporter, and the page's message ends
 * either way.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.util.LoginGuard;

import org.incoding.mini.utils.ToastUtil;

class PollVoteListener implements Jq_HttpLinstener {
    private final Bean_Item.Poll poll;
    final Zz_HuatiToPage page;

    PollVoteListener(Zz_HuatiToPage page, Bean_Item.Poll poll) {
        this.page = page;
        this.poll = poll;
    }

    @Override
    public void onResult(Base_Bean bean) {
        if (bean.isSucess()) {
            // Marks the poll as voted, adds one voter and one vote to every selected option and to
            // the total. With several selections, each one gains one vote.
            poll.setP_Ok(true);
            poll.setVoters(poll.getVoters() + 1);
            // Example: options A and C are selected with 5 and 2 votes, the total is 20 and there
            // are 9 voters; afterwards A has 6, C has 3, the total is 22 and there are 10 voters.
            for (int i = 0; i < poll.getOption().length; i++) {
                if (poll.getOption()[i].isSelect()) {
                    poll.getOption()[i].setVotes(poll.getOption()[i].getVotes() + 1);
                    poll.setVotetotal(poll.getVotetotal() + 1);
                }
            }
            page.notifyDataSetChanged();
            ToastUtil.showToast("投票成功");
        } else {
            boolean handled = false;
            if (page.getActivity() != null && page.isResumed()) {
                handled = LoginGuard.handleBeanError(page.getActivity(), bean);
            }
            // The error is reported only when the login guard was skipped or declined it.
            if (!handled) {
                ErrorReporter.report(bean);
            }
        }
        page.endMessage();
    }
}
