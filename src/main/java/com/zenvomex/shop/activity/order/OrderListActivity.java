package com.zenvomex.shop.activity.order;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The order list, opened after a payment.
 */
public class OrderListActivity extends AppCompatActivity {
}
