package com.elneria.app.presentation.view.fragements.circle;

import android.view.View;

import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.forum.Zz_HuatiWaterList;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;


/**
 * The circles tab (tab 1): entries to my circles, all circles and circle search above my circles and their topics.
 * The flags are false while the user's circles changed and the topic lists have not refreshed yet.
 */
public class Zz_HomeCircleFragement extends Zz_HuatiWaterList {

    public static boolean isCircleNull = true;

    public static boolean isCircleAdd = true;

    private boolean resumed;

    @Override
    public int getLayoutId() {
        return R.layout.zz_circle_home;
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.circle_my).setOnClickListener(this);
        findViewById(R.id.circle_all).setOnClickListener(this);
        findViewById(R.id.circle_search).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed && !isHidden()) {
            loadData();
        }
        resumed = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.circle_my) {
            if (LoginGuard.checkLogin(getActivity())) {
                open(15, R.string.circle_my);
            }
        } else if (v.getId() == R.id.circle_all) {
            open(16, R.string.circle_all);
        } else if (v.getId() == R.id.circle_search) {
            open(19, R.string.circle_search);
        } else {
            super.onClick(v);
        }
    }

    private void open(int type, int title) {
        MActivityUtils.start(getActivity(), type, null, getString(title));
    }
}
