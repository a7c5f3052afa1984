/*
 * Turns a list of Base_Bean rows into list views. Each row goes to the obtain registered under its
 * wf_type, which builds the view in createView and fills it in updateView on every bind. A
 * recycled view is reused only if its tag names that same obtain; otherwise a new view is built
 * and tagged.
 */
package org.incoding.mini.ui;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter over Base_Bean rows: each row is built by the obtain put for its wf_type.
 * Put every obtain before the adapter is set on the list (the view type count is read then).
 */
public class Base_ObtainAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final SparseArray<Base_ViewObtain> obtains = new SparseArray<Base_ViewObtain>();
    public final List<Base_Bean> items = new ArrayList<Base_Bean>();

    public Base_ObtainAdapter(Activity activity) {
        mActivity = activity;
    }

    public void put(int wfType, Base_ViewObtain obtain) {
        obtain.setActivity(mActivity);
        obtains.put(wfType, obtain);
    }

    /**
     * Neither clear nor addList notifies the list, so changes show only after
     * notifyDataSetChanged.
     */
    public void clear() {
        items.clear();
    }

    public void addList(List<? extends Base_Bean> list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Base_Bean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, because ListView rejects a view type count below 1, even when no obtain has
        // been put yet.
        return Math.max(1, obtains.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The index of the wf_type among the sorted keys, so types run from 0 to size-1: obtains
        // put for wf_types 3 and 7 give types 0 and 1. Every item's wf_type needs an obtain put
        // for it.
        return obtains.indexOfKey(getItem(position).getWf_type());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Base_Bean bean = getItem(position);
        Base_ViewObtain obtain = obtains.get(bean.getWf_type());
        View view = convertView;
        if (view == null || view.getTag(R.id.zz_row_obtain) != obtain) {
            view = obtain.createView(bean, position, convertView, parent);
            view.setTag(R.id.zz_row_obtain, obtain);
        }
        obtain.updateView(bean, position, view);
        return view;
    }
}
