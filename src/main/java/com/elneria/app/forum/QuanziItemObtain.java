/*
 * Draws one circle per row for Base_ObtainAdapter: the name over a second line from sub, and an
 * action button whose text comes from action. Subclasses override sub and action; with the default
 * null action the button is hidden. Row and button share the listener and both carry the circle as
 * tag.
 */
package com.elneria.app.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneria.chat.R;
import com.jq.commont.bean.BeanQuanziItem;

import org.incoding.mini.ui.Base_ViewObtain;

/**
 * One circle a row: name, a line under it, an action button (gone when action() is null); both tagged with it.
 */
public class QuanziItemObtain extends Base_ViewObtain {

	public QuanziItemObtain(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Object model, int position, View convertView, ViewGroup parent) {
		View row = getView(R.layout.zz_circle_item);
		row.setOnClickListener(mListener);
		row.findViewById(R.id.circle_action).setOnClickListener(mListener);
		return row;
	}

	@Override
	public void updateView(Object model, int position, View row) {
		BeanQuanziItem item = (BeanQuanziItem) model;
		row.setTag(item);
		((TextView) row.findViewById(R.id.circle_name)).setText(item.getName() + "\n" + sub(item));
		TextView action = (TextView) row.findViewById(R.id.circle_action);
		action.setTag(item);
		action.setText(action(item));
		// action is called twice per bind, once for the text and once for the visibility.
		action.setVisibility(action(item) == null ? View.GONE : View.VISIBLE);
	}

	protected String sub(BeanQuanziItem item) {
		return item.getDescription();
	}

	protected String action(BeanQuanziItem item) {
		return null;
	}
}
