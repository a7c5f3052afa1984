package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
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
            Bean_List.QuanziList result = (Bean_List.QuanziList) data;
            // Packs the results two per row entry with wf_type 2. A row is added once its first
            // slot is filled, so an odd final item still shows, with bean02 left null.
            List<BeanQuanziItemMul> rows = new ArrayList<BeanQuanziItemMul>();
            if (result.getData() != null) {
                BeanQuanziItemMul row = new BeanQuanziItemMul();
                row.setWf_type(2);
                for (int i = 0; i < result.getData().size(); i++) {
                    if (row.bean01 == null) {
                        row.bean01 = result.getData().get(i);
                        rows.add(row);
                    } else {
                        row.bean02 = result.getData().get(i);
                        row = new BeanQuanziItemMul();
                        row.setWf_type(2);
                    }
                }
            }
            // Appends to the existing items rather than replacing them, then loads page "1"
            // through the wrapped listener.
            list.items.addAll(rows);
            list.load("1", listener);
        }
    }
}
