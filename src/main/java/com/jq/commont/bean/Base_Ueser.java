/*
 * Outer holder for UserData, a user reply bean that adds uid, authcode and profile fields to the
 * Base_Bean status envelope.
 */
package com.jq.commont.bean;

public class Base_Ueser {

    public static class UserData extends Base_Bean {
        private String uid;
        private String authcode;
        private String username;
        private String nickName;
        private String avatar;
        /**
         * Same im_user key as Bean_UserInfo carries.
         */
        private String im_user;
        /**
         * A UserData can nest another UserData here, so the same fields may arrive at the top
         * level or one level down under data; getData returns null when the JSON has no data key.
         */
        private UserData data;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAuthcode() {
            return authcode;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIm_user() {
            return im_user;
        }

        public void setIm_user(String im_user) {
            this.im_user = im_user;
        }

        public UserData getData() {
            return data;
        }

        public void setData(UserData data) {
            this.data = data;
        }
    }
}
