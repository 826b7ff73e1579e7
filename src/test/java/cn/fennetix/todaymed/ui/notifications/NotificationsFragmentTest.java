/*
 * Checks the journals tab. journals() opens IndexActivity on that tab and waits for exactly five
 * rows. One test opens a journal from its row. The other checks that a request answered after its
 * activity is gone does no harm, and that a refresh with no network keeps the five rows.
 */
package cn.fennetix.todaymed.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.journal.JournalDetailActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The journals tab lists the recommended journals.
 */
public class NotificationsFragmentTest extends BaseAppTest {

    /** Opens the app on the journals tab, once its five journals are there. */
    private RecyclerView journals() {
        IndexActivity activity = open(IndexActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_notifications);
        idle();
        RecyclerView list = activity.findViewById(R.id.my_list);
        await(() -> list.getAdapter().getItemCount() == 5);
        return list;
    }

    @Test
    public void listsJournalsAndOpensOne() {
        RecyclerView list = journals();
        idle();

        // Child 1 is the second row, the journal whose detail screen is opened with id 2.
        View row = list.getChildAt(1);
        assertNotNull(find(row, "新英格兰医学杂志"));
        assertNotNull(find(row, "The New England Journal of Medicine"));
        click(row, "新英格兰医学杂志");
        assertEquals(2L, next(JournalDetailActivity.class).getIntent().getLongExtra("id", 0));
    }

    @Test
    public void withNoNetworkTheJournalsStayAndALateAnswerIsDropped() {
        offline();
        ActivityController<IndexActivity> left = Robolectric.buildActivity(IndexActivity.class).setup();
        ((BottomNavigationView) left.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_notifications);
        // Runs the pending fragment change at once, so the journals tab is created before the
        // activity is destroyed.
        left.get().getSupportFragmentManager().executePendingTransactions();
        AtomicBoolean answered = new AtomicBoolean();
        // Records when the request tagged journalFollowRecommend finishes. The test then waits for
        // that answer, which comes after the activity below is destroyed.
        AppContext.getHttpQueue().addRequestFinishedListener(r -> {
            if ("journalFollowRecommend".equals(r.getTag())) {
                answered.set(true);
            }
        });
        left.pause().stop().destroy();
        await(answered::get);

        online();
        // A fresh screen loads the five journals while online; the network then goes off before
        // the pull-down.
        RecyclerView list = journals();
        offline();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        pullDown(refresh);
        awaitClosed(refresh);
        // The failed refresh must close and leave the five rows in place.
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
