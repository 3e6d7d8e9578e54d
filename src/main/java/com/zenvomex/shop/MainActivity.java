package com.zenvomex.shop;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenvomex.shop.base.BaseActivity;
import com.zenvomex.shop.fragment.ShopFragment;

/**
 * The start: hosts the category screen. It is added hidden and then shown, as a tabbed main screen
 * switches its pages, so that the screen loads its data when shown.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        initView();
    }

    @Override
    public void initView() {
        Fragment shopFragment = ShopFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, shopFragment).hide(shopFragment).commitNow();
        getSupportFragmentManager().beginTransaction().show(shopFragment).commit();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
