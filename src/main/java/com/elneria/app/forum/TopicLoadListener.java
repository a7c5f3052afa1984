/*
 * Prepares a loaded topic for display: it checks that the topic exists, maps its type to a view
 * type, splits its message into segments with image sizes, caches it, requests the first page of
 * replies and posts it to the hosting activity. Failure marks the page failed and lets the login
 * guard react while the page is resumed.
 */
package com.elneria.app.forum;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.api.ForumApi;
import com.elneria.app.cache.CacheManager;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.app.util.LoginGuard;

class TopicLoadListener implements Jq_HttpLinstener {
    private final Jq_HttpLinstener listener;
    final Zz_HuatiToPage page;

    TopicLoadListener(Zz_HuatiToPage page, Jq_HttpLinstener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onResult(Base_Bean data) {
        if (data.isSucess()) {
            Bean_List.BeanItemInfoData info = (Bean_List.BeanItemInfoData) data;
            // A missing tid means there is no such topic; returning here skips the caching and the
            // reply request.
            if (info.getData().getTid() == null) {
                page.onLoadNoDate("帖子不存在");
                return;
            }

            page.topic = info.getData();
            // Type 4 keeps view type 4, type 3 maps to 5, and any other type maps to 3.
            if (page.topic.getType() == 4) {
                page.topic.setWf_type(4);
            } else if (page.topic.getType() == 3) {
                page.topic.setWf_type(5);
            } else {
                page.topic.setWf_type(3);
            }

            page.topic.setComment_splist(ImageTextUtils.splitImageSegments(page.topic.getMessage()));
            // Sizes are parsed from the split segments before the next step normalizes them.
            page.topic.setComment_spsize(ImageTextUtils.parseImageSizes(page.topic.getComment_splist()));
            page.topic.setComment_splist(ImageTextUtils.normalizeSegments(page.topic.getComment_splist()));
            // A non-empty pic array replaces the sizes taken from the message, and its markers are
            // removed afterwards.
            if (page.topic.getPic() != null && page.topic.getPic().length > 0) {
                page.topic.setComment_spsize(ImageTextUtils.parseImageSizes(page.topic.getPic()));
                page.topic.setPic(ImageTextUtils.removeImageMarkers(page.topic.getPic()));
            }
            CacheManager.getInstance().saveThread(page.topic);
            Jq_HttpClient.request(new ForumApi.PostListClient(page.tid, "1", listener));

            // showTopic is posted through the page's handler
            if (page.getActivity() instanceof Zz_NomalActivity) {
                final Zz_NomalActivity activity = (Zz_NomalActivity) page.getActivity();
                page.mHandler.post(new TopicShowRunnable(this, activity));
            }
        } else {
            page.onLoadFailed();
            if (page.getActivity() != null && page.isResumed()) {
                LoginGuard.handleBeanError(page.getActivity(), data);
            }
        }
    }
}
