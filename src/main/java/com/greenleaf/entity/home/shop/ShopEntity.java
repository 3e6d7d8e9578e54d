/*
 * Describes one goods row, with the SPU and SKU ids and stocks side by side. DialogSelectGuige
 * reads sku_name, store_price and sku_stock of each entry, and CategoryRightAdapter reads
 * cart_count. The price stays a string. cart_count has the only setter, so it is the one value
 * code can update.
 */
package com.greenleaf.entity.home.shop;

import java.util.List;

/**
 * One goods row, or one of its SKUs when read from the spec list.
 */
public class ShopEntity {
    private String goods_spu_id;
    private String goods_sku_id;
    private String goods_name;
    private String sku_name;
    private String remark;
    private String store_price;
    private String original_img;
    private String cate_id1;
    private String cate_id2;
    private int spu_stock;
    private int sku_stock;
    private int cart_count;
    private List<String> label;

    public String getGoods_spu_id() { return goods_spu_id; }
    public String getGoods_sku_id() { return goods_sku_id; }
    public String getGoods_name() { return goods_name; }
    public String getSku_name() { return sku_name; }
    public String getRemark() { return remark; }
    public String getStore_price() { return store_price; }
    public String getOriginal_img() { return original_img; }
    public String getCate_id1() { return cate_id1; }
    public String getCate_id2() { return cate_id2; }
    public int getSpu_stock() { return spu_stock; }
    public int getSku_stock() { return sku_stock; }
    public int getCart_count() { return cart_count; }
    /**
     * Lets a screen show a new cart count without reloading the row.
     */
    public void setCart_count(int cart_count) { this.cart_count = cart_count; }
    public List<String> getLabel() { return label; }
}
