/*
 * Handles the delete-topic response for Zz_NomalActivity: success records the deleted tid in
 * TopicStatus and closes the activity, and failure only shows a toast.
 */
package com.elneria.app;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

import org.incoding.mini.utils.ToastUtil;

class DeleteTopicListener implements Jq_HttpLinstener {

	final Zz_NomalActivity activity;

	DeleteTopicListener(final Zz_NomalActivity activity) {this.activity=activity;}

	@Override
	public void onResult(Base_Bean data) {
		if (data.isSucess()) {
			ToastUtil.showToast("删除成功");
			com.elneria.app.state.TopicStatus.topicDeleted = true ;
			com.elneria.app.state.TopicStatus.deletedTid = activity.currentItem.getTid();
			activity.finish();
		} else {
			ToastUtil.showToast("删除失败");
		}
		// Runs on both outcomes, so the loading indicator is hidden even after finish().
		activity.hideLoading();
	}
	
}
