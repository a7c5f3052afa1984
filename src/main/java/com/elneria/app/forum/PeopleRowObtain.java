/*
 * Draws one row type for two beans. A Bean_Flow gives name, avatar and follow state with no
 * message; any other model is read as a Bean_MainPushItem and also shows its message. The follow
 * button appears only when the screen asked for it. Row and button both carry the model as tag and
 * send taps to the screen's listener.
 */
package com.elneria.app.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Flow;
import com.jq.commont.bean.Bean_MainPushItem;
import com.mini.app.commont.ImageConfig;

import org.incoding.mini.ui.Base_ViewObtain;

/**
 * A person row (Bean_Flow) or a notice row (Bean_MainPushItem): avatar, name, notice text and, where the
 * screen handles it, the follow button. Row and button carry the bean as tag for the screen's listener.
 */
class PeopleRowObtain extends Base_ViewObtain {
	private final boolean followButton;

	PeopleRowObtain(View.OnClickListener listener, boolean followButton) {
		super(listener);
		this.followButton = followButton;
	}

	@Override
	public View createView(Object model, int position, View convertView, ViewGroup parent) {
		return getView(R.layout.zz_people_row);
	}

	@Override
	public void updateView(Object model, int position, View row) {
		// message stays null for a Bean_Flow, which hides the message line.
		String name, avatar, message = null;
		boolean followed;
		if (model instanceof Bean_Flow) {
			Bean_Flow flow = (Bean_Flow) model;
			name = flow.getNickName();
			avatar = flow.getAvatar();
			// is_follow 1 means followed; any other value shows the follow label.
			followed = flow.getIs_follow() == 1;
		} else {
			Bean_MainPushItem item = (Bean_MainPushItem) model;
			name = item.getNickName();
			avatar = item.getAvatar();
			message = item.getMessage();
			followed = item.isGuanzhu;
		}
		((TextView) row.findViewById(R.id.people_name)).setText(name);
		TextView messageView = (TextView) row.findViewById(R.id.people_message);
		messageView.setText(message);
		messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
		mImageLoader.displayImage(avatar, (ImageView) row.findViewById(R.id.people_avatar), ImageConfig.zz_list_user_icon);
		TextView follow = (TextView) row.findViewById(R.id.people_follow);
		// The label is set even when the button is hidden.
		follow.setText(followed ? R.string.people_followed : R.string.zz_row_follow);
		follow.setVisibility(followButton ? View.VISIBLE : View.GONE);
		follow.setTag(model);
		// Tags and listeners are set on every bind, so a reused row always points at its current
		// model.
		follow.setOnClickListener(mListener);
		row.setTag(model);
		row.setOnClickListener(mListener);
	}
}
