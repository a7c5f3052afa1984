/*
 * Builds one tab per entry of R.array.zz_topic_tabs and shows a single TopicMainFragment in
 * topic_main_content. showTab removes the current fragment and adds a new one, whose arguments
 * carry request type 10001 plus the tab index. On resume, each live fragment is given its
 * arguments again through titleAlter. The search button sends the trimmed search text to tab 0's
 * fragment through searchRefresh. mFragments holds at most one non-null entry, at mCurrent.
 */
package com.elneria.app.presentation.view.topic;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.presentation.view.fragements.topic.TopicMainFragment;
import com.elneria.chat.R;

/**
 * Tab 0: list tabs 10001 chat circle (with search) .. 10005 single circle. Only the shown tab has a TopicMainFragment,
 * so it is the one that resumes and answers the refresh flags; a tab shown again gets a new one, as a fragment looks
 * its views up once.
 */
public class TopicMainActivity extends ABaseSwipeBackActivity implements View.OnClickListener {

    public static boolean isDialogShow;

    public interface ITitleAlterListenter {
        void titleAlter(Bundle bundle);

        void searchRefresh(Bundle bundle);
    }

    /**
     * Slots for tab indices 0 to 4. A tab at index 5 or above would index past this array in
     * showTab.
     */
    private final TopicMainFragment[] mFragments = new TopicMainFragment[5];
    private LinearLayout mTabs;
    /**
     * -1 until the first showTab, so that call has nothing to remove.
     */
    private int mCurrent = -1;

    @Override
    public void initView() {
        mTabs = (LinearLayout) findViewById(R.id.topic_main_tabs);
    }

    @Override
    public void initData() {
        isDialogShow = true;
        for (String name : getResources().getStringArray(R.array.zz_topic_tabs)) {
            TextView tab = new TextView(this);
            tab.setText(name);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.topic_search_btn).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The screen opens on tab 2, which is request type 10003.
        showTab(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zz_topic_main_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the shown tab's slot is non-null, so only that fragment is refreshed.
        for (int i = 0; i < mFragments.length; i++)
            if (mFragments[i] != null)
                mFragments[i].getTitleAlterListenter().titleAlter(arguments(i));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_search_btn) {
            Bundle bundle = new Bundle();
            bundle.putString(TopicMainFragment.SEARCH_PARAM_KEY,
                    ((EditText) findViewById(R.id.topic_search_edit)).getText().toString().trim());
            // The search layout is visible only while tab 0 is current, and only then is
            // mFragments[0] non-null.
            mFragments[0].getTitleAlterListenter().searchRefresh(bundle);
        } else {
            // The tabs are the only other views using this listener, so a view's index among
            // mTabs' children is its tab index.
            showTab(mTabs.indexOfChild(v));
        }
    }

    private Bundle arguments(int index) {
        Bundle bundle = new Bundle();
        // Tab i maps to request type 10001 + i; for example, tab 4 maps to 10005.
        bundle.putInt("BUNDLE_REQUEST_NOE_TYPE_KEY", 10001 + index);
        return bundle;
    }

    private void showTab(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Selecting the tab that is already shown still removes its fragment and creates a new
        // one.
        if (mCurrent >= 0) {
            ft.remove(mFragments[mCurrent]);
            mFragments[mCurrent] = null;
        }
        mFragments[index] = new TopicMainFragment();
        mFragments[index].setArguments(arguments(index));
        ft.add(R.id.topic_main_content, mFragments[index]);
        ft.commit();
        mCurrent = index;
        // Search is offered only on tab 0.
        findViewById(R.id.topic_search_layout).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mTabs.getChildCount(); i++)
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.zz_tab_selected : R.color.zz_tab_normal));
    }
}
