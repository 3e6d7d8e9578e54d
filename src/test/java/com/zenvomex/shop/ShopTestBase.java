package com.zenvomex.shop;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.zenvomex.shop.fragment.ShopFragment;
import com.zenvomex.shop.http.factory.ApiFactory;
import com.zenvomex.shop.host.ShopBackend;
import com.zenvomex.shop.utils.AllUtils;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts every test on a fresh backend and a signed-out app; static state outlives a test in
 * Robolectric's sandbox, so it is reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    @Before
    public void resetState() throws Exception {
        ShopBackend.start();
        SPUtils.getInstance().clear();
        setStatic(ShopFragment.class, "mFragment", null);
        setStatic(AllUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Replies still on their way would land on the next test's looper, before its app exists. */
    @After
    public void finishRequests() {
        settle();
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void signIn() {
        SPUtils.getInstance().put("login_status", true);
        SPUtils.getInstance().put("userid", "u1001");
    }

    /** Runs the main looper until the condition holds, as replies from the backend arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs what is due on the main looper, frames included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until no request is in flight and every reply has been handled. */
    protected static void settle() {
        Dispatcher dispatcher;
        try {
            Method api = ApiFactory.class.getDeclaredMethod("api");
            api.setAccessible(true);
            Object handler = Proxy.getInvocationHandler(api.invoke(null));
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        do {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
        idle(); // replies are posted before their call counts as finished
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
