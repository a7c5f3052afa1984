/*
 * Backs a list of topic cards with a list of TopicMainDto. Callers fill it with setData and empty
 * it with clearData; neither one notifies the list, so callers call notifyDataSetChanged
 * afterwards. Each row shows the first picture, if there is one, and the subject. When the subject
 * is empty it shows the message with image tags removed instead. It also shows an author line with
 * recommendation and reply counts. The card and its author text share one click listener and both
 * carry the row's dto as tag, so the listener can read the topic from v.getTag().
 */
package com.elneria.app.presentation.view.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.chat.R;
import com.mini.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Topic cards; the card and its author row carry the TopicMainDto as tag and report clicks to the listener. */
public class TopicMainListAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final View.OnClickListener mListener;
    private final List<TopicMainDto> mData = new ArrayList<TopicMainDto>();

    public TopicMainListAdapter(Activity activity, View.OnClickListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void clearData() {
        mData.clear();
    }

    public void setData(List<TopicMainDto> data) {
        // Appends to what is already there, so paging adds rows. Call clearData first to replace
        // the list.
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every field below is set on each call, so nothing
        // from the previous topic remains.
        View view = convertView != null ? convertView
                : mActivity.getLayoutInflater().inflate(R.layout.zz_topic_main_list_item, parent, false);
        TopicMainDto dto = mData.get(position);
        TextView user = (TextView) view.findViewById(R.id.zz_topic_list_item_uset_layout);
        view.setTag(dto);
        view.setOnClickListener(mListener);
        user.setTag(dto);
        user.setOnClickListener(mListener);
        ImageView pic = (ImageView) view.findViewById(R.id.topic_item_pic);
        // Only the first picture is shown. A null or empty picture array hides the image view.
        String url = dto.getPic() != null && dto.getPic().length > 0 ? dto.getPic()[0] : null;
        pic.setVisibility(url != null ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(url, pic, ImageConfig.zz_list_img_huaticontent);
        ((TextView) view.findViewById(R.id.topic_item_subject)).setText(TextUtils.isEmpty(dto.getSubject())
                ? ImageTextUtils.removeImageTags(dto.getMessage()) : dto.getSubject());
        // The format string receives the author, recommend_add and replies, in that order.
        user.setText(mActivity.getString(R.string.zz_topic_item_author, dto.getAuthor(), dto.getRecommend_add(),
                dto.getReplies()));
        return view;
    }
}
