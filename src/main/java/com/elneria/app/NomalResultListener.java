/*
 * HTTP result listener for Zz_NomalActivity whose onResult ignores the response entirely.
 */
package com.elneria.app;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.net.Jq_HttpLinstener;

class NomalResultListener implements Jq_HttpLinstener {

	final Zz_NomalActivity activity;

	NomalResultListener(final Zz_NomalActivity activity) {this.activity=activity;}

	@Override
	public void onResult(Base_Bean data) {
	}
	
}
