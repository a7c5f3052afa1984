/*
 * Renders a post-style list row whose body is rebuilt from Bean_Item.getComment_splist. Each
 * non-blank segment becomes an image block if it starts with "[attach]", or a text view otherwise.
 * createView inflates the row and caches its child views in a private holder set as the tag, and
 * updateView fills the row through that holder. Image addresses are added to the inherited
 * mImgDialog as segments are rendered, and NomalAttachClickListener opens the tapped one. The
 * user-info area, table name and report button share the constructor's listener. The source line
 * gets its own listener that opens the circle screen and logs an event.
 */
package com.elneria.app.apt.wrap;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.mini.app.commont.ImageConfig;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.chat.R;

import org.incoding.mini.ui.Base_ViewObtain;
import org.incoding.mini.utils.DateLineUtils;
import org.incoding.mini.utils.IntentUtils;

public class NomalHuaTiObtain extends Base_ViewObtain {

    @Override
    public View createView(Object model, int position, View convertView, ViewGroup parent) {
        return inflateItem((Base_Bean) model, position, convertView, parent);
    }

    @Override
    public void updateView(Object model, int position, View convertView) {
        fillItem((Base_Bean) model, position, convertView);
    }

    /**
     * A view cache stored as the row's tag; fillItem casts getTag() back to this type, so only
     * rows built by inflateItem may be filled.
     */
    private class NomalHuaTiHolder {
        ImageView userIcon;
        TextView userName;
        TextView userShowTime;
        LinearLayout innerContent;//内容容器
        TextView tableName;
        Button delButton;
        Button extraButton;

        TextView title;
        TextView fromText;
    }

    public NomalHuaTiObtain(View.OnClickListener listener) {
        super(listener);
    }

    public View inflateItem(Base_Bean bean, int position, View convertView,
            ViewGroup parent) {

        View content = getView(R.layout.zz_listitem_nomal_huati_top);
        NomalHuaTiHolder holder = new NomalHuaTiHolder();

        // Clicks on the user-info area, the table name and the report button all go to the one
        // listener passed to the constructor.
        content.findViewById(R.id.listitem_user_info_content).setOnClickListener(mListener);
        holder.userIcon = (ImageView)content.findViewById(R.id.userIcon);
        holder.userName = (TextView)content.findViewById(R.id.userName);
        holder.userShowTime = (TextView)content.findViewById(R.id.userShwoTime);
        holder.innerContent = (LinearLayout)content.findViewById(R.id.inner_content);
        //添加活题头部大标题
        holder.title = (TextView)content.findViewById(R.id.zz_item_title);
        holder.tableName = (TextView)content.findViewById(R.id.item_table_name);
        holder.tableName.setOnClickListener(mListener);
        holder.delButton = (Button)content.findViewById(R.id.zz_item_del_btn);
        content.findViewById(R.id.zz_jubao).setOnClickListener(mListener);
        holder.fromText = (TextView)content.findViewById(R.id.zz_nomal_from);
        content.setTag(holder);

        return content;
    }

