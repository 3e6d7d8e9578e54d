package com.zenvomex.shop.activity.user;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The balance recharge screen (extra "money": the amount still missing).
 */
public class UserYueActivity extends AppCompatActivity {
}
