/*
 * Builds one uncached GET for a topic list and hands the parsed TopicMainDto array, page and
 * status to the registered presenter listener. The request type chooses the m and a parameters and
 * whether a forum id and date order are sent. Page, cursor and an optional keyword follow, and a
 * signed-in user adds uid and authcode. The callbacks read mListener when they fire, so it must be
 * registered before startData.
 */
package com.elneria.app.presentation.model.business.topic;

import android.content.Context;
import android.text.TextUtils;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.module.netwock.BazaarGetDao;
import com.elneria.app.presentation.model.business.IBaseBiz;
import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.library.base.datainterface.BaseLoadListener;
import com.elneria.library.base.datainterface.IDao;
import com.elneria.library.base.datainterface.impl.support.Result;

/** startData(RequestType, page, fid, cursor[, keyword]) → dataResult(TopicMainDto[], Page, status) or errerResult. */
public class TopicMianBiz implements IBaseBiz<IBasePresenterLinstener> {

    public enum RequestType {
        REQUEST_CIRCLE_TOPIC, REQUEST_ATTENTION_SQUARE, REQUEST_SQUARE, REQUEST_NEWS_TOPIC
    }

    /**
     * Forum id sent for REQUEST_NEWS_TOPIC in place of objects[2].
     */
    public static final String NEWS_FID = "130";

    private IBasePresenterLinstener mListener;

    @Override
    public void initBiz(Context context) {
    }

    @Override
    public void registerListener(IBasePresenterLinstener listener) {
        this.mListener = listener;
    }

    @Override
    public void startData(Object... objects) {
        final BazaarGetDao<TopicMainDto[]> dao = new BazaarGetDao<>("https://api.app.example/1.0.8/index.php",
                TopicMainDto[].class, 1);
        // Lists are always fetched fresh, so a failed call gets no cached copy.
        dao.setNoCache();
        RequestType type = (RequestType) objects[0];
        // Square uses m=index and the rest m=posts; attention square uses a=getThreadIndex, the
        // rest getThreadList. E.g. REQUEST_NEWS_TOPIC gives m=posts, a=getThreadList, fid=130,
        // orderby=dateline.
        dao.putParams("m", type == RequestType.REQUEST_SQUARE ? "index" : "posts");
        dao.putParams("a", type == RequestType.REQUEST_ATTENTION_SQUARE ? "getThreadIndex" : "getThreadList");
        if (type == RequestType.REQUEST_CIRCLE_TOPIC || type == RequestType.REQUEST_NEWS_TOPIC) {
            // objects[2] is read only for circle topics and must then be a String.
            dao.putParams("fid", type == RequestType.REQUEST_NEWS_TOPIC ? NEWS_FID : (String) objects[2]);
            dao.putParams("orderby", "dateline");
        }
        dao.putParams("page", String.valueOf(objects[1]));
        // objects[3] must be a String or null; null or empty becomes cursor 0.
        dao.putParams("lastid", TextUtils.isEmpty((String) objects[3]) ? "0" : (String) objects[3]);
        // The keyword is sent only when a fifth, non-empty argument is passed.
        if (objects.length > 4 && !TextUtils.isEmpty((String) objects[4]))
            dao.putParams("keyword", (String) objects[4]);
        if (NetworkChecker.getInstance().isLogin()) {
            dao.putParams("uid", NetworkChecker.getInstance().getUser().getUid());
            dao.putParams("authcode", NetworkChecker.getInstance().getUser().getAuthcode());
        }
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onError(Result result) {
                mListener.errerResult(result.getCode(), result.getErrmsg());
            }

            @Override
            public void onComplete(IDao.ResultType type) {
                // onComplete only runs when status is 1, so unboxing getStatus here does not meet
                // null.
                mListener.dataResult(dao.getData(), dao.getPage(), dao.getStatus());
            }
        });
        dao.asyncDoAPI();
    }
}
