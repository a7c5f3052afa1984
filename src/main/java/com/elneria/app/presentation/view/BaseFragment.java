/*
 * Base for fragments built from a layout id. onCreateView inflates the layout and keeps its root.
 * onActivityCreated then calls the four subclass hooks in a fixed order: views are found first,
 * then data is set up, listeners are attached and loading starts.
 */
package com.elneria.app.presentation.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(), then runs initView, initData, setListener and loadData once the activity exists.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        setListener();
        loadData();
    }

    /**
     * Searches only inside this fragment's root, so it works only after onCreateView has run.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract void loadData();

    public abstract int getLayoutId();
}
