/*
 * Opens the item's detail screen by tid and fname when a list row's title and content area is
 * clicked, then logs an analytics event. The obtain's myHome flag, read at click time, chooses
 * between the my-home and other-home event families. The payload is "tid,fname", so tid 7 with
 * name "Art" gives "7,Art".
 */
package com.elneria.app.apt.wrap;

import android.view.View;

import com.jq.commont.bean.Bean_Item;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;

class MyHuaTiItemClickListener implements View.OnClickListener {

    final MyHuaTiItemObtain obtain;
    private final Bean_Item item;

    MyHuaTiItemClickListener(MyHuaTiItemObtain obtain, Bean_Item item) {
        this.obtain = obtain;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MActivityUtils.startTidActivity(obtain.getActivity(),item.getTid(),item.getFname());
        // myHome is read from the obtain on every click, not captured when the listener is built,
        // so toggling it after binding still takes effect.
        if (obtain.myHome) {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisMyHomeHtInner(
                            EventContants.EventMyHomeHTInnerType.MYHOME_HTINNER_CLICK_ITEM,item.getTid()+","+item.getFname());
        } else {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisOtherHomeHTInner(
                            EventContants.EventOtherHomeHTInnerType.OHTER_HOME_HTINNER_CLICK_ITEM,item.getTid()+","+item.getFname());
        }
    }
}
