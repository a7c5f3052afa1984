/*
 * Handles the server's answer to a topic delete request. On success it records the deleted tid in
 * TopicStatus and closes the activity. In every case it then dismisses the dialog and ends the
 * progress message.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.state.TopicStatus;

import org.incoding.mini.utils.IntentUtils;
import org.incoding.mini.utils.ToastUtil;

class DeleteTopicCallback implements Jq_HttpLinstener {
	final Zz_HuatiNomal huatiFragment;

	DeleteTopicCallback(Zz_HuatiNomal nomal) {
		huatiFragment = nomal;
	}

	public void onResult(Base_Bean bean) {
		if (bean.isSucess()) {
			ToastUtil.showToast("删除成功");
			// TopicStatus is static, so the deletion flag and tid outlive this fragment and its
			// activity.
			TopicStatus.topicDeleted = true;
			TopicStatus.deletedTid = huatiFragment.threadInfo.getTid();
			if (huatiFragment.getActivity() != null) {
				huatiFragment.getActivity().finish();
				IntentUtils.endSubActivity(huatiFragment.getActivity());
			}
		} else {
			ToastUtil.showToast("删除失败");
		}
		// This runs after both the success and failure branches, so the dialog and progress
		// message always close.
		huatiFragment.dialogManager.dismissDialog();
		huatiFragment.endMessage();
	}
}
