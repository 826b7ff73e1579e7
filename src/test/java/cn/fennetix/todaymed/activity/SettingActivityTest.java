/*
 * Checks the settings screen in two ways: logging out after reaching settings from the index
 * screen's Me tab, and the channel-management entry with the return button.
 */
package cn.fennetix.todaymed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.recommend.ChannelSelectActivity;
import cn.fennetix.todaymed.util.AccountHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings, log out and the channel entry.
 */
public class SettingActivityTest extends BaseAppTest {

    @Test
    public void logOutShowsLoggedOutHeaderOnReturnToMe() {
        login(newMobile());
        // The index screen is built through a controller so the test can pause it while settings
        // is in front and later resume it, as returning to the Me tab does.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        try {
            ((BottomNavigationView) index.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_me);
            idle();
            assertEquals(View.VISIBLE, index.get().findViewById(R.id.has_login_header).getVisibility());
            click(index.get(), "设置");
            // Pausing here makes the resume below model coming back to the index screen after
            // settings closes.
            index.pause();
            SettingActivity setting = next(SettingActivity.class);
            click(setting, "退出登录");
            assertEquals("已退出登录", toast());
            assertTrue(setting.isFinishing());
            // Logging out also clears the stored user, not only the screen.
            assertNull(AccountHelper.getUserDTO());

            // The header is checked only after resume and idle, once the index screen is back in
            // front.
            index.resume();
            idle();
            assertEquals(View.GONE, index.get().findViewById(R.id.has_login_header).getVisibility());
            assertEquals(View.VISIBLE, index.get().findViewById(R.id.not_login_header).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the controller's activity does not outlive the
            // test.
            index.pause().stop().destroy();
        }
    }

    @Test
    public void channelEntryOpensChannelSelectAndBackCloses() {
        SettingActivity setting = open(SettingActivity.class);
        click(setting, "频道管理");
        next(ChannelSelectActivity.class);
        // The return button finishes settings by itself, regardless of the channel screen opened
        // above.
        setting.findViewById(R.id.return_button).performClick();
        assertTrue(setting.isFinishing());
    }
}
