/*
 * Tests that IndexActivity opens with a bottom bar of four items, each putting its own fragment
 * into the container, that two back presses finish it, and that a recreated activity comes back on
 * its selected tab. The helper shown finds the fragment in R.id.container that is not hidden. Each
 * test selects bar items and then idles the main looper, so the fragment transaction has run
 * before the check.
 */
package cn.fennetix.todaymed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.module.news.NewsTabLayout;
import cn.fennetix.todaymed.module.video.VideoTabLayout;
import cn.fennetix.todaymed.ui.me.MeFragment;
import cn.fennetix.todaymed.ui.notifications.NotificationsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/**
 * The start and the four tabs.
 */
public class IndexActivityTest extends BaseAppTest {

    /**
     * Returns the one fragment in the container that is not hidden, or null if there is none. The
     * assert fires when a second visible fragment turns up while visible is already set, so two
     * tabs shown at once fail the test here.
     */
    private static Fragment shown(IndexActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                assertEquals("one tab at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void startShowsFourTabsEachWithItsOwnFragment() {
        IndexActivity activity = open(IndexActivity.class);
        assertNotNull(AppContext.getHttpQueue());
        assertNotNull(AppContext.getInstance().getWxApi());

        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        assertEquals(4, bar.getMenu().size());
        assertNotNull(find(bar, "资讯"));
        assertNotNull(find(bar, "我的"));
        assertTrue(shown(activity) instanceof NewsTabLayout);

        bar.setSelectedItemId(R.id.navigation_dashboard);
        // Without idling, the selection's fragment transaction may not have run yet, and shown
        // would still report the previous tab.
        idle();
        assertTrue(shown(activity) instanceof VideoTabLayout);
        bar.setSelectedItemId(R.id.navigation_notifications);
        idle();
        assertTrue(shown(activity) instanceof NotificationsFragment);
        bar.setSelectedItemId(R.id.navigation_me);
        idle();
        Fragment me = shown(activity);
        assertTrue(me instanceof MeFragment);

        // Going to home and back to Me must give the very same instance, so a tab's fragment is
        // kept hidden rather than built again.
        bar.setSelectedItemId(R.id.navigation_home);
        idle();
        bar.setSelectedItemId(R.id.navigation_me);
        idle();
        assertSame(me, shown(activity));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        IndexActivity activity = open(IndexActivity.class);
        // The first press only shows the exit toast and leaves the activity running; the second
        // press, made right after, finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_click_exit), toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedComesBackOnItsTabAlone() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        BottomNavigationView bar = controller.get().findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.navigation_dashboard);
        idle();

        // Recreating goes through the saved state. Both the selected bar item and the visible
        // fragment must come back, and shown's assert checks that no second tab fragment shows as
        // well.
        IndexActivity recreated = controller.recreate().get();
        idle();
        bar = recreated.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.navigation_dashboard, bar.getSelectedItemId());
        assertTrue(shown(recreated) instanceof VideoTabLayout);

        bar.setSelectedItemId(R.id.navigation_home);
        idle();
        assertTrue(shown(recreated) instanceof NewsTabLayout);
        // This controller was built here rather than through open, so the test takes it down
        // through pause, stop and destroy itself.
        controller.pause().stop().destroy();
    }
}
