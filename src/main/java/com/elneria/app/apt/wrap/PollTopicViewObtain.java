/*
 * Builds and binds a list row for a topic that carries a poll: author header, follow, delete and
 * vote buttons, a body of text and image segments, and poll options laid out three to a row.
 * createTopicView inflates the row and keeps it in itemView; bindTopicView fills that view,
 * building body and poll rows only when the row or the bean is not yet initialized, and refreshing
 * poll state on each call where a poll exists. Each PollOption stores its row holder (pollTag) and
 * slot (position), which bindPollOptions, updatePollCheckStates and the PollChoiceListener classes
 * use to reach its widgets.
 */
package com.elneria.app.apt.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_Item;
import com.jq.commont.bean.Bean_Item.Poll;
import com.jq.commont.bean.Bean_Item.PollOption;
import com.mini.app.commont.ImageConfig;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.util.TimeFormatUtils;
import com.elneria.chat.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.incoding.mini.ui.Base_ViewObtain;
import org.incoding.mini.utils.DateLineUtils;

public class PollTopicViewObtain extends Base_ViewObtain {
    	
    	/**
    	 * Root of the row most recently built by createTopicView; bindTopicView fills this view
    	 * rather than the convertView it is given.
    	 */
    	View itemView=null;
    	/**
    	 * Set false for each newly built row and true once bindTopicView has built its body and
    	 * poll rows; together with the bean's isInit, it decides whether the body is rebuilt.
    	 */
    	boolean pollInitialized=false;

    	@Override
    	public View createView(Object bean_super, int position,
    			View convertView, ViewGroup parent) {
    		// Both entry points cast the item to Base_Bean, and bindTopicView casts it further to
    		// Bean_Item, so items of other types throw ClassCastException.
    		return createTopicView((Base_Bean) bean_super, position, convertView, parent);
    	}

    	@Override
    	public void updateView(Object bean_super, int position, View convertView) {
    		bindTopicView((Base_Bean) bean_super, position, convertView);
    	}

		public PollTopicViewObtain(View.OnClickListener listener) {
			super(listener);
		}

		/**
		 * Widget references for one topic row, stored as the row's tag so that bindTopicView
		 * reaches them without repeated lookups.
		 */
		private class TopicHolder{
			ImageView userIcon;
			TextView userName;
			TextView publishTime;
			LinearLayout innerContent;
			TextView title;
			Button voteButton,followButton,deleteButton;
			TextView pollVisit,tableName;
		}
		
		
		
