/*
 * Builds and binds a list row for a forum topic that carries a poll. createItemView inflates the
 * row and its holder. bindItem then fills in the author, time and forum link, the content
 * fragments in order, the poll options in rows of three, and finally the poll footer. Each option
 * slot gets a PollVoteClickListener that updates counts locally and calls back into
 * bindPollOptionContent and updatePollFooter. The instance keeps shared state across these calls:
 * cachedView and isBindView decide where and whether content is rebuilt, and voteCount and
 * pollVisitView track the poll last bound.
 */
package com.elneria.app.apt.wrap;

import android.content.Intent;
import android.text.Html;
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
import com.mini.app.commont.ImageConfig;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.util.TimeFormatUtils;
import com.elneria.chat.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.incoding.mini.ui.Base_ViewObtain;
import org.incoding.mini.utils.DateLineUtils;
import org.incoding.mini.utils.IntentUtils;

/**
 * 投票
 *
 */
public class TopicPollViewObtain extends Base_ViewObtain{
	/**
	 * View from the latest createItemView call; bindItem binds into this view rather than the one
	 * passed to it.
	 */
	View cachedView = null;
	/**
	 * Set once bindItem has built the content; createItemView clears it so the first bind after
	 * inflating always builds.
	 */
	boolean isBindView = false;
	/**
	 * Footer of the poll last bound; PollVoteClickListener refreshes it when a user's first vote
	 * adds a voter.
	 */
	TextView pollVisitView;
	/**
	 * Set through setPollListener and told of each local vote; may stay null, which
	 * PollVoteClickListener checks.
	 */
	PollVoteListener pollListener;
	/**
	 * Options this user has voted on. It is reset when a poll's options are bound, raised while
	 * binding options with is_vote 1 and by each local vote, and PollVoteClickListener compares it
	 * with the poll's maxchoices.
	 */
	int voteCount=0;

	/**
	 * Both adapter entry points cast the item to Base_Bean and hand off to createItemView or
	 * bindItem.
	 */
	@Override
	public View createView(Object t, int position, View convertView,
			ViewGroup parent) {
		return createItemView((Base_Bean)t, position, convertView, parent);
	}

	@Override
	public void updateView(Object t, int position, View convertView) {
		bindItem((Base_Bean)t, position, convertView);
	}

	public TopicPollViewObtain(View.OnClickListener mListener) {
		super(mListener);
	}
	
