package com.zenvomex.shop.activity.product;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The goods detail screen (extras "goods_spu_id", "add_cart_source").
 */
public class ProductDetailActivity extends AppCompatActivity {
}
