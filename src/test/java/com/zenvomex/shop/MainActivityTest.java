/*
 * Checks that the main screen opens on the category screen and fills it from the test backend.
 */
package com.zenvomex.shop;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends ShopTestBase {

    @Test
    public void startShowsTheCategoryScreenFilled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.recycler_right);
        // Runs the looper until at least ten goods rows have arrived, then expects the
        // current-category label to name the first category.
        waitFor(() -> goods.getAdapter().getItemCount() >= 10);
        assertEquals("水果", ((TextView) activity.findViewById(R.id.tv_now_category)).getText().toString());
    }
}
