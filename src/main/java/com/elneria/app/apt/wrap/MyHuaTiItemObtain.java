/*
 * Builds and fills list rows from Bean_Item data through Base_ViewObtain's create/update pair.
 * createView inflates a row and caches its child views in a MyHuaTiTag stored as the view's tag.
 * updateView reads that tag back and binds text, counts, an optional image and two click
 * listeners. Views passed to updateView must come from createView, because fillItem casts getTag()
 * to MyHuaTiTag. The myHome flag, set through setMyHome, is read by both listeners to choose which
 * analytics events they send.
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
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.chat.R;

import org.incoding.mini.ui.Base_ViewObtain;
import org.incoding.mini.utils.DateLineUtils;

public class MyHuaTiItemObtain extends Base_ViewObtain {

    /**
     * Package-private so the click listeners can read it directly; it defaults to false, which
     * makes them report the other-home events.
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

    public MyHuaTiItemObtain(View.OnClickListener listener) {
        super(listener);
    }

    public View inflateItem(Base_Bean bean, int position, View convertView,
            ViewGroup parent) {


        // A new row is inflated on every call; convertView, bean and position are not used here.
        View content = getView(R.layout.zz_listitem_myinht);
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

        // The tag is the only link between this inflation and fillItem, which finds every child
        // view through it.
        content.setTag(tag);

        return content;
    }

    public void fillItem(Base_Bean bean, int position, View convertView) {
        Bean_Item item = (Bean_Item)bean;
        // The cast fails for any view not built by inflateItem.
        MyHuaTiTag tag = (MyHuaTiTag)convertView.getTag();

        tag.ht_title_content_tv.setText(item.getSubject());
        tag.ht_belong_info.setText(item.getFname());
        // The time text is set even when hidden. The flag below then shows or hides the text and
        // its icon together.
        tag.ht_timer_tv.setText(DateLineUtils.getDateSp2(item.getDateline()));
        
        tag.ht_timer_tv.setVisibility(item.isShowDeteLine()?View.VISIBLE:View.GONE);
        tag.ht_timer_img.setVisibility(item.isShowDeteLine()?View.VISIBLE:View.GONE);
        
        // Concatenating an empty string makes the counts text, so setText displays the number
        // instead of treating an int as a string resource id.
        tag.ht_zan_count_tv.setText(item.getRecommend_add()+"");
        tag.ht_discuss_count_tv.setText(item.getReplies()+"");
        
        // The description is passed through ImgOperateController before it is shown, rather than
        // being set as raw text.
        tag.ht_content.setText(ImgOperateController.getInstance(mActivity)
                .operateContainesImgMeg(item.getDescription()));
        
        // Only the first picture is loaded. A null or empty array hides the icon, and setting GONE
        // explicitly also clears the visibility left from any item this view showed before.
        if(item.getPic()!=null&&item.getPic().length>0){
            tag.ht_icon_iv.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(item.getPic()[0],
                    tag.ht_icon_iv,
                    ImageConfig.zz_list_img_default);
        }else{
            tag.ht_icon_iv.setVisibility(View.GONE);
        }
        
        // New listeners are built on each fill so they capture the current item. The title
        // container opens the item and the belong area opens its circle.
        tag.ht_content_contaienr_ll.setOnClickListener(new MyHuaTiItemClickListener(this, item));

        //所属圈子
        tag.ht_belong_container.setOnClickListener(new MyHuaTiCircleClickListener(this, item));
    }

    public void setMyHome(boolean myHome) {
        this.myHome = myHome;
    }
}
