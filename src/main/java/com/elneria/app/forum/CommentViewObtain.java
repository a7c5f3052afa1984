/*
 * Draws the comment and reply rows for CommentListFragment. ImageTextUtils splits each message
 * into text parts, shown with faces, and image parts, shown as thumbnails that open the big image
 * through mImgDialog. Only comment rows show the praise count and the first replies with a link to
 * all of them. The clickable views forward taps to the fragment's listener and carry the bean as
 * tag, which the fragment reads in onClick.
 */
package com.elneria.app.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Comment;
import com.mini.app.commont.ImageConfig;

import org.incoding.mini.ui.Base_ViewObtain;
import org.incoding.mini.utils.DateLineUtils;

/**
 * A comment row (wf_type 6: praise, its first replies, the reply count) or a reply row (wf_type 7).
 * The message shows faces and its [img=w,h]thumb,big[/img] images; a tap on an image opens the big one.
 */
class CommentViewObtain extends Base_ViewObtain implements View.OnClickListener {

	/**
	 * These views report to the fragment and are also the views tagged in updateView, so one list
	 * serves both.
	 */
	private static final int[] CLICKS = {R.id.userIcon, R.id.inner_content, R.id.zz_comment_praise, R.id.zz_comment_more};

	CommentViewObtain(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Object model, int position, View convertView, ViewGroup parent) {
		View row = getView(R.layout.zz_listitem_comment);
		for (int id : CLICKS) {
			// Listeners are wired once per new view; updateView only refreshes the tags.
			row.findViewById(id).setOnClickListener(mListener);
		}
		return row;
	}

	@Override
	public void updateView(Object model, int position, View row) {
		Bean_Comment c = (Bean_Comment) model;
		// wf_type 6 is a comment; 7 is a reply, which hides praise, replies and the more link.
		boolean comment = c.getWf_type() == 6;
		mImageLoader.displayImage(c.getAvatar(), (ImageView) row.findViewById(R.id.userIcon), ImageConfig.zz_list_user_icon);
		((TextView) row.findViewById(R.id.userName)).setText(c.getAuthor());
		((TextView) row.findViewById(R.id.userShwoTime)).setText(DateLineUtils.getDateSp(c.getDateline()));
		fill((LinearLayout) row.findViewById(R.id.inner_content), c.getMessage());
		TextView praise = (TextView) row.findViewById(R.id.zz_comment_praise);
		praise.setText(mActivity.getString(R.string.zz_comment_praise, c.getRecommend_add()));
		// Red when praised, grey otherwise.
		praise.setTextColor(c.isPraise() ? 0xFFFF6960 : 0xFF999999);
		praise.setVisibility(comment ? View.VISIBLE : View.GONE);
		LinearLayout replies = (LinearLayout) row.findViewById(R.id.zz_comment_replies);
		// Cleared because row views are reused, and fill clears only inner_content itself.
		replies.removeAllViews();
		// Replies show only for a comment with a reply array and a positive replyTotal; the more
		// link uses the same test.
		boolean more = comment && c.getReply() != null && c.getReplyTotal() > 0;
		for (int i = 0; more && i < c.getReply().length; i++) {
			fill(replies, c.getReply()[i].getAuthor() + "：" + c.getReply()[i].getMessage());
		}
		TextView moreView = (TextView) row.findViewById(R.id.zz_comment_more);
		moreView.setText(mActivity.getString(R.string.zz_comment_more, c.getReplyTotal()));
		moreView.setVisibility(more ? View.VISIBLE : View.GONE);
		for (int id : CLICKS) {
			row.findViewById(id).setTag(c);
		}
	}

	private void fill(LinearLayout box, String message) {
		// Only the message box is cleared here; the replies box was cleared once by updateView so
		// that several replies can be appended to it.
		if (box.getId() == R.id.inner_content) {
			box.removeAllViews();
		}
		for (String part : ImageTextUtils.splitImageSegments(message)) {
			if (part.startsWith("[img=")) {
				// Splits what follows the first ']' on commas; the first URL is loaded as the
				// thumbnail and the last is kept for the big view, so with one URL both are the
				// same.
				String[] urls = part.substring(part.indexOf(']') + 1).split(",");
				ImageView image = (ImageView) getView(R.layout.zz_topic_details_img_item);
				image.setTag(urls[urls.length - 1]);
				image.setOnClickListener(this);
				// Each image is added to the dialog's image set whenever the row is drawn.
				mImgDialog.addImage(urls[urls.length - 1]);
				// The thumbnail box is half of maxWidth wide and a third of it high.
				box.addView(image, new LinearLayout.LayoutParams((int) maxWidth / 2, (int) maxWidth / 3));
				mImageLoader.displayImage(urls[0], image, ImageConfig.zz_list_img_huaticontent);
			} else if (part.trim().length() > 0) {
				TextView text = (TextView) getView(R.layout.zz_dy_txt_title2);
				text.setText(ImgOperateController.getInstance(mActivity).operateContainesImgMeg(part));
				box.addView(text);
			}
		}
	}

	@Override
	public void onClick(View v) {
		mImgDialog.showImage((String) v.getTag());
	}
}
