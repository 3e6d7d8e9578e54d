/*
 * Groups the RaffleGoodsData item type, which has getters but no setters.
 */
package com.greenleaf.entity.home.user;

public class RaffleGoodsEntity {

    /**
     * One prize won in a raffle.
     */
    public static class RaffleGoodsData {
        private String original_img;
        private String raffle_desc;
        /**
         * created_at, start_time and end_time are all kept as strings, so comparing or formatting
         * them needs parsing by the caller.
         */
        private String created_at;
        private String start_time;
        private String end_time;
        private String miaoshu;
        /**
         * status and its display text status_msg both arrive as strings.
         */
        private String status;
        private String status_msg;

        public String getOriginal_img() { return original_img; }
        public String getRaffle_desc() { return raffle_desc; }
        public String getCreated_at() { return created_at; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getMiaoshu() { return miaoshu; }
        public String getStatus() { return status; }
        public String getStatus_msg() { return status_msg; }
    }
}
