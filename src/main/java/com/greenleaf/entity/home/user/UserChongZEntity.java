package com.greenleaf.entity.home.user;

public class UserChongZEntity {

    public static class DataBean {

        /**
         * One recharge option: the amount and the bonus given with it.
         */
        public static class GiveModelsBean {
            private int money;
            private int give_money;
            private boolean seleted;

            public int getMoney() { return money; }
            public int getGive_money() { return give_money; }
            public boolean isSeleted() { return seleted; }
        }
    }
}
