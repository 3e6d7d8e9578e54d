package com.greenleaf.entity.home.user;

public class MyYueEntity {

    public static class DataBean {

        /**
         * One balance change: title, amount with its colour, time and the balance after it.
         */
        public static class ListBean {
            private String title;
            private String money;
            private String money_color;
            private String add_time;
            private String last_money;

            public String getTitle() { return title; }
            public String getMoney() { return money; }
            public String getMoney_color() { return money_color; }
            public String getAdd_time() { return add_time; }
            public String getLast_money() { return last_money; }
        }
    }
}
