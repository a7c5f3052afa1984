/*
 * Handles the server response to the SetThreadRequest built by CompressSendListener, reaching
 * Zz_SendTopicActivity through that sender. It logs success or failure to EventAnalysisManager,
 * and both branches end by dismissing the loading dialog opened in onStart.
 */
package com.elneria.app;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants.EventSentTopicType;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.state.TopicStatus;
import com.elneria.app.util.LoginGuard;

class SendTopicResultListener implements Jq_HttpLinstener {

	final CompressSendListener sender;

	SendTopicResultListener(final CompressSendListener compressSendListener) {this.sender=compressSendListener;}

	@Override
	public void onResult(Base_Bean data) {
		// Success sets the activity's sendSuccess flag and the static TopicStatus.needRefresh before
		// finishing.
		if (data.isSucess()) {
			sender.activity.sendSuccess = true;
			TopicStatus.needRefresh = true;
			EventAnalysisManager.getInstance(sender.activity).analysisSentTopic(EventSentTopicType.SENTTOPIC_SUC);
			sender.activity.finish();
		} else {
			sender.activity.sendSuccess = false;
			// The return value of handleBeanError decides the reporting: when it is false the
			// response goes to ErrorReporter, and the failure event carries the response code as a
			// string either way.
			boolean isLogin = LoginGuard.handleBeanError(sender.activity, data);
			EventAnalysisManager.getInstance(sender.activity).analysisSentTopic(EventSentTopicType.SENTTOPIC_FAIL, data.getCode()+"");
			if(!isLogin){
				ErrorReporter.record(data);//主要记录非登陆的错误
			}
		}
		sender.activity.loadingDialog.dismissDialog();
	}
	
}
