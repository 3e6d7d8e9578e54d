// Stand-in for SwipeBackLayout's base activity (not served to this project): an AppCompatActivity
// that keeps the swipe-back switch but has no gesture.
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
