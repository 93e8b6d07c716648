package com.valvanix.android;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.server.SignInStandIn;
import com.valvanix.android.server.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.UncheckedIOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in on the app's address, a signed-in session, and waiting
 * for results that arrive on the main looper.
 */
public final class TestSupport {

    private static StandInServer server;

    private TestSupport() {
    }

    /**
     * Starts the server stand-in with fresh seed data (stopping the one before). Also turns
     * ButterKnife's click guard back on: the message that would do so dies with an earlier test.
     */
    public static StandInServer startServer() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server != null) {
            server.stop();
        }
        try {
            server = StandInServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    public static StandInServer server() {
        return server;
    }

    /** Signs in as the seed's default user (u1); returns the stored user info. */
    public static JSONObject signIn() {
        return SignInStandIn.signIn(server);
    }

    /** The texts a person sees in v (shown TextViews, in order), e.g. the message of a state layout. */
    public static String shownText(View v) {
        if (!v.isShown()) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(shownText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * srl once back at rest: SmartRefresh ignores autoRefresh/autoLoadMore while a refresh or load still
     * finishes, and its finishing delays and animations only end when Robolectric's clock moves.
     */
    public static SmartRefreshLayout settled(SmartRefreshLayout srl) {
        if (!idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return srl.getState() == RefreshState.None;
        }, 5000)) {
            throw new AssertionError("refresh layout still " + srl.getState());
        }
        return srl;
    }

    /** The holder of rv's row at position, once scrolled into view. */
    public static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 2000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Idles the main looper until done holds or ms pass; returns whether it holds. */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
