/*
 * Replaces the search fragment's adapter contents with the result list, treating null data as an
 * empty list, then notifies the adapter and hides the no-result view, even when the list is empty.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;

import java.util.ArrayList;
import java.util.List;

class SearchListRunnable implements Runnable {
    private final Bean_List.QuanziList list;
    final Zz_QuanziSearchListFm fm;

    SearchListRunnable(Zz_QuanziSearchListFm fm, Bean_List.QuanziList list) {
        this.fm = fm;
        this.list = list;
    }

    @Override
    public void run() {
        List<Base_Bean> li = new ArrayList<Base_Bean>();
        if (list.getData() != null) {
            li.addAll(list.getData());
        }
        fm.adapter.clear();
        fm.adapter.addList(li);
        fm.adapter.notifyDataSetChanged();
        fm.hideNoResult();
    }
}
