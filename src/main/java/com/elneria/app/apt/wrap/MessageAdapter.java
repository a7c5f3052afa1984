/*
 * Adapts a list of chat messages to recycled rows held by ViewHolder. getView mirrors the current
 * user's own rows and shows either text or an image. It attaches avatar, long-click and resend
 * listeners built with this adapter, and sets the loading, percent and fail views from the message
 * status. Sending goes through EMChatManager with a callback chosen by message type, and each
 * callback gets the row's holder so it can update that row.
 */
package com.elneria.app.apt.wrap;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The rows of one conversation. A row shows its message's status, and a message still to send (CREATE) is sent
 * when its row is first shown.
 */
public class MessageAdapter extends BaseAdapter {
	final Activity activity;
	final Context context;
	private final List<EMMessage> messages;
	/**
	 * The user name compared with each message's sender to pick out the user's own messages.
	 */
	private final String me;

	public MessageAdapter(Activity activity, List<EMMessage> messages, String me) {
		this.activity = activity;
		this.context = activity;
		this.messages = messages;
		this.me = me;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.zz_chat_row, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		EMMessage message = messages.get(position);
		// Own messages get right-to-left layout, which mirrors the row so they sit on the other
		// side.
		convertView.setLayoutDirection(message.getFrom().equals(me) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
		// Only the uid is set; the avatar click listener gets this partial user.
		Bean_UserInfo sender = new Bean_UserInfo();
		sender.setUid(message.getFrom());
		holder.avatar.setOnClickListener(new UserInfoClickListener(this, sender));
		boolean text = message.getType() == EMMessage.Type.TXT;
		holder.textView.setVisibility(text ? View.VISIBLE : View.GONE);
		holder.imageView.setVisibility(text ? View.GONE : View.VISIBLE);
		if (text) {
			holder.textView.setText(message.getBody());
			holder.textView.setOnLongClickListener(new TextLongClickListener(this, message.getBody(), position));
		} else {
			// For any non-text message the body is used as the image URI.
			ImageLoader.getInstance().displayImage(message.getBody(), holder.imageView);
			holder.imageView.setOnLongClickListener(new ContextMenuLongClickListener(this, position));
		}
		// The percent starts at 0% for a new send, and the status checks below are read after send
		// returns.
		if (message.status == EMMessage.Status.CREATE) {
			holder.progressText.setText("0%");
			send(message, holder);
		}
		boolean sending = message.status == EMMessage.Status.INPROGRESS;
		holder.loadingView.setVisibility(sending ? View.VISIBLE : View.GONE);
		holder.progressText.setVisibility(sending ? View.VISIBLE : View.GONE);
		holder.failView.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		// Every row gets a resend listener, but the fail view is visible only for FAIL.
		holder.failView.setOnClickListener(new ResendClickListener(this, position, message));
		return convertView;
	}

	private void send(final EMMessage message, final ViewHolder holder) {
		// Only IMAGE messages get the callback that also receives the message; text and every
		// other type use MessageSendCallback.
		if (message.getType() != EMMessage.Type.IMAGE) {
			EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, holder));
			return;
		}
		EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, message, holder));
	}

	/**
	 * Keeps the row's child views in the row tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		final ImageView avatar;
		final TextView textView;
		final ImageView imageView;
		final View loadingView;
		final TextView progressText;
		final View failView;

		ViewHolder(View row) {
			avatar = (ImageView) row.findViewById(R.id.chat_row_avatar);
			textView = (TextView) row.findViewById(R.id.chat_row_text);
			imageView = (ImageView) row.findViewById(R.id.chat_row_image);
			loadingView = row.findViewById(R.id.chat_row_loading);
			progressText = (TextView) row.findViewById(R.id.chat_row_percent);
			failView = row.findViewById(R.id.chat_row_fail);
		}
	}
}