		public View createTopicView(Base_Bean bean_super, int position,View convertView, ViewGroup parent) {
			View rootView=getView(R.layout.zz_listitem_nomal_huati_poll_top);
	    	TopicHolder holder=new TopicHolder();
	    	// Header, avatar, board name, follow, report and vote clicks all go to the listener
	    	// given to the constructor; bindTopicView later gives the vote, follow and delete
	    	// buttons the bean as their tag.
	    	rootView.findViewById(R.id.listitem_user_info_content).setOnClickListener(mListener);
	    	holder.userIcon=(ImageView) rootView.findViewById(R.id.userIcon);
	    	holder.pollVisit=(TextView) rootView.findViewById(R.id.poll_visite);
	    	holder.userIcon.setOnClickListener(mListener);
	    	holder.userName =(TextView)rootView.findViewById(R.id.userName);
	    	holder.publishTime=(TextView)rootView.findViewById(R.id.userShwoTime);
	    	holder.innerContent=(LinearLayout)rootView.findViewById(R.id.inner_content);
	    	holder.title=(TextView) rootView.findViewById(R.id.zz_item_title);
	    	holder.tableName=(TextView) rootView.findViewById(R.id.item_table_name);
	    	holder.tableName.setOnClickListener(mListener);
	    	rootView.findViewById(R.id.zz_item_guanzhu_btn).setOnClickListener(mListener);
	    	rootView.findViewById(R.id.zz_jubao).setOnClickListener(mListener);
	    	holder.voteButton=(Button)rootView.findViewById(R.id.zz_item_toupiao_btn);
	    	holder.voteButton.setOnClickListener(mListener);
	    	holder.followButton=(Button) rootView.findViewById(R.id.zz_item_guanzhu_btn);
	    	holder.deleteButton=(Button) rootView.findViewById(R.id.zz_item_del_btn);
	    	rootView.setTag(holder);
	    	itemView=rootView;
	    	// A fresh row has no body or poll widgets yet, so the next bind must build them.
	    	pollInitialized=false;
	    	return rootView;
		}
	
		
		public void bindTopicView(Base_Bean bean_super, int position,
				 View convertView) {
			
			View rootView=itemView;
			

			Bean_Item temp=(Bean_Item) bean_super;
			
			// The follow button carries the bean, so a click handler reading the tag gets the
			// topic.
			rootView.findViewById(R.id.zz_item_guanzhu_btn).setTag(temp);
			
	    	updateUserInfo(temp, rootView);
			
	    	TopicHolder holder=(TopicHolder) rootView.getTag();
	    	
	    	
	    	//操作 自己的 可以删除话题
	    	if(NetworkChecker.getInstance().isLogin()&&temp.getAuthorid().equals(NetworkChecker.getInstance().getUser().getUid())){
	    		holder.deleteButton.setVisibility(View.VISIBLE);
	    		holder.deleteButton.setTag(temp);
	    		holder.deleteButton.setOnClickListener(mListener);
	    		holder.followButton.setVisibility(View.GONE);
	    	}
	    	if(temp.isGuanzhu){
	    		holder.followButton.setText("已关注");
	    		holder.followButton.setTextColor(mActivity.getResources().getColor(R.color.zeze_btn_red_selector_text));
	    		holder.followButton.setBackgroundResource(R.drawable.zeze_btn_red_selector);
	    		
	    	}else{
	    		holder.followButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
	    		holder.followButton.setBackgroundResource(R.drawable.zeze_btn_red);
	    		holder.followButton.setText("+关注");
	    	}
	    	
	    	holder.voteButton.setTag(temp);
	    	// Body and poll rows are built only on the first bind of a new row or of an
	    	// uninitialized bean; later binds skip straight to the poll-state refresh below.
	    	if(!pollInitialized||!temp.isInit){
	    	
	    		holder.userName.setText(temp.getAuthor());
	    		holder.publishTime.setText(DateLineUtils.getDateSp(temp.getDateline())+"发表");
				mImageLoader.displayImage(temp.getAvatar(), holder.userIcon,ImageConfig.zz_list_user_icon);
		    	
				
		    	// Cleared first, so that a rebuild does not append segments and poll rows after
		    	// the old ones.
		    	holder.innerContent.removeAllViews();
				
		    	holder.title.setText(temp.getSubject());
		    	
		    	holder.tableName.setText(temp.getFname());

		    	
		    	// Each segment of the pre-split comment becomes its own child view, in order;
		    	// empty segments and bare line breaks are skipped.
		    	for (int i = 0; i < temp.getComment_splist().length; i++) {
		    		String segment = temp.getComment_splist()[i];
		    		
		    		if(!TextUtils.isEmpty(segment) &&
		    				!"\r\n".equals(segment) &&
		    				!"\n".equals(segment)){
		    			
		    			
		    			// Attachment segments become a framed image sized maxWidth by
		    			// maxWidth*0.618, e.g. a width of 600 gives a height of 370 after the int
		    			// cast.
		    			if(segment.startsWith("[attach]")){
		    				
		    				// Two views per attachment: an outer frame and an image view placed
		    				// inside its image_content layout, both given the same layout params.
		    				View imgView=getView(R.layout.zz_dy_txt_img);
		    				ImageView imageView=(ImageView) getView(R.layout.zz_topic_details_img_item);
		    				LinearLayout llImgView=(LinearLayout) imgView.findViewById(R.id.image_content);
		    				ImageView img=(ImageView) imgView.findViewById(R.id.item_img_type);
		    				
		    				
		    				String attachText = segment.replace("[attach]", "");
		    				// Needs at least three characters after the marker, or substring
		    				// throws.
		    				String suffix=attachText.substring(attachText.length()-3, attachText.length()).toLowerCase();
		    				
		    				
		    				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams
		    						((int)maxWidth, (int)(maxWidth*0.618));
		    				layoutParams.bottomMargin=padding_nomal;
		    				llImgView.addView(imageView,layoutParams);
		    				holder.innerContent.addView(imgView, layoutParams);
		    				imgView.setOnClickListener(mListener);
	    					// The tag keeps the full segment, marker included, for the click
	    					// listener.
	    					imgView.setTag(segment);
		    				// The text after the marker is split on commas: the first part is
		    				// loaded into the thumbnail and the last part is added to the image
		    				// dialog, e.g. "a.jpg,b.jpg" shows a.jpg and adds b.jpg; without a
		    				// comma, both are the same string.
		    				String[] split = attachText.split(",");
		    				mImgDialog.addImage(split[split.length - 1]);
		    				mImageLoader.displayImage(
		    						split[0], imageView,ImageConfig.zz_list_img_huaticontent,this);
							
		    			}else{
		    				TextView txtView=(TextView) getView(R.layout.zz_dy_txt_title2);
		    				// Text segments pass through ImgOperateController before they are
		    				// shown.
		    				txtView.setText(ImgOperateController.getInstance(mActivity).operateContainesImgMeg(segment));
		    				holder.innerContent.addView(txtView);
		    				
		    			}
		    			
		    		}
	    		}
		    	//处理投票
		    	if(temp.getPoll()!=null&&temp.getPoll().getOption()!=null){
		    		Poll poll=temp.getPoll();
		    		int maxchoices=poll.getMaxchoices();
		    		// Options are grouped three per row: five options give a row starting at 0
		    		// (options 0-2) and one starting at 3 (options 3-4, with the third slot
		    		// hidden).
		    		for (int i = 0; i < poll.getOption().length; i=i+3) {
		    			final PollOption option = poll.getOption()[i];
		       

		        		PollOption option2 =null;
		        		if(i+1<poll.getOption().length){
		        			option2 =poll.getOption()[i+1];
		        		}
		        		PollOption option3=null;
		        		if(i+2<poll.getOption().length){
		        			option3 =poll.getOption()[i+2];
		        		}
		        		View pollItem=createPollItemView();
		        		holder.innerContent.addView(pollItem);
		        		final PollItemHolder itemHolder=(PollItemHolder) pollItem.getTag();
		        		
		        		// pollTag and position let later code find this option's widgets; every
		        		// rebuild overwrites them, so they point at the rows of the latest
		        		// rebuild.
		        		option.pollTag=itemHolder;
		            	option.position=1;

		            	// Slot 1 is disabled when the topic is already voted or the poll is marked
		            	// voted; bindPollOptions sets this again from isP_Ok on every bind.
		            	if(temp.isVote()||poll.isP_Ok()){
		            		itemHolder.item1Container.setEnabled(false);
		            	}else{
		            		itemHolder.item1Container.setEnabled(true);
		            	}

		            	itemHolder.item1Container.setOnClickListener(new PollChoiceListener1(this, poll, maxchoices, option, itemHolder));

		            	
		            	if(option2!=null){
		            		option2.pollTag=itemHolder;
		            		option2.position=2;
		            		itemHolder.item2Container.setOnClickListener(new PollChoiceListener2(this, poll, maxchoices, option2, itemHolder));
		            	}else{
		            		// A missing second or third option hides its slot, which gets no
		            		// listener.
		            		itemHolder.item2Container.setVisibility(View.GONE);
		            	}
		            	if(option3!=null){
		            		option3.pollTag=itemHolder;
		            		option3.position=3;
		            		itemHolder.item3Container.setOnClickListener(new PollChoiceListener3(this, poll, maxchoices, option3, itemHolder));
		            	}else{
		            		itemHolder.item3Container.setVisibility(View.GONE);
		            	}
					}
		    		
		    	
		    	}
		    	
		    	// Marks both the obtain and the bean, so later binds only refresh state.
		    	pollInitialized=true;
		    	temp.isInit=true;
	    	}
	    	
	    	// Without a poll, the vote button is hidden and no poll-state refresh follows.
	    	if(temp.getPoll()==null){
	    		holder.voteButton.setVisibility(View.GONE);
	    	}
	    	
	    	//处理投票
	    	if(temp.getPoll()!=null&&temp.getPoll().getOption()!=null){
		    
		    	// isP_Ok only moves from false to true here: once marked voted, it stays so even
		    	// if isVote is false.
		    	if(!temp.getPoll().isP_Ok()){
		    		temp.getPoll().setP_Ok(temp.isVote());
		    	}
		    		Poll poll=temp.getPoll();
		        	long expiration = poll.getExpiration();
		     
		            int expired=poll.getExpired();
		            
		            // The status text is the voter count plus, when expiration is non-zero, a time
		            // formatted from seconds scaled to milliseconds, e.g. 60 becomes 60000.
		            String p=formatString(R.string.string_poll_visit_p, new String[]{poll.getVoters()+""});
		            String t=expiration ==0 ? "":
		            	formatString(R.string.string_poll_visit_t, new String[]{TimeFormatUtils.formatTime(expiration*1000)});
		          
		            holder.pollVisit.setText(p+""+t);
	            	
		            // Needs each option's pollTag and position, set by the build step above.
		            bindPollOptions(poll);    
		            
		    		
		            // Once voted, the vote button is restyled and relabelled as voted.
		            if(poll.isP_Ok()){
		            	holder.voteButton.setTextColor(getActivity().getResources().getColor(R.color.color_poll_btn_enable));
		            	holder.voteButton.setBackgroundResource(R.drawable.zeze_btn_gray_arrd2);
		            	holder.voteButton.setText("已投票");
		            }
		           
		            
		            // expired decides visibility on its own: 0 shows the button and any other
		            // value hides it, whether voted or not.
		            if(expired==0){
			            holder.voteButton.setVisibility(View.VISIBLE);
			            }else{
			            	holder.voteButton.setVisibility(View.GONE);
			            }
		            
		            
	    	}
	    	
		}

		
		/**
		 * Copies each option's isSelect into the checkbox of its slot; a single-choice tap calls
		 * this after clearing the other options. Needs pollTag set; positions other than 1-3 are
		 * skipped.
		 */
		public void updatePollCheckStates(Poll poll){
			for (int i = 0; i < poll.getOption().length; i++) {
				PollItemHolder tag = poll.getOption()[i].pollTag;
				int position = poll.getOption()[i].position;
				if(position==1){
					tag.item1Check.setChecked(poll.getOption()[i].isSelect());
				}
				if(position==2){
					tag.item2Check.setChecked(poll.getOption()[i].isSelect());
				}
				if(position==3){
					tag.item3Check.setChecked(poll.getOption()[i].isSelect());
				}
			}
		}
		/**
		 * Refreshes every option's slot: checkbox, text, vote count, percentage, optional image,
		 * enabled state and progress bar. It loops over options, not rows, so a row's shared
		 * holder is written up to three times.
		 */
		public void bindPollOptions(Poll poll){
	    	for (int i = 0; i < poll.getOption().length; i++) {
	    			PollItemHolder tag = poll.getOption()[i].pollTag;
	    			int position = poll.getOption()[i].position;
	    			
	    			//设置整个投票的说明
	    			if(i<3){
	    				tag.timeInfo.setVisibility(View.VISIBLE);
		    			int maxchoices = poll.getMaxchoices();
		    			String m=maxchoices<=1?"单选":"多选";
		    			String d=formatString(R.string.string_poll_no_timeout2, new String[]{
		    				m	
		    			});
		    			String expireTime=formatString(R.string.string_poll_no_timeout, new String[]{maxchoices+""});
		    			tag.timeInfo.setText(ImgOperateController.getInstance(getActivity()).operateColorTextStr(
		    					expireTime, d+expireTime, R.color.color_poll_multil_after));

	    			}else{
	    				tag.timeInfo.setVisibility(View.GONE);
	    			}
				
	    			if(position==1){
	    				tag.item1Check.setChecked(poll.getOption()[i].isSelect());
	    				tag.item1Text.setText(poll.getOption()[i].getPolloption());
	    				tag.item1Voters.setText(poll.getOption()[i].getVotes()+"票");
	    				tag.item1Percent.setText(	    					
	    						formatVotePercent(poll.getOption()[i].getVotes(),poll.getVotetotal())	    				
	    				);
	    				// Image polls load the option image and make it open a dialog on tap;
	    				// otherwise the image is hidden and its listener removed.
	    				if(poll.isIs_img()){
	    					mImageLoader.displayImage(
	    							poll.getOption()[i].getImg(), tag.item1Image,ImageConfig.zz_list_img_default);
	    					showPollImage(tag.item1Image, poll.getOption()[i].getImg());
	    				}else{
	    					hidePollImage(tag.item1Image);
	    				}
	    				
	    				// After voting, checkboxes are hidden and slots disabled, so no further
	    				// taps reach the choice listeners.
	    				if(poll.isP_Ok()){
	    					tag.item1Check.setVisibility(View.GONE);
	    					tag.item1Container.setEnabled(false);
	    				}else{
	    					tag.item1Check.setVisibility(View.VISIBLE);
	    					tag.item1Container.setEnabled(true);

	    				}
	    				//设置进度
	    				if(poll.getVoters()==0){
	    					tag.item1Progress.setProgress(100);
	    					tag.item1Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_4));
	    				}else{
	    					float f=computeVotePercent(poll.getOption()[i].getVotes(), poll.getVotetotal());
	    					if(f>0){
	    						// Slots 1, 2 and 3 use the layer_1, layer_2 and layer_3 drawables
	    						// for non-zero shares.
	    						tag.item1Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_1));
								tag.item1Progress.setProgress(f<1?1:(int)f);
								
	    					}else{
	    						tag.item1Progress.setProgress(100);
		    					tag.item1Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_4));
	    					}
	    					
	    				}
	    			}
	    			if(position==2){
	    				tag.item2Check.setChecked(poll.getOption()[i].isSelect());
	    				tag.item2Text.setText(poll.getOption()[i].getPolloption());
	    				tag.item2Voters.setText(poll.getOption()[i].getVotes()+"票");
	    				tag.item2Percent.setText(formatVotePercent(poll.getOption()[i].getVotes(),poll.getVotetotal()));
	    				if(poll.isIs_img()){
	    					mImageLoader.displayImage(
	    							poll.getOption()[i].getImg(), tag.item2Image,ImageConfig.zz_list_img_default);
	    					showPollImage(tag.item2Image, poll.getOption()[i].getImg());
	    				}else{
	    					hidePollImage(tag.item2Image);
	    				}
	    				
	    				if(poll.isP_Ok()){
	    					tag.item2Check.setVisibility(View.GONE);
	    					tag.item2Container.setEnabled(false);
	    				}else{
	    					tag.item2Check.setVisibility(View.VISIBLE);
	    					tag.item2Container.setEnabled(true);
	    				}
				
	    				//设置进度
	    				if(poll.getVoters()==0){
	    					tag.item2Progress.setProgress(100);
	    					tag.item2Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_4));
	    				}else{
	    					float f=computeVotePercent(poll.getOption()[i].getVotes(), poll.getVotetotal());
	    					if(f>0){
	    						tag.item2Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_2));
								tag.item2Progress.setProgress(f<1?1:(int)f);
								
	    					}else{
	    						tag.item2Progress.setProgress(100);
		    					tag.item2Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_4));
	    					}
	    					
	    				}
	    				
	    			}
	    			if(position==3){
	    				tag.item3Check.setChecked(poll.getOption()[i].isSelect());
	    				tag.item3Text.setText(poll.getOption()[i].getPolloption());
	    				tag.item3Voters.setText(poll.getOption()[i].getVotes()+"票");
	    				tag.item3Percent.setText(formatVotePercent(poll.getOption()[i].getVotes(),poll.getVotetotal()));
	    				if(poll.isIs_img()){
	    					mImageLoader.displayImage(
	    							poll.getOption()[i].getImg(), tag.item3Image,ImageConfig.zz_list_img_default);
	    					showPollImage(tag.item3Image, poll.getOption()[i].getImg());
	    				}else{
	    					hidePollImage(tag.item3Image);
	    				}

	    				if(poll.isP_Ok()){
	    					tag.item3Check.setVisibility(View.GONE);
	    					tag.item3Container.setEnabled(false);
	    				}else{
	    					tag.item3Check.setVisibility(View.VISIBLE);
	    					tag.item3Container.setEnabled(true);
	    				}
	    				
	    				
	    				//设置进度
	    				if(poll.getVoters()==0){
	    					tag.item3Progress.setProgress(100);
	    					tag.item3Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_4));
	    				}else{
	    					float f=computeVotePercent(poll.getOption()[i].getVotes(), poll.getVotetotal());
	    					if(f>0){
	    						tag.item3Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_3));
								tag.item3Progress.setProgress(f<1?1:(int)f);
								
	    					}else{
	    						tag.item3Progress.setProgress(100);
		    					tag.item3Progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.zz_progress_vote_layer_4));
	    					}
	    					
	    				}
	    				
	    			}
	    			
	    			
	    			// Non-image polls also hide the slot 2 and 3 images here, which covers slots
	    			// whose option is missing and that were never passed to hidePollImage.
	    			if(!poll.isIs_img()){
	    				tag.item2Image.setVisibility(View.GONE);
	    				tag.item3Image.setVisibility(View.GONE);
	    			}
				}
	    	
			
		}
		
		
		


		/**
		 * Shows the image and, through ShowDialogClickListener, opens a dialog for url when it is
		 * tapped.
		 */
		private void showPollImage(ImageView imageView,String url) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new ShowDialogClickListener(this, url));
		}
		
		/**
		 * Clears the listener too, so a hidden image from an earlier bind cannot open its old url.
		 */
		private void hidePollImage(ImageView imageView) {
			imageView.setOnClickListener(null);
			imageView.setVisibility(View.GONE);
		}

		
		
		/**
		 * Inflates one poll row with three option slots and stores their widgets as the row's tag,
		 * which bindTopicView reads back right after adding the row.
		 */
		public View createPollItemView(){
			View rootView=getView(R.layout.zz_listitem_nomal_huati_poll_item2);
			PollItemHolder holder=new PollItemHolder();
			holder.timeInfo=(TextView) rootView.findViewById(R.id.time_info);
			holder.item1Image=(ImageView) rootView.findViewById(R.id.zz_poll_item1_img);
			holder.item2Image=(ImageView) rootView.findViewById(R.id.zz_poll_item2_img);
			holder.item3Image=(ImageView) rootView.findViewById(R.id.zz_poll_item3_img);
			
			holder.item1Container=rootView.findViewById(R.id.zz_poll_item1);
			holder.item2Container=rootView.findViewById(R.id.zz_poll_item2);
			holder.item3Container=rootView.findViewById(R.id.zz_poll_item3);
			
			
			holder.item1Text=(TextView) rootView.findViewById(R.id.zz_poll_item1_txt);
			holder.item2Text=(TextView) rootView.findViewById(R.id.zz_poll_item2_txt);
			holder.item3Text=(TextView) rootView.findViewById(R.id.zz_poll_item3_txt);
			
			holder.item1Voters=(TextView) rootView.findViewById(R.id.zz_poll_item1_voters);
			holder.item2Voters=(TextView) rootView.findViewById(R.id.zz_poll_item2_voters);
			holder.item3Voters=(TextView) rootView.findViewById(R.id.zz_poll_item3_voters);
			
			holder.item1Percent=(TextView) rootView.findViewById(R.id.zz_poll_item1_pre);
			holder.item2Percent=(TextView) rootView.findViewById(R.id.zz_poll_item2_pre);
			holder.item3Percent=(TextView) rootView.findViewById(R.id.zz_poll_item3_pre);
			
			holder.item1Check=(CheckBox) rootView.findViewById(R.id.zz_poll_item1_check_btn);
			holder.item2Check=(CheckBox) rootView.findViewById(R.id.zz_poll_item2_check_btn);
			holder.item3Check=(CheckBox) rootView.findViewById(R.id.zz_poll_item3_check_btn);
			
			holder.item1Progress=((ProgressBar)rootView.findViewById(R.id.zz_poll_item1_progress));
			holder.item2Progress=((ProgressBar)rootView.findViewById(R.id.zz_poll_item2_progress));
			holder.item3Progress=((ProgressBar)rootView.findViewById(R.id.zz_poll_item3_progress));

			
			
			rootView.setTag(holder);
			return rootView;
		}
		
		/**
		 * The String array is passed on as the format arguments of Resources.getString, so each
		 * element fills one placeholder in order.
		 */
		public String formatString(int resId,String...strings){		          
	        return getActivity().getResources().getString(resId, strings);
		}
		
		public String getStringById(int resId){		          
	        return getActivity().getResources().getString(resId);
		}
		/**
		 * Widget references for one poll row's three slots, numbered 1-3 to match
		 * PollOption.position; timeInfo holds the poll description shown only on the first row.
		 */
		public static class PollItemHolder{
			
			TextView item1Text,item2Text,item3Text;
			TextView item1Voters,item2Voters,item3Voters;
			TextView item1Percent,item2Percent,item3Percent;
			TextView timeInfo;
			CheckBox item1Check,item2Check,item3Check;
			ImageView item1Image,item2Image,item3Image;
			ProgressBar item1Progress,item2Progress,item3Progress;
			View item1Container,item2Container,item3Container;
			
			
		}
		

		/**
		 * Returns the percentage label. Shares of 1 or more are truncated, e.g. 3 of 7 is 42.857
		 * and gives "42%"; smaller shares keep two decimals, e.g. 1 of 400 gives "0.25%", and
		 * those that round to zero show "0%". When both counts are 0, the quotient is NaN, which
		 * skips the small-share branch and casts to 0, giving "0%".
		 */
		private String formatVotePercent(int v,int total){
			float f=(float) v/total*100;
			String vrs="";
			if(f<1){
				// US symbols keep "." as the decimal separator, so Float.valueOf can parse the
				// formatted text, e.g. ".25".
				DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
				Float rounded = Float.valueOf(df.format(f));
				if(rounded>0){
					vrs=rounded+"%";
				}else{
					vrs="0%";
				}
			}else{
				vrs=(int)f+"%";
			}
			return vrs;
		}
		
		/**
		 * Same share as formatVotePercent, but as a number for the progress bar: below 1 it is
		 * rounded to two decimals and 0.00 becomes 0; at 1 or more it is returned unrounded, e.g.
		 * 3 of 7 gives 42.857.
		 */
		private float computeVotePercent(int v,int total){
			float f=(float) v/total*100;
			float vrs=0;
			if(f<1){
				DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
				Float rounded = Float.valueOf(df.format(f));
				if(rounded>0){
					vrs=rounded;
				}else{
					vrs=0;
				}
			}else{
				vrs=f;
			}
			return vrs;
		}
		
		/**
		 * Rounds half up to a whole number through BigDecimal and its string form, e.g. 2.5 gives
		 * 3 and 2.4 gives 2.
		 */
		private int toRoundedInt(float f) {
			return Integer.valueOf(
					String.valueOf(new BigDecimal(f).setScale(0, BigDecimal.ROUND_HALF_UP)));
			
		}
}
