/*
 * Turns a loaded circle list into two-column rows that replace the list's items, then chains a
 * request for the first page of the forum list with the held listener. Failure marks the load
 * failed and lets the login guard react while the fragment is resumed.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItemMul;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.api.ForumApi;
import com.elneria.app.util.LoginGuard;

import java.util.ArrayList;
import java.util.List;

class QuanziListLoadListener implements Jq_HttpLinstener {
    private final Jq_HttpLinstener listener;
    final Zz_QuanziListList list;

    QuanziListLoadListener(Zz_QuanziListList list, Jq_HttpLinstener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onResult(Base_Bean data) {
        if (data.isSucess()) {
            Bean_List.QuanziList result = (Bean_List.QuanziList) data;
            List<BeanQuanziItemMul> rows = new ArrayList<BeanQuanziItemMul>();
            if (result.getData() != null) {
                // Each row pairs two items and has wf_type 2. A row joins the output as soon as
                // its first slot fills, so 3 items give the rows (a, b) and (c, empty second
                // slot).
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
            // The items are cleared and then refilled, so a reload replaces the old rows instead
            // of appending; null data leaves the items empty.
            list.items.clear();
            list.items.addAll(rows);
            Jq_HttpClient.request(new ForumApi.ForumListClient("1", listener));
        } else {
            list.onLoadFailed();
            if (list.getActivity() == null || !list.isResumed()) {
                return;
            }
            LoginGuard.handleBeanError(list.getActivity(), data);
        }
    }
}