	/**
	 * Inflates the topic row, wires the shared mListener to the user info area, avatar, board
	 * name, report view and vote button, and keeps the holder as the view's tag for bindItem.
	 */
	public View createItemView(Base_Bean mItem, int position, View convertView, ViewGroup parent) {
		
		View mView= getView(R.layout.zz_listitem_nomal_huati_poll_top);
		TopicViewHolder mHolder=new TopicViewHolder();
		mView.findViewById(R.id.listitem_user_info_content).setOnClickListener(mListener);
		mHolder.userIcon=(ImageView)mView.findViewById(R.id.userIcon);
		mHolder.pollVisit=(TextView)mView.findViewById(R.id.poll_visite);
		mHolder.userIcon.setOnClickListener(mListener);
		mHolder.userName=(TextView)mView.findViewById(R.id.userName);
		mHolder.showTime=(TextView)mView.findViewById(R.id.userShwoTime);
		mHolder.innerContent=(LinearLayout)mView.findViewById(R.id.inner_content);
		mHolder.titleView=(TextView)mView.findViewById(R.id.zz_item_title);
		mHolder.tableName=(TextView)mView.findViewById(R.id.item_table_name);
		mHolder.tableName.setOnClickListener(mListener);
		mView.findViewById(R.id.zz_jubao).setOnClickListener(mListener);
		mHolder.voteButton=(Button)mView.findViewById(R.id.zz_item_toupiao_btn);
		mHolder.voteButton.setOnClickListener(mListener);
		
		mView.setTag(mHolder);
		this.cachedView=mView;
		mHolder.fromView=(TextView)mView.findViewById(R.id.zz_nomal_from);
		//重要，否则第一次加载时不能数据绑定
		isBindView=false;
		return mView;
	}
	/**
	 * The forum link and the vote button's tag are refreshed on every call. The author, avatar,
	 * content and poll are rebuilt unless isBindView and the item's isInit are both already set.
	 */
	public void bindItem(Base_Bean itemDate,int position,View mView) {
		View cacheView=cachedView;
		Bean_Item mItem=(Bean_Item)itemDate;
		updateUserInfo(mItem, cacheView);
		
		TopicViewHolder mHolder=(TopicViewHolder)cacheView.getTag();
		mHolder.fromView.setOnClickListener(new ForumClickListener(mItem));
		mHolder.fromView.setText(Html.fromHtml("来自<font color=\"#2AABFD\">" +mItem.getFname() +""));
		mHolder.voteButton.setTag(mItem);
		
		if(!(isBindView&&mItem.isInit)) {
			mHolder.userName.setText(mItem.getAuthor());
			mHolder.showTime.setText(DateLineUtils.getDateSp(mItem.getDateline())+"发表");
			mImageLoader.displayImage(mItem.getAvatar(),mHolder.userIcon,ImageConfig.zz_list_user_icon);
			// Clearing innerContent first keeps fragments and poll rows from piling up each time
			// the content is rebuilt.
			mHolder.innerContent.removeAllViews();
			mHolder.titleView.setText(mItem.getSubject());
			mHolder.tableName.setText(mItem.getFname());
			//内容显示,图文混排，按照返回依次显示
			for (int i = 0; i < mItem.getComment_splist().length; i++) {
				String txt=mItem.getComment_splist()[i];
				// Empty fragments and fragments that are only a line break produce no view.
				if (!TextUtils.isEmpty(txt)&&!"\r\n".equals(txt)&&!"\n".equals(txt)) {
					// After the [attach] prefix the fragment is split on commas. Part 0 is loaded
					// into the view; part 1, when present and non-empty, is the image registered and
					// opened on click, otherwise part 0.
					if (txt.startsWith("[attach]")) {
						View itemView = getView(R.layout.zz_dy_txt_img);
						ImageView mImgView=(ImageView) getView(R.layout.zz_topic_details_img_item);
						LinearLayout mImageContent = (LinearLayout) itemView.findViewById(R.id.image_content);
						ImageView mImgTypeView=(ImageView)itemView.findViewById(R.id.item_img_type);
						String attachTxt = txt.replace("[attach]", "");
						attachTxt.substring(attachTxt.length() - 3,attachTxt.length()).toLowerCase();
						// Images are laid out maxWidth wide and 0.618 of that tall; with maxWidth
						// 1000 that is 1000 by 618 pixels.
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) maxWidth,(int) (0.618 * maxWidth));
						// For "[attach]a.jpg,b.jpg" this gives a.jpg and b.jpg; with no comma it
						// gives a single part.
						String[] split = txt.replace("[attach]", "").split(",");
						if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
							mImgDialog.addImage(split[1]);
						}else{
							mImgDialog.addImage(split[0]);
						}
						mParams.bottomMargin = padding_nomal;
						mImageContent.addView(mImgView, mParams);
						mHolder.innerContent.addView(itemView);
						
						//点击处理
						itemView.setOnClickListener(new AttachImageClickListener(this,split));
						itemView.setTag(txt);
						// Part 0 is what the row shows; this object is passed as the loader's
						// listener.
						mImageLoader.displayImage(split[0],mImgView, ImageConfig.zz_list_img_huaticontent,this);
					}else{
						TextView mTxt=(TextView) getView(R.layout.zz_dy_txt_title2);
						// Plain text fragments go through ImgOperateController before being shown.
						mTxt.setText(ImgOperateController.getInstance(mActivity).operateContainesImgMeg(txt));
						mHolder.innerContent.addView(mTxt);
					}
				}
			}
			
			/**
			 * 投票item
			 */
			if (mItem.getPoll()!=null 
					&& mItem.getPoll().getOption()!=null) {
				// The poll is drawn only when both the poll and its option array exist.
				Bean_Item.Poll mPoll = mItem.getPoll();
				pollVisitView=mHolder.pollVisit;
				// voteCount restarts for this poll and is rebuilt by bindPollOption from options
				// already marked is_vote 1.
				voteCount=0;
				/**
				 * 3个为一组
				 */
				for (int index=0;index < mPoll.getOption().length;index+=3) {
					// Each pass fills one three-slot row. With seven options the passes start at
					// 0, 3 and 6, and the last row gets option 6 plus two nulls, whose slots are
					// hidden.
					Bean_Item.PollOption sureOption=mPoll.getOption()[index];
					Bean_Item.PollOption soptionSecond=(index+1)<mPoll.getOption().length? mPoll.getOption()[index+1]:null;
					Bean_Item.PollOption soptionThrid=(index+2)<mPoll.getOption().length?mPoll.getOption()[index+2]:null;
					//投票选项界面创建
					View pollItemView = createPollItemView();
					mHolder.innerContent.addView(pollItemView);
					PollTopicViewObtain.PollItemHolder pollHolder=(PollTopicViewObtain.PollItemHolder) pollItemView.getTag();
					// Only the first option of each row gets the row holder and position 1.
					sureOption.pollTag=pollHolder;
					//赋值position
					sureOption.position=1;
					//投票时间
					if (index < 3) {
						// Only the first row shows the choice line. A maxchoices of 1 or less
						// reads 单选 and more reads 多选, and the count text is colored inside the
						// combined string.
						pollHolder.timeInfo.setVisibility(View.VISIBLE);
						int chioce=mPoll.getMaxchoices();
						String desoString="";
						if (chioce <= 1) {
							desoString="单选";
						}else{
							desoString="多选";
						}
						String typeText=getStringFormatted(R.string.string_poll_no_timeout2, desoString);
						String choiceText=getStringFormatted(R.string.string_poll_no_timeout, String.valueOf(chioce));
						pollHolder.timeInfo.setText(ImgOperateController.getInstance(getActivity()).operateColorTextStr(choiceText,typeText+choiceText,R.color.color_poll_multil_after));
					}else{
						// Rows after the first hide the choice line.
						pollHolder.timeInfo.setVisibility(View.GONE);
					}
					//1
					bindPollOption(mPoll, sureOption, mHolder.pollVisit,toOptionHolder(pollHolder,1),1);
					//2
					bindPollOption(mPoll, soptionSecond, mHolder.pollVisit,toOptionHolder(pollHolder,2),2);
					//3
					bindPollOption(mPoll, soptionThrid, mHolder.pollVisit,toOptionHolder(pollHolder,3),3);
				}
				//刷新时间,参与人数
				updatePollFooter(mItem.getPoll(), mHolder.pollVisit);
			}
			// With both flags set, later binds of this item skip the rebuild until createItemView
			// clears isBindView.
			isBindView=true;
			mItem.isInit=true;//页面初始化执行过一次
		}
	}
	/**
	 * 投票详情view内容赋值
	 * @param mItem 数据
	 * @param optionHolder 投票详情界面绑定
	 * @param itemVisitView 投票人数
	 * @param index 第几个选项
	 */
	private void bindPollOption(Bean_Item.Poll mItem,
			Bean_Item.PollOption pollOption,TextView itemVisitView,PollOptionHolder optionHolder,
			int index) {
		//数据null
		if (pollOption == null) {
			// A null option is an empty slot in the last row and is hidden.
			optionHolder.container.setVisibility(View.GONE);
			return;
		}else{
			optionHolder.container.setVisibility(View.VISIBLE);
		}
		// Counting options already voted lets the maxchoices check in PollVoteClickListener
		// include earlier votes.
		if (pollOption.is_vote == 1) {
			voteCount++;
		}
		//投票事件
		optionHolder.container.setOnClickListener(new PollVoteClickListener(this,mItem, pollOption, optionHolder, index,itemVisitView));
		//内容显示填充
		bindPollOptionContent(optionHolder, pollOption, mItem, index);
	
	}

	/**
	 * 投票内容显示
	 * @param optionHolder
	 * @param pollOption
	 * @param mItem
	 * @param index
	 */
	protected void bindPollOptionContent(PollOptionHolder optionHolder,
			Bean_Item.PollOption pollOption, Bean_Item.Poll mItem, int index) {
		//是否被投票
		if (pollOption.is_vote == 0) {//未投票
			// Unvoted options stay tappable; voted ones are disabled with the box ticked.
			optionHolder.container.setEnabled(true);
			optionHolder.checkBox.setVisibility(View.GONE);
		}else{//已投票
			optionHolder.container.setEnabled(false);
			optionHolder.checkBox.setVisibility(View.VISIBLE);
			optionHolder.checkBox.setChecked(true);
		}
		//item内容绑定
		optionHolder.title.setText(pollOption.getPolloption());
		//投票人数
		int votes=pollOption.getVotes();
		optionHolder.voters.setText(String.valueOf(votes)+"票");
		//百分比
		optionHolder.percent.setText(formatPercent(votes, mItem.getVotetotal()));
		//图片数据
		if (mItem.isIs_img()) {
			// For image polls each option image is registered with mImgDialog and opens it on tap;
			// otherwise the image is hidden and its click cleared.
			String voteImage = pollOption.getImg();
			mImgDialog.addImage(voteImage);
			mImageLoader.displayImage(pollOption.getImg(), optionHolder.image, ImageConfig.zz_list_img_default);
			bindImageClick(optionHolder.image,pollOption.getImg());
		}else{
			hideImage(optionHolder.image);
		}
		//进度条
		int layerRes;
		// Slots 1 to 3 each get their own progress layer; any other index uses layer 4, the same
		// layer used below for empty results.
		if (index == 1) {
			layerRes = R.drawable.zz_progress_vote_layer_1;
		} else if (index == 2) {
			layerRes = R.drawable.zz_progress_vote_layer_2;
		} else if (index == 3) {
			layerRes = R.drawable.zz_progress_vote_layer_3;
		} else {
			layerRes = R.drawable.zz_progress_vote_layer_4;
		}
		//假如投票人数为0，则直接显示100%
		if (mItem.getVoters()==0) {
			// With no voters every bar is drawn full in layer 4, and the method returns before any
			// share is computed for the bar.
			optionHolder.progressBar.setProgress(100);
			optionHolder.progressBar.setProgressDrawable(getActivity().getResources()
					.getDrawable(R.drawable.zz_progress_vote_layer_4));
			return;
		}else{
			//设置进度条的进度
			float f_percent=computePercent(votes, mItem.getVotetotal());
			// A share between 0 and 1 is raised to progress 1 so it still shows: 0.5 gives 1,
			// while 37.5 gives 37 after the int cast.
			if (f_percent > 0) {
				optionHolder.progressBar.setProgressDrawable(getActivity().getResources()
						.getDrawable(layerRes));
				if (f_percent < 1) {
					optionHolder.progressBar.setProgress(1);
				}else{
					optionHolder.progressBar.setProgress((int) f_percent);
				}
			}else{
				// A zero share is drawn as a full layer 4 bar, the same as the no-voter case.
				optionHolder.progressBar.setProgress(100);
				//设置进度条的进度
				optionHolder.progressBar.setProgressDrawable(getActivity().getResources()
						.getDrawable(R.drawable.zz_progress_vote_layer_4));
			}
		}
	}

	public void setPollListener(PollVoteListener mPollListener) {
		this.pollListener = mPollListener;
	}

	/**
	 * Writes the voter count, then appends the end time when expiration is not 0. Expiration is
	 * taken as seconds and multiplied by 1000 before formatting, so 60 becomes 60000. A null
	 * visitView is skipped.
	 */
	void updatePollFooter(Bean_Item.Poll mItem,TextView visitView) {
		long tiemStap =mItem.getExpiration();
		String time="";
		String votersText=getStringFormatted(R.string.string_poll_visit_p, String.valueOf(mItem.getVoters()));
		if (tiemStap !=0) {
			time+=getStringFormatted(R.string.string_poll_visit_t,TimeFormatUtils.formatTime((tiemStap*1000)));
		}
		String content=votersText+time;
		if (visitView != null) {
			visitView.setText(content);
		}
	}
	
	/**
	 * Makes the option image visible and opens imageRef in the image dialog on tap.
	 */
	private void bindImageClick(ImageView imageView, String imageRef) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new ImageClickListener(this, imageRef));
	}

	/**
	 * Copies slot 1, 2 or 3's widgets out of the row holder so bind code treats the slots alike.
	 * Every result shares the row's timeInfo; any other slot number leaves the remaining fields
	 * null.
	 */
	public PollOptionHolder toOptionHolder(PollTopicViewObtain.PollItemHolder poll,int item){
		PollOptionHolder optionHlder=new PollOptionHolder();
		optionHlder.timeInfo=poll.timeInfo;
		switch (item) {
		case 1:
			optionHlder.container=poll.item1Container;
			optionHlder.image=poll.item1Image;
			optionHlder.progressBar=poll.item1Progress;
			optionHlder.title=poll.item1Text;
			optionHlder.voters=poll.item1Voters;
			optionHlder.percent=poll.item1Percent;
			optionHlder.checkBox=poll.item1Check;
			break;
		case 2:
			optionHlder.container=poll.item2Container;
			optionHlder.image=poll.item2Image;
			optionHlder.progressBar=poll.item2Progress;
			optionHlder.title=poll.item2Text;
			optionHlder.voters=poll.item2Voters;
			optionHlder.percent=poll.item2Percent;
			optionHlder.checkBox=poll.item2Check;
			break;
		case 3:
			optionHlder.container=poll.item3Container;
			optionHlder.image=poll.item3Image;
			optionHlder.progressBar=poll.item3Progress;
			optionHlder.title=poll.item3Text;
			optionHlder.voters=poll.item3Voters;
			optionHlder.percent=poll.item3Percent;
			optionHlder.checkBox=poll.item3Check;
			break;
		}
		return optionHlder;
	}
	
	/**
	 * 隐藏显示
	 * @param imageView
	 */
	private void hideImage(ImageView imageView) {
		// Dropping the listener means a hidden image carries no tap handler.
		imageView.setOnClickListener(null);
		imageView.setVisibility(View.GONE);
	}
	
	/**
	 * 投票view创建
	 * @return
	 */
	public View createPollItemView() {
		// Inflates one three-slot poll row and stores its widgets in a PollItemHolder tag, which
		// bindItem reads back and splits with toOptionHolder.
		View itemView = getView(R.layout.zz_listitem_nomal_huati_poll_item2);
		
		PollTopicViewObtain.PollItemHolder holder = new PollTopicViewObtain.PollItemHolder();
		holder.timeInfo = (TextView) itemView.findViewById(R.id.time_info);
		holder.item1Image = (ImageView) itemView.findViewById(R.id.zz_poll_item1_img);
		holder.item2Image = (ImageView) itemView.findViewById(R.id.zz_poll_item2_img);
		holder.item3Image = (ImageView) itemView.findViewById(R.id.zz_poll_item3_img);
		holder.item1Container = itemView.findViewById(R.id.zz_poll_item1);
		holder.item2Container = itemView.findViewById(R.id.zz_poll_item2);
		holder.item3Container = itemView.findViewById(R.id.zz_poll_item3);
		
		holder.item1Text = (TextView) itemView.findViewById(R.id.zz_poll_item1_txt);
		holder.item2Text = (TextView) itemView.findViewById(R.id.zz_poll_item2_txt);
		holder.item3Text = (TextView) itemView.findViewById(R.id.zz_poll_item3_txt);
		
		holder.item1Voters = (TextView) itemView.findViewById(R.id.zz_poll_item1_voters);
		holder.item2Voters = (TextView) itemView.findViewById(R.id.zz_poll_item2_voters);
		holder.item3Voters = (TextView) itemView.findViewById(R.id.zz_poll_item3_voters);
		
		holder.item1Percent = (TextView) itemView.findViewById(R.id.zz_poll_item1_pre);
		holder.item2Percent = (TextView) itemView.findViewById(R.id.zz_poll_item2_pre);
		holder.item3Percent = (TextView) itemView.findViewById(R.id.zz_poll_item3_pre);
		holder.item1Check = (CheckBox) itemView.findViewById(R.id.zz_poll_item1_check_btn);
		holder.item2Check = (CheckBox) itemView.findViewById(R.id.zz_poll_item2_check_btn);
		holder.item3Check = (CheckBox) itemView.findViewById(R.id.zz_poll_item3_check_btn);
		
		holder.item1Progress = (ProgressBar) itemView.findViewById(R.id.zz_poll_item1_progress);
		holder.item2Progress = (ProgressBar) itemView.findViewById(R.id.zz_poll_item2_progress);
		holder.item3Progress = (ProgressBar) itemView.findViewById(R.id.zz_poll_item3_progress);
		itemView.setTag(holder);
		return itemView;
	}
	
	/**
	 * Widgets of the topic row, kept as the tag of the view built by createItemView.
	 */
	private class TopicViewHolder{
		ImageView userIcon;
		TextView userName;
		TextView showTime;
		TextView fromView;
		TextView titleView;
		TextView tableName;
		TextView pollVisit;
		LinearLayout innerContent;
		Button voteButton;
		Button  reportButton;
		Button moreButton;
	}

	/**
	 * Widgets of one option slot, filled by toOptionHolder.
	 */
	public static class PollOptionHolder {
		View container;
		ImageView image;
		ProgressBar progressBar;
		TextView title;
		TextView voters;
		TextView timeInfo;
		TextView percent;
		CheckBox checkBox;
	}
	
	
	/**
	 * 按资源id格式化字符串
	 * @param textId
	 * @param formatArgs
	 * @return
	 */
	public String getStringFormatted(int textId,String... formatArgs) {
		// The String array passes as getString's Object varargs to fill the resource's
		// placeholders.
		return getActivity().getResources().getString(textId, formatArgs);
	}
	
	public String getStringById(int textId) {
		return getActivity().getResources().getString(textId);
	}
	
	/**
	 * At 1% or more the share is cut to an integer: 3 of 8 is 37.5, shown as 37%. Below 1% it is
	 * rounded to two decimals with a US decimal point so Float.valueOf can parse it: 1 of 200
	 * gives .50, shown as 0.5%. A zero share shows 0%.
	 */
	private String formatPercent(int votes, int votetotal) {
		float per = (float) votes / votetotal;
		if (per * 100 < 1) {
			Float per1 = Float.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(per * 100));
			return (per1 > 0) ? per1.toString() + "%" : "0%";
		} else {
			return String.valueOf((int) (per * 100)) + "%" ;
		}
	}
	
	/**
	 * 投票百分比
	 * @param votes
	 * @param votetotal
	 * @return
	 */
	private float computePercent(int votes, int votetotal) {
		// Gives the same share as a float for the progress bar. Below 1 it is rounded to two
		// decimals and 0 stays 0; at 1 or more it is returned unrounded, for example 37.5.
		float f_percent=0.00f;
		float per = ((float) votes / votetotal)*100;
		if (per < 1) {
			Float per1 = Float.valueOf(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(per));
			f_percent= (per1 > 0) ? per1 : f_percent;
		} else {
			f_percent=per;
		}
		return f_percent;
	}
	
	private int roundToInt(float num) {
		// Rounds half up, so 2.5 gives 3 and 2.4 gives 2, then parses the decimal text back to an
		// int.
		BigDecimal  big = new BigDecimal(num).setScale(0, BigDecimal.ROUND_HALF_UP);
		return Integer.valueOf(""+big);
	}

	/**
	 * 点击来自 事件
	 *
	 */
	class ForumClickListener implements View.OnClickListener{
		Base_Bean item;

		public ForumClickListener(Base_Bean item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Opens Zz_NomalActivity as sub-activity type 2 for the item's forum id and name. It
			// then logs the click with the item's forum id and name joined by a comma.
			Bean_Item mItem=(Bean_Item)item;
			Intent mIntent=new Intent(mActivity, Zz_NomalActivity.class);
			IntentUtils.setSubActivityType(mIntent, 2);
			IntentUtils.setNewsId(mIntent, mItem.getFid());
			IntentUtils.setQuanziName(mIntent, mItem.getFname());
			mActivity.startActivity(mIntent);
			IntentUtils.startSubActivity(mActivity);
			//来自贴子统计
			EventAnalysisManager.getInstance(mActivity).analysisHtInner(EventContants.EventHtInnerType.HTINNER_CLICK_SOUCE_CIRCLE, 
					""+mItem.getFid()+","+mItem.getFname());
		}
		
	}

	/**
	 * PollVoteClickListener calls this after the counts and option views have been updated
	 * locally.
	 */
	public interface PollVoteListener {
		void onVote(Bean_Item.Poll mPoll, Bean_Item.PollOption pollOption);
	}

}
