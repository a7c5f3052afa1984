/*
 * Builds request objects for a forum server's HTTP API. Each nested class extends Jq_ClientBean,
 * and its constructor sets the endpoint url under BASE_URL, the listener for results, the cache
 * flag, the bean class the response is parsed into, and an httptype code. Requests whose inputs
 * are known up front either put values into the url or fill requestParams in the constructor.
 * Requests whose data is set later override commit to build a fresh RequestParams, so their
 * setters or the GlobalData fields they read must be filled before commit. Every class with
 * httptype 1 fills requestParams, and the httptype 2 classes here carry their data only in the
 * url.
 */
package com.elneria.app.api;

import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.Base_Ueser.UserData;
import com.jq.commont.bean.Bean_List.BaseReplayResopnseBean;
import com.jq.commont.bean.Bean_List.BeanCommentRepList2;
import com.jq.commont.bean.Bean_List.BeanMyUserInfo;
import com.jq.commont.bean.Bean_List.BeanUserInfoDate;
import com.jq.commont.bean.Bean_List.Bean_PushList;
import com.jq.commont.bean.Bean_List.HuatiList;
import com.jq.commont.bean.Bean_List.QuanziList;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.loopj.android.http.RequestParams;
import com.elneria.app.forum.Zz_RegIndexUserinfo;
import com.elneria.app.global.GlobalData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ServerApi {

	final static boolean DEBUG=false;

	/**
	 * Root for every endpoint; each request appends a /index.php path whose m and a query values
	 * pick the server action.
	 */
	final static String BASE_URL="https://api.forumapp.example/1.0.8";


	public static class LoginRequest extends Jq_ClientBean<UserData>{

		/**
		 * Credentials travel in requestParams rather than the url. addDiviceToken is called only
		 * after that object exists, like in the other five classes that parse into UserData.
		 */
		public LoginRequest(String username,String password,Jq_HttpLinstener linstener) {
			requestParams=new RequestParams();
			requestParams.put("username", username);
			requestParams.put("password", password);
			url=BASE_URL+"/index.php?m=user&a=login";
			this.linstener=linstener;
			needCache=false;
			cls=UserData.class;
			httptype=1;
			addDiviceToken();
		}
	}

	public static class GetUserRequest extends Jq_ClientBean<BeanUserInfoDate>{

		public GetUserRequest(String uid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=user&a=getUser&detail=1&getUid="+uid;
			addRegInf();
			this.linstener=linstener;
			// needCache is true only here, in GetUserDetailRequest and in the two user post and
			// thread list requests; every other request sets it false.
			needCache=true;
			cls=BeanUserInfoDate.class;
			httptype=2;
		}
	}

	public static class GetUserDetailRequest extends Jq_ClientBean<BeanUserInfoDate>{

		public GetUserDetailRequest(String uid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=user&a=getUserDetail&uid="+uid;
			this.linstener=linstener;
			needCache=true;
			cls=BeanUserInfoDate.class;
			httptype=2;
		}
	}

	public static class UpdatePasswordRequest extends Jq_ClientBean<Base_Bean>{

		/**
		 * Filled through the setters below and read only by commit, so both must be set before
		 * commit builds the params.
		 */
		String newPassword,oldPassword;

		public UpdatePasswordRequest(Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=user&a=updatePwd";
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=1;
		}

		public String getNewPassword() {
			return newPassword;
		}

		public void setNewPassword(String newPassword) {
			this.newPassword = newPassword;
		}

		public String getOldPassword() {
			return oldPassword;
		}

		public void setOldPassword(String oldPassword) {
			this.oldPassword = oldPassword;
		}

		@Override
		public void commit() {
			requestParams=new RequestParams();
			// The old password is sent under the key password and the new one under newpassword.
			requestParams.put("password",getOldPassword());//oldpassword
			requestParams.put("newpassword",getNewPassword());
			addRegInf();
		}
	}

	public static class ReportThreadRequest extends Jq_ClientBean<Base_Bean>{

		public ReportThreadRequest(String tid,String type,Jq_HttpLinstener linstener) {
			// tid and type are concatenated into the url as given, without URL encoding; tid is
			// also passed to addHash.
			url=BASE_URL+"/index.php?m=report&a=thread&tid="+tid+"&type="+type;
			addRegInf();
			addHash(tid);
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class UserPostListRequest extends Jq_ClientBean<HuatiList>{

		public UserPostListRequest(String uid,int page,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=my&a=getposts&uid="+uid+"&page="+page;
			this.linstener=linstener;
			needCache=true;
			cls=HuatiList.class;
			httptype=2;
		}
	}

	public static class UserThreadListRequest extends Jq_ClientBean<HuatiList>{

		public UserThreadListRequest(String uid,int page,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=my&a=getthread&uid="+uid+"&page="+page;
			this.linstener=linstener;
			needCache=true;
			cls=HuatiList.class;
			httptype=2;
		}
	}

	public static class FollowListRequest extends Jq_ClientBean<BeanMyUserInfo>{

		public FollowListRequest(String showUid,int page,Jq_HttpLinstener linstener) {
			// Followed-user and follower lists are paged by the page value in the url and never
			// cached.
			url=BASE_URL+"/index.php?m=my&a=follow&showuid="+showUid+"&page="+page;
			this.linstener=linstener;
			needCache=false;
			cls=BeanMyUserInfo.class;
			httptype=2;
			addRegInf();
		}
	}

	public static class FollowMeListRequest extends Jq_ClientBean<BeanMyUserInfo>{

		public FollowMeListRequest(String showUid,int page,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=my&a=followMe&showuid="+showUid+"&page="+page;
			this.linstener=linstener;
			needCache=false;
			cls=BeanMyUserInfo.class;
			httptype=2;
			addRegInf();
		}
	}

	public static class FollowAddRequest extends Jq_ClientBean<Base_Bean>{

		public FollowAddRequest(String followUid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=follow&a=add&followuid="+followUid;
			addRegInf();
			addHash(followUid);
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class FollowDeleteRequest extends Jq_ClientBean<Base_Bean>{

		public FollowDeleteRequest(String followUid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=follow&a=del&followuid="+followUid;
			addRegInf();
			addHash(followUid);
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class BindThirdPartyRequest extends Jq_ClientBean<UserData>{

		public BindThirdPartyRequest(Zz_RegIndexUserinfo.RegistType registType,String username, String password, String openid, String token,Jq_HttpLinstener linstener) {
			// WX maps to "wx", and any other registType, null included, maps to "qq".
			String from=(registType==Zz_RegIndexUserinfo.RegistType.WX)?"wx":"qq";
			requestParams=new RequestParams();
			requestParams.put("username", username);
			requestParams.put("password", password);
			// Only the token is URL-encoded; openid and from go in unchanged, and ac=bind
			// separates this call from ThirdPartyRegisterRequest, which uses ac=reg on the same
			// action.
			url=BASE_URL+"/index.php?m=other&a=Login&openid="+openid+"&token="+URLEncoder.encode(token)+"&from="+from+"&ac=bind";
			this.linstener=linstener;
			needCache=false;
			cls=UserData.class;
			httptype=1;
			addDiviceToken();
		}
	}

	public static class DeleteThreadRequest extends Jq_ClientBean<Base_Bean>{

		public DeleteThreadRequest(String tid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=posts&a=delThread&tid="+tid;
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
			addRegInf();
			addHash(tid);
		}
	}

	public static class RecommendThreadRequest extends Jq_ClientBean<Base_Bean>{

		public RecommendThreadRequest(String tid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=posts&a=recommendThread&tid="+tid;
			addRegInf();
			addHash(tid);
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class GetReplyListRequest extends Jq_ClientBean<BeanCommentRepList2>{

		public GetReplyListRequest(String pid,int page,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=posts&a=getReply&pid="+pid+"&page="+page;
			this.linstener=linstener;
			needCache=false;
			cls=BeanCommentRepList2.class;
			httptype=2;
		}
	}

	public static class SetPostsRequest extends Jq_ClientBean<BaseReplayResopnseBean>{

		String message;
		/**
		 * Must be a non-null list before commit, because commit reads its size; an empty list
		 * sends no image parts.
		 */
		List<String> imagePaths;
		String tid;
		/**
		 * The thread id is kept for commit, which puts it into the body together with the message.
		 */
		public SetPostsRequest(String tid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=posts&a=setposts";
			this.tid=tid;
			this.linstener=linstener;
			needCache=false;
			cls=BaseReplayResopnseBean.class;
			httptype=1;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public List<String> getImagePaths() {
			return imagePaths;
		}

		public void setImagePaths(List<String> imagePaths) {
			this.imagePaths = imagePaths;
		}

		@Override
		public void commit() {
			// A fresh RequestParams replaces any earlier one each time commit runs, and addRegInf
			// is called last, after it is filled.
			requestParams=new RequestParams();
			requestParams.put("tid",this.tid);
			requestParams.put("message",getMessage());

			// Part names are 1-based from the list index, so paths [a, b, c] become img1, img2 and
			// img3.
			for (int i = 0; i < imagePaths.size(); i++) {
				File f=new File(imagePaths.get(i));
				try {
					requestParams.put("img"+(i+1),f);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			addRegInf();
		}
	}

	public static class SetThreadRequest extends Jq_ClientBean<Base_Bean>{

		/**
		 * The forum id is kept for commit, which sends it with subject, message and images.
		 */
		public SetThreadRequest(String fid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=posts&a=setthread";
			this.fid=fid;
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=1;
		}

		String subject;
		String message;
		List<String> imagePaths;
		String fid;
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public List<String> getImagePaths() {
			return imagePaths;
		}
		public void setImagePaths(List<String> imagePaths) {
			this.imagePaths = imagePaths;
		}

		@Override
		public void commit() {
			requestParams=new RequestParams();
			requestParams.put("fid",this.fid);
			requestParams.put("subject",getSubject());
			requestParams.put("message",getMessage());

			// Same image numbering and skip-on-missing-file rule as SetPostsRequest.
			for (int i = 0; i < imagePaths.size(); i++) {
				File f=new File(imagePaths.get(i));
				try {
					requestParams.put("img"+(i+1),f);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			addRegInf();
		}
	}

	public static class SetReplyRequest extends Jq_ClientBean<BaseReplayResopnseBean>{

		String pid;
		String message;
		public SetReplyRequest(String pid,String message,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=posts&a=setReply";
			this.pid=pid;
			this.message=message;
			this.linstener=linstener;
			needCache=false;
			cls=BaseReplayResopnseBean.class;
			httptype=1;
		}
		@Override
		public void commit() {
			requestParams=new RequestParams();
			requestParams.put("pid",pid);
			requestParams.put("message",message);
			// addHash gets the post id, and addRegInf runs after it, once the body params are in
			// place.
			addHash(pid);
			addRegInf();
		}
	}

	public static class NoticeListRequest extends Jq_ClientBean<Bean_PushList>{

		public NoticeListRequest(int type,int page,Jq_HttpLinstener linstener) {
			// TYPE_ALL uses action index with type=all, and the other three named types use action
			// nlist. Any other value falls back to action index with type=approving; every variant
			// asks for 15 items per page.
			switch (type) {
			case TYPE_ALL:
				url=BASE_URL+"/index.php?m=notice&a=index&type=all&pageSize=15&page="+page;
				break;

			case TYPE_APPROVING:
				url=BASE_URL+"/index.php?m=notice&a=nlist&type=approving&pageSize=15&page="+page;
				break;

			case TYPE_POST:
				url=BASE_URL+"/index.php?m=notice&a=nlist&type=post&pageSize=15&page="+page;
				break;

			case TYPE_SYSTEM:
				url=BASE_URL+"/index.php?m=notice&a=nlist&type=system&pageSize=15&page="+page;
				break;

			default:
				url=BASE_URL+"/index.php?m=notice&a=index&type=approving&pageSize=15&page="+page;
				break;
			}
			this.linstener=linstener;
			needCache=false;
			cls=Bean_PushList.class;
			httptype=2;
			addRegInf();
		}
		/**
		 * Values accepted by the constructor's type switch.
		 */
		public static final int TYPE_POST=1;
		public static final int TYPE_APPROVING=2;
		public static final int TYPE_SYSTEM=3;
		public static final int TYPE_ALL=4;
	}

	public static class MyForumListRequest extends Jq_ClientBean<QuanziList>{

		public MyForumListRequest(Jq_HttpLinstener linstener) {
			// This variant takes no uid and calls addRegInf; the uid variant below puts the uid
			// into the url and does not call addRegInf.
			url=BASE_URL+"/index.php?m=my&a=getForum&";
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=QuanziList.class;
			httptype=2;
		}
		public MyForumListRequest(String uid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=my&a=getForum&uid="+uid;
			this.linstener=linstener;
			needCache=false;
			cls=QuanziList.class;
			httptype=2;
		}
	}

	public static class ForumJoinRequest extends Jq_ClientBean<Base_Bean>{

		public ForumJoinRequest(String fid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=forum&a=join&fid="+fid;
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class ForumJoinBatchRequest extends Jq_ClientBean<Base_Bean>{

		public ForumJoinBatchRequest(ArrayList<String> fids,Jq_HttpLinstener linstener) {
			// Each id is followed by a comma, so ["4", "7"] gives "4,7,", and an empty list gives
			// an empty fid value.
			String fidsString="";
			for (int i = 0; i < fids.size(); i++) {
				fidsString+=(fids.get(i)+",");
			}

			url=BASE_URL+"/index.php?m=forum&a=joinForun&fid="+fidsString;
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class ForumUnjoinRequest extends Jq_ClientBean<Base_Bean>{

		public ForumUnjoinRequest(String fid,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=forum&a=unjoin&fid="+fid;
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class SetUserInfoRequest extends Jq_ClientBean<Base_Bean>{

		public SetUserInfoRequest(Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=user&a=setUserInfo";
			this.linstener=linstener;
			this.needCache=false;
			this.cls=Base_Bean.class;
			httptype=1;
		}

		String nickName;
		String sex;
		String grade;
		String fid;

		@Override
		public void commit() {
			// Reads the profile from GlobalData, not from the fields above, so GlobalData must be
			// filled before commit.
			requestParams=new RequestParams();
			requestParams.put("nickName",GlobalData.nickName);
			// Appending an empty string turns sex into text, whatever its type in GlobalData.
			requestParams.put("sex",GlobalData.sex+"");

			// Each avatar image is sent as an in-memory stream, only when its byte array is
			// non-null; otherwise that part is left out.
			if (GlobalData.image1Data!=null) {
				requestParams.put("img1",new ByteArrayInputStream(GlobalData.image1Data));
			}
			if (GlobalData.image2Data!=null) {
				requestParams.put("img2",new ByteArrayInputStream(GlobalData.image2Data));
			}

			// forumIds is joined with a trailing comma, so ids 2 and 9 give "2,9,". forumIds must
			// be non-null, because its size is read.
			String fids="";
			for (int i = 0; i < GlobalData.forumIds.size(); i++) {
				fids+=(GlobalData.forumIds.get(i)+",");
			}
			requestParams.put("fid",fids);
			addRegInf();
		}
	}

	public static class QqLoginRequest extends Jq_ClientBean<UserData>{

		public QqLoginRequest(String openId,String token,Jq_HttpLinstener linstener) {
			// Same other/Login action as WxLoginRequest, told apart only by from=qq; only the
			// token is URL-encoded.
			url=BASE_URL+"/index.php?m=other&a=Login&openid="+openId+"&token="+URLEncoder.encode(token)+"&from=qq";
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=UserData.class;
			httptype=2;
			addDiviceToken();
		}

	}

	public static class SetUserInfoWithGradeRequest extends Jq_ClientBean<Base_Bean>{

		public SetUserInfoWithGradeRequest(Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=user&a=setUserInfo";
			this.linstener=linstener;
			this.needCache=false;
			this.cls=Base_Bean.class;
			httptype=1;
		}

		String nickName;
		String sex;
		String grade;
		String fid;

		@Override
		public void commit() {
			requestParams=new RequestParams();
			requestParams.put("nickName",GlobalData.nickName);
			requestParams.put("sex",GlobalData.sex+"");
			// Differs from SetUserInfoRequest only by also sending grade, turned into text with
			// String.valueOf.
			requestParams.put("grade",String.valueOf(GlobalData.grade));

			if (GlobalData.image1Data!=null) {
				requestParams.put("img1",new ByteArrayInputStream(GlobalData.image1Data));
			}
			if (GlobalData.image2Data!=null) {
				requestParams.put("img2",new ByteArrayInputStream(GlobalData.image2Data));
			}

			String fids="";
			for (int i = 0; i < GlobalData.forumIds.size(); i++) {
				fids+=(GlobalData.forumIds.get(i)+",");
			}
			requestParams.put("fid",fids);
			addRegInf();
		}
	}

	public static class WxLoginRequest extends Jq_ClientBean<UserData>{

		public WxLoginRequest(String openId,String token,Jq_HttpLinstener linstener) {
			// Like QqLoginRequest with from=wx; both call addRegInf and addDiviceToken and send
			// everything in the url.
			url=BASE_URL+"/index.php?m=other&a=Login&openid="+openId+"&token="+URLEncoder.encode(token)+"&from=wx";
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=UserData.class;
			httptype=2;
			addDiviceToken();
		}

	}

	public static class RegisterRequest extends Jq_ClientBean<UserData>{

		public RegisterRequest(String username,String password,String code,Jq_HttpLinstener linstener) {
			// The username, password and code values go into the body. The code is the value
			// obtained through SendSmsCodeRequest.
			requestParams=new RequestParams();
			requestParams.put("username",username);
			requestParams.put("password",password);
			requestParams.put("code",code);

			url=BASE_URL+"/index.php?m=user&a=reg&";
			this.linstener=linstener;
			needCache=false;
			cls=UserData.class;
			httptype=1;
			addDiviceToken();
		}
	}

	public static class ThirdPartyRegisterRequest extends Jq_ClientBean<UserData>{

		public ThirdPartyRegisterRequest(Zz_RegIndexUserinfo.RegistType registType,String openid,String token,Jq_HttpLinstener linstener) {
			String from=(registType==Zz_RegIndexUserinfo.RegistType.WX)?"wx":"qq";
			// Same action and from mapping as BindThirdPartyRequest but with ac=reg, and no
			// username or password is sent.
			url=BASE_URL+"/index.php?m=other&a=Login&openid="+openid+"&token="+URLEncoder.encode(token)+"&from="+from+"&ac=reg";
			this.linstener=linstener;
			needCache=false;
			cls=UserData.class;
			httptype=2;
			addDiviceToken();
		}
	}

	public static class SendSmsCodeRequest extends Jq_ClientBean<Base_Bean>{

		public SendSmsCodeRequest(String tel,Jq_HttpLinstener linstener) {
			// The phone number is appended without URL encoding.
			url=BASE_URL+"/index.php?m=sms&a=getCode&tel="+tel;
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class ResetPasswordRequest extends Jq_ClientBean<QuanziList>{

		String password;
		public ResetPasswordRequest(String password,Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=user&a=resetPwd";
			this.password=password;
			this.linstener=linstener;
			needCache=false;
			cls=QuanziList.class;
			httptype=1;
		}

		@Override
		public void commit() {
			// The username and code come from GlobalData, and only the new password comes from the
			// constructor. Unlike the other commit overrides, this one does not call addRegInf.
			requestParams=new RequestParams();
			requestParams.put("username",GlobalData.username);
			requestParams.put("code",GlobalData.verifyCode);
			requestParams.put("password",password);
		}
	}

	public static class LogoutRequest extends Jq_ClientBean<Base_Bean>{

		public LogoutRequest(Jq_HttpLinstener linstener) {
			url=BASE_URL+"/index.php?m=user&a=logout";
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class DebateVoteRequest extends Jq_ClientBean<Base_Bean>{

		public DebateVoteRequest(String tid,boolean leftOrRight,Jq_HttpLinstener linstener) {
			// true votes for side 1 and false for side 2.
			if (leftOrRight) {
				url=BASE_URL+"/index.php?m=debate&a=vote&tid="+tid+"&voteid="+1;
			}else {
				url=BASE_URL+"/index.php?m=debate&a=vote&tid="+tid+"&voteid="+2;
			}
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class PollVoteRequest extends Jq_ClientBean<Base_Bean>{

		public PollVoteRequest(String tid,String voteId,Jq_HttpLinstener linstener) {
			// A single choice goes straight into voteid; PollVoteMultiRequest sends several ids,
			// comma-joined, to the same action.
			url=BASE_URL+"/index.php?m=poll&a=vote&tid="+tid+"&voteid="+voteId;
			addRegInf();
			addHash(tid);
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class PollVoteMultiRequest extends Jq_ClientBean<Base_Bean>{

		public PollVoteMultiRequest(String tid,ArrayList<String> voteIds,Jq_HttpLinstener linstener) {
			String voteIdsString="";
			for (int i = 0; i < voteIds.size(); i++) {
				voteIdsString+=(voteIds.get(i)+",");
			}
			// The last comma is cut off, so ["3", "5"] becomes "3,5,", then "3,5". An empty list
			// leaves voteid empty, and the length check avoids a negative substring end.
			url=BASE_URL+"/index.php?m=poll&a=vote&tid="+tid+"&voteid="+ (voteIdsString.length()>0?voteIdsString.substring(0,voteIdsString.length()-1):voteIdsString);
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

	public static class SearchUserRequest extends Jq_ClientBean<BeanMyUserInfo>{

		public SearchUserRequest(String nickName,Jq_HttpLinstener linstener) {
			// The nickname is URL-encoded, so spaces and non-ASCII text survive in the query
			// string.
			url=BASE_URL+"/index.php?m=user&a=so&nickName="+URLEncoder.encode(nickName);
			this.linstener=linstener;
			needCache=false;
			cls=BeanMyUserInfo.class;
			httptype=2;
		}
	}

	public static class PraisePostRequest extends Jq_ClientBean<Base_Bean>{

		public PraisePostRequest(String pid,Jq_HttpLinstener linstener) {
			// Uses action recommendPost with a pid. Unlike RecommendThreadRequest, this one does
			// not call addHash.
			url=BASE_URL+"/index.php?m=posts&a=recommendPost&pid="+pid;
			addRegInf();
			this.linstener=linstener;
			needCache=false;
			cls=Base_Bean.class;
			httptype=2;
		}
	}

}
