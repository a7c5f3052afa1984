/*
 * Opens the circle screen for one list row's Bean_Item, using its fid and fname, when the row's
 * owning-circle area is clicked. It then logs an analytics event. The event family depends on the
 * obtain's myHome flag at click time. The payload is tid and fname joined by a comma, so tid 42
 * with name "Art" gives "42,Art".
 */
package com.elneria.app.apt.wrap;

import android.view.View;

import com.jq.commont.bean.Bean_Item;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;

class MyHuaTiCircleClickListener implements View.OnClickListener {

    final MyHuaTiItemObtain obtain;
    private final Bean_Item item;

    MyHuaTiCircleClickListener(MyHuaTiItemObtain obtain, Bean_Item item) {
        this.obtain = obtain;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MActivityUtils.startCircleActivity(obtain.getActivity(),item.getFid(),item.getFname());
        // myHome is read on every click rather than copied at construction, so a later setMyHome
        // call changes which event family later clicks report.
        if (obtain.myHome) {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisMyHomeHtInner(
                            EventContants.EventMyHomeHTInnerType.MYHOME_HTINNER_CLICK_CIRCLE,item.getTid()+","+item.getFname());
        } else {
            EventAnalysisManager.getInstance(obtain.getActivity())
                    .analysisOtherHomeHTInner(
                            EventContants.EventOtherHomeHTInnerType.OHTER_HOME_HTINNER_CLICK_CIRCLE,item.getTid()+","+item.getFname());
        }
    }
}
