/*
 * Tests sending broadcasts shaped like the push service's intents to the application, then
 * checking what the app's manifest-declared receiver does with them. A notice of type 5 reloads
 * the favourites and sets the Message tab dot. Tapping a notice starts the screen matching its
 * type or url. A custom message is forwarded as a local broadcast only while MainActivity is
 * resumed. push builds each intent and send broadcasts it and idles, so every assertion sees the
 * receiver's finished work.
 */
package com.britetix.liepinbusiness;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.MainActivity;
import com.britetix.liepinbusiness.activity.MyRecruitActivity;
import com.britetix.liepinbusiness.activity.NewsDetailsActivity;
import com.britetix.liepinbusiness.activity.StarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 71–73: JPush broadcasts, sent as the push service sends them, reach MyReceiver through the manifest. */
public class PushTest extends AppTest {

    /**
     * The action gets the push service's prefix, and the category and package are set to the app's
     * package so only this app's receivers match. The JSON payload travels under the EXTRA key.
     */
    private static Intent push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra);
    }

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The idle lets the receiver's handling run, including any reload requests and screen
        // starts it makes.
        idle(50);
    }

    /** Job 71: the favourites list reloads, and the Message tab shows the new-notice dot. */
    @Test
    public void anArrivingFavouriteNoticeReloadsTheFavourites() {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", login(newUser()).get("id"));
        job.put("title", "Java高级工程师");
        Map<String, Object> want = new LinkedHashMap<>();
        want.put("user_id", "9001");
        want.put("status", 1);
        want.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (backend.store) {
            // The job is stored now, but the favourite is stored only after the favourites screen
            // is shown empty. That way only the push-triggered reload can bring the row in.
            want.put("work_id", backend.store.insert("job", job).get("id"));
        }
        TextView tab = start(MainActivity.class, new Intent()).findViewById(R.id.tv_tab_message);
        StarActivity star = start(StarActivity.class, new Intent());
        assertEquals(View.VISIBLE, star.findViewById(R.id.rl_empty).getVisibility());
        assertNull(tab.getCompoundDrawables()[2]);

        synchronized (backend.store) {
            backend.store.insert("want", want);
        }
        // Payload type "5" is the favourites notice. The open StarActivity must hide its empty
        // view and hold one item, and the tab gets its right-hand dot.
        send(push("NOTIFICATION_RECEIVED", "{\"type\":\"5\"}"));
        assertEquals(View.GONE, star.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(1, ((RecyclerView) star.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertNotNull(tab.getCompoundDrawables()[2]);
    }

    /** Job 72: type 6 opens the received applications, a notice with a url its page, and one without nothing. */
    @Test
    public void openingANoticeOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        login(newUser());
        send(push("NOTIFICATION_OPENED", "{\"type\":\"6\"}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MyRecruitActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("receiveCv", opened.getStringExtra("from"));
        // The receiver starts the screen from a non-activity context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        start(MyRecruitActivity.class, opened);

        String url = "http://app.jobsite.example/index.php/index/details/id/51";
        // Type "7" with a url opens NewsDetailsActivity, which must load exactly that url.
        send(push("NOTIFICATION_OPENED", "{\"type\":\"7\",\"url\":\"" + url + "\"}"));
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        NewsDetailsActivity page = start(NewsDetailsActivity.class, opened);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());

        // Type "7" without a url must start nothing at all.
        send(push("NOTIFICATION_OPENED", "{\"type\":\"7\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Job 73: forwarded as a local broadcast, with its extras, only between MainActivity's onResume and onPause. */
    @Test
    public void aCustomMessageIsPassedOnOnlyWhileTheMainScreenIsInFront() {
        Application app = RuntimeEnvironment.getApplication();
        // isForeground is a static flag that an earlier test may have left set, so it is cleared
        // before checking the not-in-front case.
        MainActivity.isForeground = false;
        final List<Intent> passedOn = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn.add(intent);
            }
        }, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
        Intent message = push("MESSAGE_RECEIVED", "{\"k\":\"v\"}").putExtra("cn.jpush.android.MESSAGE", "你好");

        send(message);
        assertEquals(0, passedOn.size());

        // setup runs create, start and resume, which puts MainActivity in front. From here on the
        // message must be forwarded with its text under "message" and its payload under "extras".
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        send(message);
        assertEquals(1, passedOn.size());
        assertEquals("你好", passedOn.get(0).getStringExtra("message"));
        assertEquals("{\"k\":\"v\"}", passedOn.get(0).getStringExtra("extras"));

        // After pause the same broadcast must no longer be forwarded, so the count stays at one.
        // Stopping and destroying the controller keeps the activity from staying in front.
        main.pause();
        send(message);
        assertEquals(1, passedOn.size());
        main.stop().destroy();
    }
}
