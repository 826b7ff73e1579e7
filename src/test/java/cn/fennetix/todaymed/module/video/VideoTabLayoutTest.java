/*
 * Opens IndexActivity, switches the bottom bar to the video tab and waits for that tab's list. It
 * then checks the first row's title and author line, and that tapping the row opens
 * WebViewActivity with bizType 2.
 */
package cn.fennetix.todaymed.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.common.WebViewActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The video tab shows the feed of the video channel.
 */
public class VideoTabLayoutTest extends BaseAppTest {

    @Test
    public void showsTheVideoFeedAndOpensAnItem() {
        IndexActivity activity = open(IndexActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_dashboard);
        idle();
        // The tab's view is reached through VideoTabLayout's shared instance, not by a lookup in
        // the activity.
        View tab = VideoTabLayout.getInstance().getView();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // More than one entry is asked for before the first row is read.
        await(() -> list.getAdapter().getItemCount() > 1);

        View item = list.getChildAt(0);
        assertNotNull(find(item, "3分钟看懂心电图"));
        assertNotNull(find(item, "心内科王医生 - 2026-11-03"));
        click(item, "3分钟看懂心电图");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("bizType", 0));
    }
}
