/*
 * Switches among four bottom tabs that share one content frame. Tabs 0 and 3 embed whole
 * activities as views through the LocalActivityManager, and tabs 1 and 2 are fragments in the same
 * frame. showTab colours the labels, hides the view or fragment of every other tab, then shows or
 * creates the chosen one, so each tab is built once and then kept. The selected index is also kept
 * in a static field that other code can read.
 */
package com.elneria.app;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elneria.app.forum.Zz_Push;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.app.presentation.view.topic.TopicMainActivity;
import com.elneria.chat.R;

/**
 * The launcher: four tabs along the bottom. Activity tabs are embedded through the
 * LocalActivityManager, fragment tabs are added to the same content area.
 */
public class Zz_MainActivity extends ActivityGroup {

	/**
	 * Static, so it holds the tab last chosen in any instance; it starts at 0, matching the
	 * showTab(0) in onCreate.
	 */
	private static int currentTabIndex;

	/**
	 * Indexed by tab number; showTab only ever fills slots 0 and 3 of pages and slots 1 and 2 of
	 * fragments.
	 */
	private final View[] pages = new View[4];
	private final Fragment[] fragments = new Fragment[4];
	private final TextView[] tabs = new TextView[4];
	private FrameLayout content;

	public static int getCurrentTabIndex() {
		return currentTabIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zz_main_activity);
		content = (FrameLayout) findViewById(R.id.main_content);
		int[] ids = { R.id.main_tab_topic, R.id.main_tab_circle, R.id.main_tab_push, R.id.main_tab_me };
		for (int i = 0; i < ids.length; i++) {
			final int index = i;
			tabs[i] = (TextView) findViewById(ids[i]);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		showTab(0);
	}

	public void showTab(int index) {
		currentTabIndex = index;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.zz_tab_selected : R.color.zz_tab_normal));
			if (i != index && pages[i] != null) {
				pages[i].setVisibility(View.GONE);
			}
			if (i != index && fragments[i] != null) {
				ft.hide(fragments[i]);
			}
		}
		switch (index) {
		case 0: showActivity(0, TopicMainActivity.class); break;
		case 1: showFragment(ft, 1, Zz_HomeCircleFragement.class); break;
		case 2: showFragment(ft, 2, Zz_Push.class); break;
		case 3: showActivity(3, Zz_UserInfoActivity.class); break;
		}
		// Committed on every switch, activity tabs included, because the hide calls for the
		// fragment tabs are queued on this transaction.
		ft.commit();
	}

	/** Starts (or resumes) the tab's activity and shows its window. */
	private void showActivity(int index, Class<? extends Activity> cls) {
		View decor = getLocalActivityManager().startActivity("tab" + index, new Intent(this, cls)).getDecorView();
		// The decor view is added to the frame only the first time; later calls just make the same
		// window visible again.
		if (pages[index] == null) {
			pages[index] = decor;
			content.addView(decor);
		}
		decor.setVisibility(View.VISIBLE);
	}

	private void showFragment(FragmentTransaction ft, int index, Class<? extends Fragment> cls) {
		// Created on first show and added to main_content, the same frame as content; later shows
		// only unhide it.
		if (fragments[index] == null) {
			fragments[index] = Fragment.instantiate(this, cls.getName());
			ft.add(R.id.main_content, fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
	}
}
