/*
 * Handles a tap on the second option slot of a poll row, updating the selection flags on the
 * shared Poll's options and the slot-2 checkbox. Taps are ignored once the poll is marked voted
 * (isP_Ok). Single-choice polls clear every option, select this one and let the owner refresh
 * every checkbox; multi-choice polls count the current selections before toggling.
 */
package com.elneria.app.apt.wrap;

import android.view.View;

import com.jq.commont.bean.Bean_Item.Poll;
import com.jq.commont.bean.Bean_Item.PollOption;
import com.elneria.app.apt.wrap.PollTopicViewObtain.PollItemHolder;

import org.incoding.mini.utils.ToastUtil;

/*处理投票*/
class PollChoiceListener2 implements android.view.View.OnClickListener {

	private final Poll poll;
	private final int maxchoices;
	private final PollOption option;
	private final PollItemHolder holder;
	final PollTopicViewObtain owner;

	PollChoiceListener2(PollTopicViewObtain owner, Poll poll, int maxchoices,
			final PollOption option2, final PollItemHolder itemHolder) {
		this.owner = owner;
		this.poll = poll;
		this.maxchoices = maxchoices;
		this.option = option2;
		this.holder = itemHolder;
	}

	@Override
	public void onClick(View v) {
		
		if(!poll.isP_Ok()){
			if(maxchoices==1){
				for (int i = 0; i < poll.getOption().length; i++) {
					poll.getOption()[i].setSelect(false);
				}
				
				option.setSelect(true);//选中这个
				owner.updatePollCheckStates(poll);
				return;
			}else{
				int numSelected=0;
				
				for (int i = 0; i < poll.getOption().length; i++) {
					if(poll.getOption()[i].isSelect()){
						numSelected++;
					}
				}
				
				if(maxchoices==1){
					for (int i = 0; i < poll.getOption().length; i++) {
						poll.getOption()[i].setSelect(false);
					}
					
					option.setSelect(true);//选中这个
					owner.updatePollCheckStates(poll);
					return;
				}else{
					// At the limit only deselecting is allowed: with maxchoices 3 and three
					// options selected, tapping an unselected option leaves every flag unchanged
					// and shows the "at most 3" toast.
					if(numSelected<maxchoices){
						option.setSelect(option.isSelect()?false:true);
						holder.item2Check.setChecked(option.isSelect());
						return;
					}else if(option.isSelect()){
						option.setSelect(option.isSelect()?false:true);
						holder.item2Check.setChecked(option.isSelect());
						return;
					}else{
						ToastUtil.showToast("最多可以选"+maxchoices+"个");
						
					}
				}
			}
			
		}
	}
}
