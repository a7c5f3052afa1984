package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpLinstener;

import java.util.ArrayList;
import java.util.List;

class WaterListLoadListener implements Jq_HttpLinstener {
    private final Jq_HttpLinstener listener;
    final Zz_HuatiWaterList list;

    WaterListLoadListener(Zz_HuatiWaterList list, Jq_HttpLinstener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onResult(Base_Bean data) {
        if (data.isSucess()) {
            Bean_List.QuanziList tmp = (Bean_List.QuanziList) data;
            // Packs the results two per row entry with wf_type 2. A row is added once its first
            // slot is filled, so an odd final item still shows, with bean02 left null.
            List<BeanQuanziItemMul> tmpli = new ArrayList<BeanQuanziItemMul>();
            if (tmp.getData() != null) {
                BeanQuanziItemMul com = new BeanQuanziItemMul();
                com.setWf_type(2);
                for (int i = 0; i < tmp.getData().size(); i++) {
                    if (com.bean01 == null) {
                        com.bean01 = (BeanQuanziItem) tmp.getData().get(i);
                        tmpli.add(com);
                        continue;
                    } else {
                        com.bean02 = (BeanQuanziItem) tmp.getData().get(i);
                        com = new BeanQuanziItemMul();
                        com.setWf_type(2);
                        continue;
                    }
                }
            }
            // Appends to the existing items rather than replacing them, then loads page "1"
            // through the wrapped listener.
            list.items.addAll(tmpli);
            list.load("1", listener);
        }
    }
}
