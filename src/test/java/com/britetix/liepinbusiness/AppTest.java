/*
 * Shared base for the app's Robolectric tests. It starts one in-process backend per test class and
 * offers helpers that start screens, type, click, and pump the main looper until network calls
 * settle. Every screen opened through start() or next() is recorded and torn down after each test.
 * The failure helpers swap a path's handler on the backend for one that throws, run the steps, and
 * then put the old handler back; the list helpers use them to drive refresh and load-more
 * failures. newUser() and login() seed accounts directly into the backend's store and into the
 * app's login state.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.utils.LoginUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.ApiException;
import backend.AuthApi;
import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the backend stand-in in this process on a free port and points
 * the app at it (the app.backend.url setting read by Constants.IPADDRESS), then runs the app's
 * screens under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * One backend per test class, shared by every test and helper in it; subclasses use its store
     * to seed and inspect rows.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the system choose a free port.
        backend = Backend.start(0);
        System.setProperty("app.backend.url", backend.baseUrl());
    }

    /**
     * Runs the main looper for at least the given time and then until no request is under way and
     * the main looper has nothing left to run (at most 10 s).
     */
    protected static void idle(long millis) {
        // Elapsed time is wall-clock time, while the looper clock advances 50 ms per step.
        // Returning needs both quiet and the minimum elapsed, so idle(1500) keeps pumping for 1.5
        // s even when everything settles sooner. After 10 s the loop just ends without failing, so
        // callers assert afterwards.
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // Quiet means OkGo's HTTP client has no call in flight and the main looper has nothing
            // due to run now.
            boolean quiet = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            if (quiet && System.currentTimeMillis() - start >= millis) {
                return;
            }
            try {
                // The real sleep gives the HTTP threads time to answer before the next looper
                // step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the action while the stand-in answers the path with a server fault (HTTP 500, the app's
     * failed path) or, with a code, with that error code and message; then gives the path back.
     */
    protected static void whileFailing(String path, final Integer code, Runnable action) {
        // on() returns the handler it replaces, which is kept so the path can be restored. A null
        // code throws a plain exception; a code throws ApiException carrying that code.
        Backend.Handler real = backend.on(path, new Backend.Handler() {
            @Override
            public Object handle(backend.Request request) {
                if (code == null) {
                    throw new IllegalStateException("server fault (test)");
                }
                throw new ApiException(code, "服务器繁忙");
            }
        });
        try {
            action.run();
        } finally {
            // The path is restored even when the action throws, so later steps and tests see the
            // normal handler.
            backend.on(path, real);
        }
    }

    /** Pulls the list down while its path answers with an error code; fails unless the spinner then stops. */
    protected static void refreshEndsOnErrorCode(SmartRefreshLayout refresh, String path) {
        // Error code 1 is used; autoRefresh starts the pull-down as a user would.
        whileFailing(path, 1, () -> {
            refresh.autoRefresh();
            idle(200);
        });
        assertFalse("the refresh spinner still turns", refresh.isRefreshing());
    }

    /**
     * Brings the list's end into view while its next page fails with a server fault, taps the failed
     * footer while the page fails with an error code, then taps it again with the server back; fails
     * unless the footer showed the failure each time. Gives the number of rows the list then holds.
     */
    protected static int rowsAfterFailedPages(RecyclerView list, String path) {
        // There are three stages. The first load-more fails with a server error, the first retry
        // fails with an error code, and the last retry runs against the restored path. retry()
        // checks that the footer shows the failure text before each tap, so both kinds of failure
        // must leave it there. The returned count does not itself check that the last page
        // arrived.
        whileFailing(path, null, () -> showEnd(list));
        whileFailing(path, 1, () -> retry(list));
        retry(list);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Scrolls the list down half a screen at a time, as a finger does, so that rows leaving it are reused. */
    private static void showEnd(RecyclerView list) {
        // The do-while scrolls at least once; canScrollVertically(1) turns false once the bottom
        // is reached and no further page has extended the list.
        do {
            list.scrollBy(0, list.getHeight() / 2);
            idle(50);
        } while (list.canScrollVertically(1));
    }

    /** Taps the list's failed footer and lets the page it asks for arrive. */
    private static void retry(RecyclerView list) {
        // The last adapter position is the load-more footer; if it is not laid out,
        // findViewByPosition gives null and the check fails.
        View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertTrue("no failed footer", footer instanceof TextView
                && "加载失败,请点我重试".equals(((TextView) footer).getText().toString()));
        footer.performClick();
        // Scrolling to the end again lets a further page load once this one has arrived.
        showEnd(list);
    }

    /** Runs the main looper until the condition holds (at most 5 s): the first replies of a run are slow. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Gives up quietly after 5 s; callers assert the condition themselves afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
    }

    /**
     * Static so that the static helpers can record controllers; cleared after every test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test started, so that they no longer answer the app's events in later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            try {
                // Takes each screen down through pause, stop and destroy, in lifecycle order.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that cannot close cleanly is left as it is
            }
        }
        started.clear();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() carries the screen through create, start and resume; the short idle lets its
        // first requests reply before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle(100);
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the backend answer. */
    protected static void click(Activity activity, int id) {
        // Pumps for at least 50 ms, longer while a request is in flight.
        activity.findViewById(id).performClick();
        idle(50);
    }

    /**
     * Incremented on every newUser() call, so accounts made in one run differ.
     */
    private static int phones = 0;

    /** A new account in the backend stand-in (password "123456"), not logged in. */
    protected static Map<String, Object> newUser() {
        Map<String, Object> user = new LinkedHashMap<>();
        // After the 139 prefix, the counter fills the low two digits and the clock's last six
        // digits the six above them. For example, counter 1 with a clock remainder of 123 gives 1
        // + 12300 = 12301, which yields phone "13900012301".
        String phone = String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000000) * 100);
        user.put("username", phone);
        user.put("phone", phone);
        user.put("password", "123456");
        user.put("name", "测试公司");
        user.put("headimg", "");
        user.put("moneyMy", "0");
        user.put("mdc", "0");
        user.put("status", 1);
        user.put("is_agent", 0);
        user.put("workNum", 0);
        user.put("resumeNum", 0);
        user.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        // insert() gives the map an "id", which the invitation code and later login() build on.
        backend.store.insert("user", user);
        // Added after the insert because it is built from the new id.
        user.put("invitation", "T" + user.get("id"));
        return user;
    }

    /** Logs the app in as this account, as the login screens do once the server has accepted it. */
    protected static Map<String, Object> login(Map<String, Object> user) {
        // The token is made unique by the id and the current nanosecond count, and kept in the map
        // so tests can compare it with what the app saved.
        user.put("user_token", "token" + user.get("id") + "_" + System.nanoTime());
        // Building the data with the backend's own userData and passing it through JSON gives the
        // app the same bean shape a login reply carries.
        String json = new Gson().toJson(AuthApi.userData(backend.store, user, true));
        LoginUtils.loginSuccess(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, UserInfoBean.DataBean.class), true);
        return user;
    }

    /** The activity's fragment of this type. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, including subclasses.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The activity the given one started last, started for real. */
    protected static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is taken once; starting it through start() records it for cleanup.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
