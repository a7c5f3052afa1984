/*
 * Builds and fills list rows from Bean_Item data through Base_ViewObtain's create/update pair.
 * createView inflates a row and caches its child views, including a top line, in a MyHuaTiTag set
 * as the view's tag. updateView casts that tag back and binds the row's content. The top line
 * shows the subject inside one of two format strings chosen by isComment. Clicks on the top line
 * open the item, and clicks on the belong area open its circle. Both listeners read the shared
 * myHome flag, set through setMyHome, to pick their analytics events.
 */
package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.mini.app.commont.ImageConfig;
import com.elneria.app.dia.MyHuaTiTag;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.chat.R;

import org.incoding.mini.ui.Base_ViewObtain;
import org.incoding.mini.utils.DateLineUtils;

public class MyInviteItemObtain extends Base_ViewObtain {

    /**
     * Package-private so both listeners can read it on click; the default false selects the
     * other-home events.
     */
    boolean myHome;

    @Override
    public View createView(Object model, int position, View convertView, ViewGroup parent) {
        return inflateItem((Base_Bean) model, position, convertView, parent);
    }

    @Override
    public void updateView(Object model, int position, View convertView) {
        fillItem((Base_Bean) model, position, convertView);
    }

    public MyInviteItemObtain(View.OnClickListener listener) {
        super(listener);
    }

    public View inflateItem(Base_Bean bean, int position, View convertView,
            ViewGroup parent) {

        // Every call inflates a new row; convertView, bean and position are ignored.
        View content = getView(R.layout.zz_listitem_myinvite);
        MyHuaTiTag tag = new MyHuaTiTag();

        tag.ht_timer_tv = (TextView)content.findViewById(R.id.myht_time_info);
        tag.ht_timer_img = (ImageView)content.findViewById(R.id.myht_time_img);
        tag.ht_content_contaienr_ll = (LinearLayout)content.findViewById(R.id.myht_title_content_container);
        tag.ht_contant_container = (RelativeLayout)content.findViewById(R.id.myht_contant_container);
        tag.ht_title_content_tv = (TextView)content.findViewById(R.id.myht_title_content);
        tag.ht_icon_iv = (ImageView)content.findViewById(R.id.myht_icon);
        tag.ht_content = (TextView)content.findViewById(R.id.myht_contant);
        tag.ht_belong_container = (RelativeLayout)content.findViewById(R.id.myht_bottom_belong_container);
        tag.ht_belong_info = (TextView)content.findViewById(R.id.myht_bottom_belong_info);
        tag.ht_zan_pin_container = (RelativeLayout)content.findViewById(R.id.myht_zan_pin_container);
        tag.ht_zan_count_tv = (TextView)content.findViewById(R.id.myht_zan_count);
        tag.ht_discuss_count_tv = (TextView)content.findViewById(R.id.myht_discuss_count);
        // These two extra views exist only in this layout and hold the line that states the item's
        // source.
        tag.ht_top_container = (LinearLayout)content.findViewById(R.id.myht_top_container);
        tag.ht_top_souce = (TextView)content.findViewById(R.id.myht_top_info);

        content.setTag(tag);

        return content;
    }

    public void fillItem(Base_Bean bean, int position, View convertView) {
        Bean_Item item = (Bean_Item)bean;
        // fillItem depends on the tag set in inflateItem and fails on any other view.
        MyHuaTiTag tag = (MyHuaTiTag)convertView.getTag();

        // The title shows the description with its image tags removed. The subject is shown on the
        // top line instead.
        tag.ht_title_content_tv.setText(ImageTextUtils.removeImageTags(item.getDescription()));
        tag.ht_belong_info.setText(item.getFname());
        tag.ht_timer_tv.setText(DateLineUtils.getDateSp2(item.getDateline()));
        tag.ht_timer_tv.setVisibility(item.isShowDeteLine()?View.VISIBLE:View.GONE);
        tag.ht_timer_img.setVisibility(item.isShowDeteLine()?View.VISIBLE:View.GONE);
        // The empty-string suffix makes the counts text, so setText does not read an int as a
        // resource id.
        tag.ht_zan_count_tv.setText(item.getRecommend_add()+"");
        tag.ht_discuss_count_tv.setText(item.getReplies()+"");
        
        // Image tags are taken from description_pic rather than a pic array and copied into an
        // array.
        String[] image = ImageTextUtils.extractImageTags(item.getDescription_pic()).toArray(new String[0]);
        if(image!=null&&image.length>0){
            tag.ht_icon_iv.setVisibility(View.VISIBLE);
            
            // A tag may hold comma-separated addresses. Only the first address of the first tag is
            // loaded, so "a.jpg,b.jpg" loads a.jpg.
            mImageLoader.displayImage(image[0].split(",")[0],
                    tag.ht_icon_iv,
                    ImageConfig.zz_list_img_default);
        }else{
            // Hiding the icon explicitly clears any visibility left from an earlier item in this
            // view.
            tag.ht_icon_iv.setVisibility(View.GONE);
        }
        

        // isComment chooses which format string wraps the subject. Both formats take the subject
        // as their only argument.
        if (item.isComment()) {
            tag.ht_top_souce.setText(getActivity().getResources().getString(
                    R.string.string_myht_comment_str,item.getSubject()));
        } else {
            tag.ht_top_souce.setText(getActivity().getResources().getString(
                    R.string.string_myht_dp_str,item.getSubject()));
        }

        // Listeners are created per fill so each one captures the current item. Unlike the other
        // row type, the title container gets no listener here.
        tag.ht_belong_container.setOnClickListener(new MyInviteCircleClickListener(this, item));
        tag.ht_top_container.setOnClickListener(new MyInviteItemClickListener(this, item));
    }

    public void setMyHome(boolean myHome) {
        this.myHome = myHome;
    }
}
