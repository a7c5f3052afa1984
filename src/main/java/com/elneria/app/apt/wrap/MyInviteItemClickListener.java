/*
 * Opens the item's detail screen by tid and fname when a row's top line is clicked, then logs an
 * attend-type click event. The obtain's myHome flag, read at click time, decides between the
 * my-home and other-home event methods. The payload is "tid,fname", so tid 3 with name "Art" gives
 * "3,Art".
 */
package com.elneria.app.apt.wrap;

import android.view.View;

import com.jq.commont.bean.Bean_Item;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;

class MyInviteItemClickListener implements View.OnClickListener {

    final MyInviteItemObtain obtain;
    private final Bean_Item item;

    MyInviteItemClickListener(MyInviteItemObtain obtain, Bean_Item item) {
        this.obtain = obtain;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MActivityUtils.startTidActivity(obtain.getActivity(),item.getTid(),item.getFname());
        // myHome is read on every click, not captured at construction, so it reflects the latest
        // setMyHome value.
        if (obtain.myHome) {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisMyHomeAttendHt(
                            EventContants.EventMyHomeAttendHtType.MYHOME_ATTEND_CLICK_ITEM,item.getTid()+","+item.getFname());
        } else {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisOtherHomeAttendHt(
                            EventContants.EventOtherHomeAttendHtType.OHTER_HOME_ATTENDHT_CLICK_ITEM,item.getTid()+","+item.getFname());
        }
    }
}
