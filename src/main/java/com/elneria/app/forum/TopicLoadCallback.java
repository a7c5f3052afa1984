/*
 * Handles the response to a topic detail request. On success it stores the thread on the fragment
 * and sets its wf_type from its type. It then logs a read-article statistics event, splits the
 * message into text and image segments and caches the thread. Next it requests the first page of
 * posts, using the listener it was given. Finally it posts a TopicLoadedRunnable so the host
 * activity shows the thread. On failure it tells the fragment the load failed and, while the
 * fragment is resumed, passes the bean to LoginGuard.
 */
package com.elneria.app.forum;

import android.text.TextUtils;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.api.ForumApi;
import com.elneria.app.cache.CacheManager;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.app.util.ImageTextUtils;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class TopicLoadCallback implements Jq_HttpLinstener {
	final Zz_HuatiNomal huatiFragment;
	private final Jq_HttpLinstener linstener;

	TopicLoadCallback(Zz_HuatiNomal nomal, Jq_HttpLinstener linstener) {
		huatiFragment = nomal;
		this.linstener = linstener;
	}

	public void onResult(Base_Bean bean) {
		if (bean.isSucess()) {
			// A successful response is assumed to be a BeanItemInfoData, and its data replaces the
			// fragment's threadInfo.
			Bean_List.BeanItemInfoData info = (Bean_List.BeanItemInfoData) bean;
			huatiFragment.threadInfo = info.getData();

            // Mapping: type 4 gives wf_type 4, type 3 gives wf_type 5, and any other type gives
            // wf_type 3.
            if (huatiFragment.threadInfo.getType() == 4) {
                huatiFragment.threadInfo.setWf_type(4);
            }else if (huatiFragment.threadInfo.getType() == 3) {
                huatiFragment.threadInfo.setWf_type(5);
            } else {
                huatiFragment.threadInfo.setWf_type(3);
            }

			if (huatiFragment.getActivity() != null && huatiFragment.threadInfo != null) {
				ZhuGeStatisticsUtils zz_Statistics = new ZhuGeStatisticsUtils(huatiFragment.getActivity());
				if (!TextUtils.isEmpty(huatiFragment.threadInfo.getTid())) {
					zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_article_id),
							huatiFragment.threadInfo.getTid());
				}
				if (!TextUtils.isEmpty(huatiFragment.threadInfo.getFname())) {
					zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_article_category),
							huatiFragment.threadInfo.getFname());
				}
				zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_article_praise_count),
						"" + huatiFragment.threadInfo.getRecommend_add());

				Date curDate = new Date(System.currentTimeMillis());
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_read_count),
						"" + huatiFragment.threadInfo.getReplies());
				zz_Statistics.putParam(huatiFragment.getActivity().getResources().getString(R.string.zhuge_read_time),
						"" + formatter.format(curDate));
				// Unlike the reply statistics, this read event is sent every time a topic loads
				// successfully while an activity is attached.
				zz_Statistics.onEvent(huatiFragment.getActivity().getResources().getString(R.string.zhuge_read_article));

			}

			// Order matters here: image sizes are parsed from the raw segments before
			// normalizeSegments rewrites the segment list.
			huatiFragment.threadInfo.setComment_splist(ImageTextUtils.splitImageSegments(huatiFragment.threadInfo.getMessage()));
			huatiFragment.threadInfo.setComment_spsize(ImageTextUtils.parseImageSizes(huatiFragment.threadInfo.getComment_splist()));
			huatiFragment.threadInfo.setComment_splist(ImageTextUtils.normalizeSegments(huatiFragment.threadInfo.getComment_splist()));

			// When the thread has a non-empty pic array, sizes parsed from pic replace those taken
			// from the message. Image markers are then removed from pic.
			if (huatiFragment.threadInfo.getPic() != null && huatiFragment.threadInfo.getPic().length > 0) {
				huatiFragment.threadInfo.setComment_spsize(ImageTextUtils.parseImageSizes(huatiFragment.threadInfo.getPic()));
				huatiFragment.threadInfo.setPic(ImageTextUtils.removeImageMarkers(huatiFragment.threadInfo.getPic()));
			}
			CacheManager.getInstance().saveThread(huatiFragment.threadInfo);
			// The thread is cached before page 1 of the posts is requested, and the post list
			// result goes to the listener given to the constructor.
			Jq_HttpClient.request(new ForumApi.PostListClient(huatiFragment.tid, "1", linstener));

			if (huatiFragment.getActivity() instanceof Zz_NomalActivity) {
				Zz_NomalActivity activity = (Zz_NomalActivity) huatiFragment.getActivity();
				// The update is posted through the fragment's handler, and only when the host is a
				// Zz_NomalActivity; other hosts get no forum name or thread binding.
				huatiFragment.mHandler.post(new TopicLoadedRunnable(this, activity));
			}
		} else {
			huatiFragment.onLoadFailed();
			// The load-failure callback always runs, but the LoginGuard error handling runs only
			// for an attached, resumed fragment.
			if (huatiFragment.getActivity() != null && huatiFragment.isResumed()) {
				LoginGuard.handleBeanError(huatiFragment.getActivity(), bean);
			}
		}
	}
}
