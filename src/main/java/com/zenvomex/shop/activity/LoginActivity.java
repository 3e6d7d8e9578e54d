package com.zenvomex.shop.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the app's sign-in screen, which is not part of this project: AllUtils.toLogin opens it.
 */
public class LoginActivity extends AppCompatActivity {
}
