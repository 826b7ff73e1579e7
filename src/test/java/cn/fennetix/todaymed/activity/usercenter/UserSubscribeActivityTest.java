/*
 * Covers the followed-journals list for a freshly logged-in user. Journals are followed with the
 * button on their pages, then the list reached from the Me tab is checked for newest-first order.
 * Rows are opened, then removed by long press and confirm until the empty view shows. An empty
 * refresh and a refill follow, and a refresh expected to fail ends the test.
 */
package cn.fennetix.todaymed.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.journal.JournalDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The journals the user follows.
 */
public class UserSubscribeActivityTest extends BaseAppTest {

    /** Follows the journal with the button of its page, as a user does. */
    private void follow(long id, String name) {
        JournalDetailActivity journal = open(JournalDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JournalDetailActivity.class).putExtra("id", id));
        // Waiting for the journal's title ensures the page has loaded before the follow button is
        // clicked.
        await(() -> name.equals(((TextView) journal.findViewById(R.id.journal_title)).getText().toString()));
        // The toast count is taken before the click, so the wait matches only the toast this click
        // raises.
        int shown = ShadowToast.shownToastCount();
        journal.findViewById(R.id.btn_subscribe).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("关注成功", toast());
    }

    @Test
    public void listsFollowsNewestFirstOpensAndRemovesThem() {
        login(newMobile());
        follow(1, "柳叶刀");
        // Journal 5 is followed after journal 1, so it takes row 0 in the newest-first list.
        follow(5, "自然医学");
        IndexActivity index = open(IndexActivity.class);
        click(index, "我的");
        click(index, "我的关注");
        UserSubscribeActivity activity = next(UserSubscribeActivity.class);
        ListView list = activity.findViewById(R.id.listview_paper);
        await(() -> list.getCount() == 2);
        assertEquals(0, row(list, "自然医学"));
        assertEquals(1, row(list, "柳叶刀"));

        // Row 1 is journal 1, passed on as a long extra.
        list.performItemClick(null, 1, 1);
        Intent journal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JournalDetailActivity.class.getName(), journal.getComponent().getClassName());
        assertEquals(1L, journal.getLongExtra("id", 0));

        // Removes row 0, the newest follow, after confirming the dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("已取消关注");
        await(() -> list.getCount() == 1);
        // The remaining journal moves up to row 0.
        assertEquals(0, row(list, "柳叶刀"));

        // Removing the last follow swaps the list for the empty view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = activity.findViewById(R.id.listview_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // An empty refresh closes its header, and rows that come later bring the list back.
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // A refresh with nothing to show must still close its header.
        pullDown(refresh);
        awaitClosed(refresh);
        // Following again while empty and refreshing brings the list back with one row.
        follow(1, "柳叶刀");
        pullDown(refresh);
        await(() -> list.getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());

        refreshFails(refresh, list);
    }
}
