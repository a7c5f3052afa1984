/*
 * Shows either a user's profile page or the signed-in user's own topic or reply list, on top of
 * PeopleListFragment's paged list. initView settles type, uid and the posts flag before handing
 * over to the base class, and only type 18 asks for a header. loadData fetches the profile into
 * that header, while request pages replies or topics for uid depending on posts. onResult splits
 * the two kinds of reply. Profile beans fill the header and the follow label. All other beans go
 * to the base list, with reply items first tagged for the second adapter slot.
 */
package com.elneria.app.forum;

import android.view.View;
import android.widget.TextView;

import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.api.ServerApi;
import com.elneria.app.apt.wrap.MyHuaTiItemObtain;
import com.elneria.app.apt.wrap.MyInviteItemObtain;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_UserInfo;
import com.jq.commont.net.Jq_HttpClient;

import org.incoding.mini.utils.IntentUtils;
import org.incoding.mini.utils.ToastUtil;

/**
 * Type 18: a user's home (newsId = uid): profile, follow toggle, private message, and their topics or
 * replies. Types 24 / 25: the signed-in user's own topics / replies.
 */
public class Zz_UserHome extends PeopleListFragment {
	Bean_UserInfo user;
	private String uid;
	private int type;
	/**
	 * True when the list shows replies (UserPostListRequest) rather than topics; it starts true
	 * only for type 25 and is switched by the threads/posts entries in onClick.
	 */
	private boolean posts;

	@Override
	public void initView() {
		type = IntentUtils.getSubActivityType(getActivity().getIntent());
		posts = type == 25;
		NetworkChecker checker = NetworkChecker.getInstance();
		// Type 18 takes the viewed user's id from the intent; types 24 and 25 use the signed-in
		// user's id, or an empty id when nobody is signed in.
		uid = type == 18 ? IntentUtils.getNewsId(getActivity().getIntent()) : checker.isLogin() ? checker.getUser().getUid() : "";
		// type, uid and posts are set first so that anything the base class calls from here
		// already sees them.
		super.initView();
	}

	@Override
	int getHeaderLayout() {
		// Only type 18 asks for a header layout; the code below guards every header use with
		// header != null.
		return type == 18 ? R.layout.zz_user_header : 0;
	}

	@Override
	public void initData() {
		MyHuaTiItemObtain topics = new MyHuaTiItemObtain(null);
		MyInviteItemObtain replies = new MyInviteItemObtain(null);
		// The own-list types mark both item builders as the user's own home.
		topics.setMyHome(type != 18);
		replies.setMyHome(type != 18);
		// Keys 0 and 1 pair with item types: onResult tags reply items with 1 so they are built by
		// the replies builder.
		adapter.put(0, topics);
		adapter.put(1, replies);
		if (header != null) {
			header.findViewById(R.id.user_follow).setOnClickListener(this);
			header.findViewById(R.id.user_chat).setOnClickListener(this);
		}
	}

	@Override
	public void loadData() {
		if (header != null) {
			// The profile request shares this listener with the list requests; onResult tells them
			// apart by the bean's class.
			Jq_HttpClient.request(new ServerApi.GetUserRequest(uid, this));
		}
		super.loadData();
	}

	@Override
	void request(int page) {
		Jq_HttpClient.request(posts ? new ServerApi.UserPostListRequest(uid, page, this)
				: new ServerApi.UserThreadListRequest(uid, page, this));
	}

	@Override
	public void onResult(Base_Bean bean) {
		if (!(bean instanceof Bean_List.BeanUserInfoDate)) {
			// Reply pages are cast to HuatiList and walked only when successful; topic pages keep
			// their default item type.
			if (posts && bean.isSucess()) {
				for (Base_Bean item : ((Bean_List.HuatiList) bean).getData()) {
					item.setWf_type(1);
				}
			}
			super.onResult(bean);
		} else if (bean.isSucess() && getActivity() != null) {
			user = ((Bean_List.BeanUserInfoDate) bean).getData();
			showUser(user.getCredits(), user.getAvatar(), user.getAvatar_bg(), user.getNickName(),
					user.getThreadNum(), user.getPostsNum(), user.getForumNum(), user.getFollowNum(), user.getFriendNum());
			((Zz_NomalActivity) getActivity()).showForumName(user.getNickName());
			NetworkChecker checker = NetworkChecker.getInstance();
			// Hides the follow and chat actions when the viewed profile is the signed-in user's
			// own.
			boolean own = checker.isLogin() && uid.equals(checker.getUser().getUid());
			header.findViewById(R.id.user_home_actions).setVisibility(own ? View.GONE : View.VISIBLE);
			showFollow();
		} else {
			ToastUtil.showToast(bean.getErrmsg());
		}
	}

	/**
	 * Reads the loaded user: is_follow 1 shows the followed label, any other value the follow
	 * label.
	 */
	void showFollow() {
		((TextView) header.findViewById(R.id.user_follow)).setText(user.getIs_follow() == 1 ? R.string.people_followed : R.string.zz_row_follow);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Switching between topics and replies reloads from page 1 with the other request kind.
		if (id == R.id.user_threads || id == R.id.user_posts) {
			posts = id == R.id.user_posts;
			load(1);
		} else if (id == R.id.user_chat) {
			if (LoginGuard.checkLogin(getActivity())) {
				// Opens type 23 for the viewed uid, titled with the nickname from the loaded
				// profile.
				open(getActivity(), 23, uid, user.getNickName());
			}
		} else if (id != R.id.user_follow) {
			// Every other header entry goes through Zz_UserInfo.route with this page's uid rather
			// than the signed-in user's.
			Zz_UserInfo.route(getActivity(), id, uid);
		} else if (LoginGuard.checkLogin(getActivity())) {
			showMessage("请稍候...");
			// is_follow picks unfollow or follow; UserHomeFollowListener handles the reply in both
			// cases.
			Jq_HttpClient.request(user.getIs_follow() == 1 ? new ServerApi.FollowDeleteRequest(uid, new UserHomeFollowListener(this))
					: new ServerApi.FollowAddRequest(uid, new UserHomeFollowListener(this)));
		}
	}
}
