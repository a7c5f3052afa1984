/*
 * On success, adds the refreshed item's data to the list's items with wf_type 8, then chains a
 * load of page "1" through the held listener; nothing happens on failure.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpLinstener;

class WaterItemRefreshListener implements Jq_HttpLinstener {
    private final Jq_HttpLinstener listener;
    final Zz_HuatiWaterList list;

    WaterItemRefreshListener(Zz_HuatiWaterList list, Jq_HttpLinstener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onResult(Base_Bean data) {
        if (data.isSucess()) {
            Bean_List.BeanQuanziItemInfo info = (Bean_List.BeanQuanziItemInfo) data;
            list.items.add(info.getData());
            info.getData().setWf_type(8);
            list.load("1", listener);
        }
    }
}
