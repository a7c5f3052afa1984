/*
 * Builds the request objects for the forum and thread endpoints. Each nested class extends
 * Jq_ClientBean and only sets the inherited url, linstener, needCache and cls fields in its
 * constructor, with cls naming the same type the class passes to Jq_ClientBean. Every url is
 * baseUrl plus an index.php query whose m and a parameters pick the endpoint. Caller values are
 * appended as given, except the search keyword. Nothing here sends a request or reads a response.
 * Whether a constructor also calls addRegInf or addWifiTag differs from class to class.
 */
package com.elneria.app.api;

import com.jq.commont.bean.Bean_List;
import com.jq.commont.bean.Bean_List.BeanItemInfoData;
import com.jq.commont.bean.Bean_List.BeanQuanziItemInfo;
import com.jq.commont.bean.Bean_List.QuanziList;
import com.jq.commont.net.Jq_ClientBean;
import com.jq.commont.net.Jq_HttpLinstener;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.NetworkChecker;

import java.net.URLEncoder;

public class ForumApi {
    /**
     * Shared prefix of every url below, so changing it moves all endpoints at once.
     */
    static final String baseUrl = "https://api.community.example/1.0.8";

    //帖子列表接口
    public static class PostListClient extends Jq_ClientBean<Bean_List.CommentList> {
        /**
         * Values are pasted in unencoded: tid "12" and page "1" give baseUrl +
         * "/index.php?m=posts&a=getPostList&tid=12&page=1". A value containing & or = would add
         * further query parameters.
         */
        public PostListClient(String tid,String page, Jq_HttpLinstener linstener) {
            url = baseUrl + "/index.php?m=posts&a=getPostList&"
                    + "tid=" + tid + "&page=" + page;
            addRegInf(); //注入公用请求参数
            this.linstener = linstener;
            needCache = true;
            cls = Bean_List.CommentList.class;
        }
    }
    //话题分类下的话题列表接口
    public static class ThreadListClient extends Jq_ClientBean<Bean_List.HuatiList> {
        public ThreadListClient(String fid,String replyLastId,String essenceLastId,String hotLastId,
                                Zz_NomalActivity.NomalSortType sortType,String page, Jq_HttpLinstener linstener) {
            // Only the last id that belongs to the chosen sort is sent. For sortType HOT with
            // hotLastId "345", the url ends with "&lastid=345", and any constant not listed falls
            // to "0". A null sortType makes the switch throw NullPointerException.
            String lastId;
            switch(sortType){
                case REPLAY:
                    lastId = replyLastId;
                    break;
                case ESSENSE:
                    lastId = essenceLastId;
                    break;
                case HOT:
                    lastId = hotLastId;
                    break;
                default:lastId = "0";break;
            }
            url = baseUrl
                    + "/index.php?m=posts&a=getThreadList&"
                    + "fid=" + fid
                    + "&page=" + page
                    + "&orderby=" + sortType.getOrderBy()
                    + "&lastid=" + lastId;
            addRegInf();
            this.linstener = linstener;
            needCache = true;
            cls = Bean_List.HuatiList.class;
            addWifiTag();
        }
    }

    //根据wifi情况获取话题列表
    public static class ThreadIndexClient extends Jq_ClientBean<Bean_List.HuatiList> {
        public ThreadIndexClient(String page, Jq_HttpLinstener linstener) {
            // The network type is read once, at construction, so a client built on wifi keeps the
            // getThreadIndex url even if the connection changes later. Only this branch calls
            // addRegInf; the other branch uses the m=index endpoint without it.
            if(NetworkChecker.getInstance().isWifi()){
                url = baseUrl + "/index.php?m=posts&a=getThreadIndex&page=" + page;
                addRegInf();
            }else{
                url = baseUrl + "/index.php?m=index&a=getThreadList&page=" + page;
            }
            this.linstener = linstener;
            needCache = true;
            cls = Bean_List.HuatiList.class;
            addWifiTag();
        }
    }

    //获取全部圈子列表接口
    public static class ForumListClient extends Jq_ClientBean<QuanziList> {
        public ForumListClient(String page, Jq_HttpLinstener linstener) {
            // Fixes pagesize at 100. ForumPageClient below calls the same action without pagesize
            // and without addRegInf.
            url = baseUrl + "/index.php?m=forum&a=getforumlist&pagesize=100&page=" + page;
            addRegInf(); //注入公用请求参数
            this.linstener = linstener;
            needCache = true;
            cls = QuanziList.class;
        }
    }
    //获取话题详情
    public static class ThreadInfoClient extends Jq_ClientBean<BeanItemInfoData> {
        public ThreadInfoClient(String tid,Jq_HttpLinstener linstener) {
            url = baseUrl + "/index.php?m=posts&a=getThreadInfo&tid=" + tid;
            addRegInf();
            this.linstener = linstener;
            needCache = true;
            cls = BeanItemInfoData.class;
        }
    }
    //获取圈子详情
    public static class ForumInfoClient extends Jq_ClientBean<BeanQuanziItemInfo> {
        public ForumInfoClient(String fid,Jq_HttpLinstener linstener) {
            url = baseUrl + "/index.php?m=forum&a=getForumByFid&fid=" + fid;
            addRegInf();
            this.linstener = linstener;
            needCache = true;
            cls = BeanQuanziItemInfo.class;
        }
    }
    //获取我的圈子列表
    public static class ForumSettingClient extends Jq_ClientBean<QuanziList> {
        public ForumSettingClient(String page, Jq_HttpLinstener linstener) {
            // Neither this class nor ForumSettingWifiClient calls addRegInf. The two build the
            // same url and differ only in the addWifiTag call.
            url = baseUrl + "/index.php?m=forum&a=getForumBySetting&page=" + page + "&sid=2";
            this.linstener = linstener;
            needCache = true;
            cls = QuanziList.class;
        }
    }

    //我的圈子列表，附加wifi标记
    public static class ForumSettingWifiClient extends Jq_ClientBean<QuanziList> {
        public ForumSettingWifiClient(String page, Jq_HttpLinstener linstener) {
            url = baseUrl + "/index.php?m=forum&a=getForumBySetting&page=" + page + "&sid=2";
            this.linstener = linstener;
            needCache = true;
            cls = QuanziList.class;
            addWifiTag();
        }
    }

    // 搜索
    public static class ForumSearchClient extends Jq_ClientBean<QuanziList> {
        public ForumSearchClient(String keyWord, String page , Jq_HttpLinstener linstener) {
            // Only the keyword is URL-encoded, using the one-argument URLEncoder.encode and so the
            // platform default charset. A keyword "a b" is sent as "a+b", while page is appended
            // raw.
            url = baseUrl + "/index.php?m=forum&a=getforumso&keyword="+ URLEncoder.encode(keyWord) + "&page=" + page;
            this.linstener = linstener;
            needCache = true;
            cls = QuanziList.class;
        }
    }

    // 分页获取圈子列表
    public static class ForumPageClient extends Jq_ClientBean<QuanziList> {
        public ForumPageClient(String page , Jq_HttpLinstener linstener) {
            url = baseUrl + "/index.php?m=forum&a=getforumlist&page="+page;
            this.linstener = linstener;
            needCache = true;
            cls = QuanziList.class;
        }
    }

    // 推荐圈子
    public static class RecommendForumClient extends Jq_ClientBean<QuanziList> {
        public RecommendForumClient(Jq_HttpLinstener linstener) {
            url = baseUrl + "/index.php?m=forum&a=getrecforumlist";
            this.linstener = linstener;
            needCache = true;
            cls = QuanziList.class;
        }
    }
}
