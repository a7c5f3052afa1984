/*
 * Turns a list of circles into BeanQuanziItemMul rows of two (pairs) and draws them, with each
 * cell tagged with its circle for the shared click listener.
 */
package com.elneria.app.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneria.chat.R;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.BeanQuanziItemMul;

import org.incoding.mini.ui.Base_ViewObtain;

import java.util.ArrayList;
import java.util.List;

/**
 * Two circles a row (BeanQuanziItemMul); each cell is tagged with its circle, an empty second cell stays blank.
 */
public class QuanziPairObtain extends Base_ViewObtain {

	public QuanziPairObtain(View.OnClickListener listener) {
		super(listener);
	}

	public static List<BeanQuanziItemMul> pairs(List<BeanQuanziItem> list) {
		List<BeanQuanziItemMul> rows = new ArrayList<BeanQuanziItemMul>();
		// Steps by two; an odd count leaves the last row with a null second circle, so 5 circles
		// give 3 rows and the third holds only the fifth.
		for (int i = 0; i < list.size(); i += 2) {
			BeanQuanziItemMul row = new BeanQuanziItemMul();
			// wf_type 2 is the adapter type that QuanziPairObtain is registered under.
			row.setWf_type(2);
			row.bean01 = list.get(i);
			row.bean02 = i + 1 < list.size() ? list.get(i + 1) : null;
			rows.add(row);
		}
		return rows;
	}

	@Override
	public View createView(Object model, int position, View convertView, ViewGroup parent) {
		View row = getView(R.layout.zz_circle_pair);
		row.findViewById(R.id.circle_cell1).setOnClickListener(mListener);
		row.findViewById(R.id.circle_cell2).setOnClickListener(mListener);
		return row;
	}

	@Override
	public void updateView(Object model, int position, View row) {
		BeanQuanziItemMul pair = (BeanQuanziItemMul) model;
		cell((TextView) row.findViewById(R.id.circle_cell1), pair.bean01);
		cell((TextView) row.findViewById(R.id.circle_cell2), pair.bean02);
	}

	private void cell(TextView cell, BeanQuanziItem item) {
		cell.setTag(item);
		cell.setText(item == null ? "" : item.getName());
		// INVISIBLE rather than GONE keeps the empty cell's space, so the first cell keeps its
		// width.
		cell.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
	}
}
