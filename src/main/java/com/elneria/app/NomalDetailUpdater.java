/*
 * Runnable that fills Zz_NomalActivity's detail footer once an item is loaded. It shows the button
 * bar and routes comment, share and praise taps to the activity. It then stores the item as
 * currentItem and draws the praise count and icon from it.
 */
package com.elneria.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jq.commont.bean.Bean_Item;
import com.elneria.chat.R;

class NomalDetailUpdater implements Runnable {

	final Zz_NomalActivity activity;

	private final Bean_Item item;

	NomalDetailUpdater(final Zz_NomalActivity activity,final Bean_Item item) {this.activity=activity;this.item=item;}

	@Override
	public void run() {

		activity.findViewById(R.id.inner_bt_nomal).setVisibility(View.VISIBLE);
		activity
				.findViewById(R.id.nomal_comment_content)
				.setOnClickListener(activity);
		activity
				.findViewById(R.id.nomal_share_content)
				.setOnClickListener(activity);
		//TODO 当跳过登录页面直接进入详情的时候 ，是否出现点赞功能
		activity.findViewById(R.id.nomal_praise_content).setOnClickListener(
				activity);
		// Set before the praise drawing below, which reads currentItem rather than the item field.
		activity.currentItem = item;

		// 实现点赞的显示
		ImageView praiseImage = (ImageView) activity
				.findViewById(R.id.nomal_praise_img);
		TextView praiseCount = (TextView) activity
				.findViewById(R.id.nomal_praise_count);

		// A count of zero or less clears the text instead of showing 0.
		if (activity.currentItem.getRecommend_add() > 0) {
			praiseCount.setText(activity.currentItem.getRecommend_add() + "");
		} else {
			praiseCount.setText("");
		}

		if (activity.currentItem.isPraise()) {
			praiseImage.setImageResource(R.drawable.ic_detail_zan_click);
			praiseCount.setTextColor(0xFFFF6960);
		} else {
			praiseImage.setImageResource(R.drawable.ic_detail_zan_nomal);
			praiseCount.setTextColor(0xFF999999);
		}
	
}
}
