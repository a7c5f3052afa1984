/*
 * Sits between a topic screen and TopicMianBiz. onExecute builds the biz's parameter array, and
 * the biz's results come back to dataResult, which turns them into a list of TopicMainDto and
 * passes it to the listener. mPage remembers the page of the last delivered result, so the next
 * load-more asks for the page after it. initPresenter and registerListener must both have run
 * before results arrive, because the callbacks use mListener without checking it.
 */
package com.elneria.app.presentation.presenter.topic;

import android.content.Context;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.topic.TopicMianBiz;
import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Flag 0 asks for page 1, flag 1 for the page after the last delivered; an empty page reports pageTotal == page. */
public class TopicMainPresenter implements IBasePresenterLinstener {

    private final TopicMianBiz mBiz = new TopicMianBiz();
    private IBasePresenterLinstener mListener;
    private int mPage;

    public void initPresenter(Context context) {
        mBiz.initBiz(context);
        mBiz.registerListener(this);
    }

    public void registerListener(IBasePresenterLinstener listener) {
        this.mListener = listener;
    }

    public void onExecute(TopicMianBiz.RequestType type, int flag, String... args) {
        // The layout passed to the biz is [type, page, args...]. For example, flag 1 after page 3
        // with args {"7"} gives [type, 4, "7"].
        Object[] params = new Object[args.length + 2];
        params[0] = type;
        params[1] = flag == 0 ? 1 : mPage + 1;
        System.arraycopy(args, 0, params, 2, args.length);
        mBiz.startData(params);
    }

    @Override
    public void errerResult(int code, String msg) {
        mListener.errerResult(code, msg);
    }

    @Override
    public void dataResult(Object obj, Page page, int status) {
        List<TopicMainDto> list = new ArrayList<TopicMainDto>();
        // A null result is treated as an empty page rather than an error.
        if (obj != null)
            list.addAll(Arrays.asList((TopicMainDto[]) obj));
        // Setting the total to the current page marks this page as the last one.
        if (list.isEmpty())
            page.setPageTotal(page.getPage());
        // mPage follows the page the biz reports back, not the one that was requested.
        mPage = page.getPage();
        // The status is passed on as 1 whatever the biz delivered.
        mListener.dataResult(list, page, 1);
    }
}
