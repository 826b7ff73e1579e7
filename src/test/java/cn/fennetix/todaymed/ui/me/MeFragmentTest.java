/*
 * Checks the me tab's header before and after a login. While logged out only the not_login header
 * is shown. Once the same activity comes back after the login, the has_login header shows a name
 * built from the mobile.
 */
package cn.fennetix.todaymed.ui.me;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The me tab, logged out and logged in.
 */
public class MeFragmentTest extends BaseAppTest {

    @Test
    public void headerFollowsTheLogin() {
        // Built through a controller so the test can stop the activity and later bring the same
        // instance back.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_me);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_login_header).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.has_login_header).getVisibility());

        controller.pause().stop();
        String mobile = newMobile();
        login(mobile);
        // IndexActivity is singleTask: the login returns to this instance
        controller.newIntent(new Intent(activity, IndexActivity.class)).restart().start().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.has_login_header).getVisibility());
        // The shown name is the prefix plus the mobile from index 7 on, so an 11-character number
        // gives its last four characters.
        assertEquals("用户" + mobile.substring(7), ((TextView) activity.findViewById(R.id.username)).getText().toString());
        // Ends the lifecycle that the test has been driving by hand.
        controller.pause().stop().destroy();
    }
}
