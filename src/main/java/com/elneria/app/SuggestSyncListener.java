/*
 * Logs how many user replies the feedback sync sent; the activity given to the constructor is not
 * kept.
 */
package com.elneria.app;

import android.util.Log;

import java.util.List;

class SuggestSyncListener implements com.umeng.fb.d.a_2.SyncListener {
	SuggestSyncListener(Zz_SuggestActivity activity) {
	}

	@Override
	public void onSendUserReply(List<String> replies) {
		Log.d("SuggestSync", "sent " + replies.size() + " replies");
	}
}
