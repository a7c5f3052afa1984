package com.elneria.app.forum;

import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpLinstener;

/**
 * Listens for ForumInfoClient and shows the circle's description in its text view.
 */
class DescriptionHolder implements Jq_HttpLinstener {

	static class Holder {
		TextView text;
	}

	final Holder holder = new Holder();

	DescriptionHolder(TextView text) {
		holder.text = text;
	}

	@Override
	public void onResult(Base_Bean data) {
		if (data.isSucess()) {
			holder.text.post(new SetDescriptionRunnable(this, (Bean_List.BeanQuanziItemInfo) data));
		}
	}
}
