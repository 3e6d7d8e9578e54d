/*
 * Wraps the profile in a DataBean with nickname, user_name, mobile and head_pic, all strings with
 * getters only. It does not extend BaseCallbackBean, so it carries no reply code or message.
 */
package com.greenleaf.entity.home.user;

/**
 * The signed-in user's profile as cached in SP "userinfo".
 */
public class UserInfoEntity {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String nickname;
        private String user_name;
        private String mobile;
        private String head_pic;

        public String getNickname() { return nickname; }
        public String getUser_name() { return user_name; }
        public String getMobile() { return mobile; }
        public String getHead_pic() { return head_pic; }
    }
}
