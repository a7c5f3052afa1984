/*
 * Five operations an element supplies: views, data, listeners, loading and layout id.
 */
package com.elneria.app.dia.commentDialog.element;

public interface IViewOperate {

    void initView();

    void initData();

    void setListener();

    void loadData();

    int getLayoutId();
}
