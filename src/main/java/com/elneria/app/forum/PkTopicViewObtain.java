/*
 * Extends PollTopicViewObtain's topic head. When the topic has a Pk, two buttons inside
 * inner_content show each side's point and vote count, and both are disabled once wf_isvote is
 * true.
 */
package com.elneria.app.forum;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elneria.app.apt.wrap.PollTopicViewObtain;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Item;

/** The topic head of Zz_HuatiToPage; a debate (pk) adds its two sides as vote buttons with their counts. */
class PkTopicViewObtain extends PollTopicViewObtain {

	PkTopicViewObtain(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public void updateView(Object model, int position, View row) {
		super.updateView(model, position, row);
		Bean_Item.Pk pk = ((Bean_Item) model).getPk();
		if (pk != null) {
			LinearLayout inner = (LinearLayout) row.findViewById(R.id.inner_content);
			// The button text is the side's point, two spaces, then its vote count.
			side(inner, R.id.zz_pk_affirm, pk.getAffirmpoint() + "  " + pk.getAffirmvotes(), pk.wf_isvote);
			side(inner, R.id.zz_pk_nega, pk.getNegapoint() + "  " + pk.getNegavotes(), pk.wf_isvote);
		}
	}

	/**
	 * Looks the button up by id first, so a reused row keeps one button per side instead of
	 * gaining another on each bind.
	 */
	private void side(LinearLayout inner, int id, String text, boolean voted) {
		Button button = (Button) inner.findViewById(id);
		if (button == null) {
			button = new Button(mActivity);
			button.setId(id);
			button.setOnClickListener(mListener);
			inner.addView(button);
		}
		button.setText(text);
		button.setEnabled(!voted);
	}
}