    public void fillItem(Base_Bean bean, int position, View convertView) {
        Bean_Item item = (Bean_Item)bean;
        NomalHuaTiHolder tag = (NomalHuaTiHolder)convertView.getTag();
        // A new source listener is built on each fill so it captures the current item.
        tag.fromText.setOnClickListener(new SourceCircleClickListener(item));
        tag.userName.setText(item.getAuthor());
        tag.tableName.setText(item.getFname());
        updateUserInfo(item, convertView);

        // getDateSp formats the dateline, and the fixed suffix "发表" is appended after it.
        tag.userShowTime.setText(DateLineUtils.getDateSp(item.getDateline())
                + "发表");
        mImageLoader.displayImage(item.getAvatar(), tag.userIcon,
                ImageConfig.zz_list_user_icon);
        // The body container is emptied first because segments are appended below. Without this
        // step, a refilled row would keep the previous item's body.
        tag.innerContent.removeAllViews();
        //开始添加活题大标题
        tag.title.setText(item.getSubject());
        // The prefix "来自" is plain text, and the circle name is wrapped in a colored font tag that
        // Html.fromHtml turns into styled text.
        tag.fromText.setText(Html.fromHtml("来自"+"<font color=\"#2AABFD\">"+item.getFname()));
        //开始添加活题内容
        for (int i = 0; i < item.getComment_splist().length; i++) {
            // The segment array is fetched again by index on each pass. Empty segments and bare
            // "\r\n" or "\n" line breaks produce no view.
            String txt = item.getComment_splist()[i];
            if (!TextUtils.isEmpty(txt) && !"\r\n".equals(txt) && !"\n".equals(txt)) {
                // Attachment segments get a new wrapper layout with an image view inside; every
                // other segment becomes a text view.
                if (txt.startsWith("[attach]")) {// 如果是文件类型
                    View zz_dy_txt_img = getView(R.layout.zz_dy_txt_img);
                    // 新建一个view对象

                    ImageView imageView = (ImageView)getView(
                            R.layout.zz_topic_details_img_item);
                    LinearLayout image_container = (LinearLayout)zz_dy_txt_img.findViewById(
                            R.id.image_content);
                    ImageView item_img_type = (ImageView)zz_dy_txt_img.findViewById(R.id.item_img_type);
                    // The image is maxWidth wide and 0.618 of that tall, both truncated to int, so
                    // a maxWidth of 1000 gives 1000 by 618.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            (int)maxWidth, (int)(maxWidth * 0.618));
                    // 获取文件后缀名
                    String tempstr = txt.replace("[attach]", "");
                    // Takes the last three characters of the segment without its marker,
                    // lower-cased, so "a.JPG" gives "jpg". A remainder shorter than three
                    // characters makes substring throw.
                    String Titlestr = tempstr.substring(tempstr.length() - 3,
                            tempstr.length()).toLowerCase();
                    // 获取文件的地址
                    String[] head_url_strs = txt.replace("[attach]", "").split(",");
                    // 第二个地址不为空时用第二个，否则用第一个
                    if (head_url_strs.length > 1 && !TextUtils.isEmpty(head_url_strs[1])) {
                        // The dialog receives the same address that NomalAttachClickListener later
                        // shows, so the tapped image is one already added. Addresses are added in
                        // segment order on every fill.
                        mImgDialog.addImage(head_url_strs[1]);
                    } else {
                        mImgDialog.addImage(head_url_strs[0]);
                    }

                    zz_dy_txt_img.setOnClickListener(new NomalAttachClickListener(this, head_url_strs));

                    // The bottom margin spaces consecutive images within the body.
                    linearParams.bottomMargin = padding_nomal;

                    image_container.addView(imageView, linearParams);
                    tag.innerContent.addView(zz_dy_txt_img);
                    // The wrapper's tag holds the raw segment, marker included.
                    zz_dy_txt_img.setTag(txt);
                    // The list thumbnail always loads the first address, even when the dialog uses
                    // the second. This obtain is passed as the last argument to displayImage.
                    mImageLoader.displayImage(head_url_strs[0], imageView,
                            ImageConfig.zz_list_img_huaticontent,this);

                } else {// 文本类型
                    // Text segments are passed through ImgOperateController before display, like
                    // the row content in the other obtains.
                    TextView textView = (TextView)getView(R.layout.zz_dy_txt_title2);

                    textView.setText(ImgOperateController.getInstance(mActivity)
                            .operateContainesImgMeg(txt));
                    tag.innerContent.addView(textView);

                }
            }
        }
    }
    /**
     * Opens the source circle for the item bound at fill time and logs the click.
     */
    class SourceCircleClickListener implements View.OnClickListener{
        Base_Bean item;
        public SourceCircleClickListener(Base_Bean item) {
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            // The stored Base_Bean is cast back to Bean_Item to read fid and fname.
            Bean_Item huaTiItem = (Bean_Item)item;
            Intent intent = new Intent(mActivity, Zz_NomalActivity.class);
            // The intent carries sub-activity type 2 plus the fid and circle name as extras for
            // Zz_NomalActivity.
            IntentUtils.setSubActivityType(intent, 2);
            IntentUtils.setNewsId(intent, huaTiItem.getFid());
            IntentUtils.setQuanziName(intent, huaTiItem.getFname());
            mActivity.startActivity(intent);
            // startSubActivity runs after startActivity, on the same activity.
            IntentUtils.startSubActivity(mActivity);
            
            // The payload is "fid,fname", so fid 5 with name "Art" gives "5,Art".
            EventAnalysisManager
            .getInstance(mActivity)
            .analysisHtInner(EventContants.EventHtInnerType.HTINNER_CLICK_SOUCE_CIRCLE, 
                    huaTiItem.getFid()+","+huaTiItem.getFname());
        }
        
    }
}
