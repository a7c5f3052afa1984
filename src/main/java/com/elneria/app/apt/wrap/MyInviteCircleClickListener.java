/*
 * Handles clicks on a list row's circle area: it opens the circle screen by the item's fid and
 * fname, then logs an attend-type event. The obtain's myHome flag, read at click time, picks the
 * my-home or other-home method. The payload is "tid,fname", so tid 9 with name "Art" gives
 * "9,Art".
 */
package com.elneria.app.apt.wrap;

import android.view.View;

import com.jq.commont.bean.Bean_Item;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;

class MyInviteCircleClickListener implements View.OnClickListener {

    final MyInviteItemObtain obtain;
    private final Bean_Item item;

    MyInviteCircleClickListener(MyInviteItemObtain obtain, Bean_Item item) {
        this.obtain = obtain;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MActivityUtils.startCircleActivity(obtain.getActivity(),item.getFid(),item.getFname());
        // The flag is read live from the obtain, so setMyHome calls made after binding affect the
        // event that is reported.
        if (obtain.myHome) {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisMyHomeAttendHt(
                            EventContants.EventMyHomeAttendHtType.MYHOME_ATTEND_CLICK_CIRCLE,item.getTid()+","+item.getFname());
        } else {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisOtherHomeAttendHt(
                            EventContants.EventOtherHomeAttendHtType.OHTER_HOME_ATTENDHT_CLICK_CIRCLE,item.getTid()+","+item.getFname());
        }
    }
}
