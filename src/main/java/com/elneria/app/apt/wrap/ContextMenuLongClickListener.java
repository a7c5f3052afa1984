/*
 * A long press on a message row opens the ContextMenu activity for result with request code 3,
 * passing the row position and the ordinal of that message's type.
 */
package com.elneria.app.apt.wrap;

import android.content.Intent;
import android.view.View;

import com.elneria.app.presentation.view.message.huanxin.ContextMenu;

class ContextMenuLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	private final int position;
	ContextMenuLongClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// The ordinal follows the enum's declaration order, so reordering the type enum changes
		// the number the menu receives.
		adapter.activity.startActivityForResult((new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type",
				adapter.getItem(position).getType().ordinal()), 3);
		return true;
	}
}
