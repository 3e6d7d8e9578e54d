package com.zenvomex.shop.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The goods search screen (extra "showHot"), opened from the category screen's search bar.
 */
public class SearchShopActivity extends AppCompatActivity {
}
