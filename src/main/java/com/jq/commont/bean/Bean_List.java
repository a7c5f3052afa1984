/*
 * Generic reply wrappers: DataBean carries one typed data payload, PageList narrows that payload
 * to a List plus a Page, and the empty subclasses fix the type argument. Because Java erases
 * generics, only such a concrete subclass gives JSON mapping a Class that names the element type,
 * which is what Jq_ClientBean's cls field holds.
 */
package com.jq.commont.bean;

import com.elneria.app.module.netwock.Page;

import java.util.List;

public class Bean_List {

    public static class DataBean<E> extends Base_Bean {
        private E data;

        public E getData() {
            return data;
        }

        public void setData(E data) {
            this.data = data;
        }
    }

    /**
     * PageList<E> is a DataBean whose data is List<E>, so getData returns the list and getPage the
     * paging info sent beside it.
     */
    public static class PageList<E> extends DataBean<List<E>> {
        private Page page;

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }
    }

    /**
     * These empty subclasses bind the type argument; for example HuatiList.getData() yields
     * List<Bean_Item>, and BeanItemInfoData.getData() a single Bean_Item.
     */
    public static class HuatiList extends PageList<Bean_Item> {
    }

    public static class QuanziList extends PageList<BeanQuanziItem> {
    }

    public static class CommentList extends PageList<Bean_Comment> {
    }

    public static class BeanMyUserInfo extends PageList<Bean_Flow> {
    }

    public static class Bean_PushList extends PageList<Bean_MainPushItem> {
    }

    public static class BeanCommentRepList2 extends PageList<Bean_Comment.CommentRep> {
    }

    public static class BeanItemInfoData extends DataBean<Bean_Item> {
    }

    public static class BeanQuanziItemInfo extends DataBean<BeanQuanziItem> {
    }

    public static class BeanUserInfoDate extends DataBean<Bean_UserInfo> {
    }

    public static class BaseReplayResopnseBean extends DataBean<Bean_Comment.CommentRep> {
    }
}
