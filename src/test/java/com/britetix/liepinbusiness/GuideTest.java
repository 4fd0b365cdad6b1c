/*
 * Checks the first-launch guide: it has four pages, the start button is shown only on the last
 * one, and a click opens MainActivity and finishes the guide. A second launch skips straight to
 * MainActivity.
 */
package com.britetix.liepinbusiness;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.britetix.liepinbusiness.activity.GuideActivity;
import com.britetix.liepinbusiness.activity.MainActivity;
import com.britetix.liepinbusiness.common.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the first-launch guide. */
public class GuideTest extends AppTest {

    @Test
    public void guideShowsOnceThenLeadsToMain() {
        // Logged out, so the main tabs load with no session, which is what the later no-toast
        // check relies on.
        UserInfo.user_token = "";
        GuideActivity guide = start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.guiViewPagers);
        View button = guide.findViewById(R.id.btnExperiece);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 0 to 2 keep the button INVISIBLE rather than GONE; only page 3 shows it.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            assertEquals(View.INVISIBLE, button.getVisibility());
        }
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
        // logged out, the tabs load without an error
        assertNull(ShadowToast.getLatestToast());

        // This second launch depends on the first run having marked the guide as seen: it opens
        // MainActivity at once and finishes.
        GuideActivity later = start(GuideActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
