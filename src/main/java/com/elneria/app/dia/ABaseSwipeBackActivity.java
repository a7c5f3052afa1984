/*
 * Fixes the setup order of its subclass screens in onCreate.
 */
package com.elneria.app.dia;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets getLayoutId() as the content, then runs initView, initData, setListener and loadData.
 */
public abstract class ABaseSwipeBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are found first so that initData can fill them, and loadData runs last, after the
        // listeners are attached.
        initView();
        initData();
        setListener();
        loadData();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract void loadData();

    public abstract int getLayoutId();
}
