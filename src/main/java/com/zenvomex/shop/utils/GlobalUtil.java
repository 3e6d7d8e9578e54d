package com.zenvomex.shop.utils;

public class GlobalUtil {
    /**
     * The theme colour, #FD4316.
     */
    public static final int COLOR_ALL = 0xFFFD4316;
}
