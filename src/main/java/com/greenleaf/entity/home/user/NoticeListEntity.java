/*
 * Groups the NoticeList item type. Each notice keeps its read flag, type, title, time text and
 * content, and is_read stays a string rather than a boolean.
 */
package com.greenleaf.entity.home.user;

public class NoticeListEntity {

    public static class NoticeList {
        private String is_read;
        private String type;
        private String title;
        private String time_msg;
        private String content;

        public String getIs_read() { return is_read; }
        public String getType() { return type; }
        public String getTitle() { return title; }
        public String getTime_msg() { return time_msg; }
        public String getContent() { return content; }
    }
}
