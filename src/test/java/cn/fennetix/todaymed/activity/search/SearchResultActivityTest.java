/*
 * Searches papers and reads them back page by page. A first page holds ten results. The second
 * page is loaded after a failed load-more and ends with a no-more toast, and every item's bizType
 * is checked to be 1. A tap opens paper 101, and a long press shows a translation. A search that
 * finds nothing shows the empty view, and a new search from the result screen pages again without
 * leaving a loading dialog.
 */
package cn.fennetix.todaymed.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.PaperDetailActivity;
import cn.fennetix.todaymed.model.FeedDTO;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search results (papers only), page by page.
 */
public class SearchResultActivityTest extends BaseAppTest {

    @Test
    public void resultsPageByPageOpenAndTranslate() {
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.et_keyword, "an");
        click(search, "搜索");
        SearchResultActivity activity = next(SearchResultActivity.class);
        ListView list = activity.findViewById(R.id.listview_post);
        // The first page holds ten results.
        await(() -> list.getCount() == 10);
        assertNotNull(find(list, "Low-dose CT screening for lung cancer in adults: a randomised trial"));
        // A row shows the journal name and the date joined by " - ".
        assertNotNull(find(list, "柳叶刀 - 2026-11-03"));
        // A normal first page raises no toast.
        assertNull(toast());

        // With no network a load-more closes its footer, and the next one asks for that page.
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        loadMoreFailsThenAgain(refresh);
        // 19 after the second page means it brought nine, fewer than ten, hence the no-more toast.
        await(() -> list.getCount() == 19);
        assertEquals("没有更多了", toast());
        for (int i = 0; i < list.getCount(); i++) {
            // bizType 1 on every item is what keeps the results to papers only.
            assertEquals(Integer.valueOf(1), ((FeedDTO) list.getItemAtPosition(i)).getBizType());
        }

        // The row view is null here, so opening the paper has to work from the position alone.
        list.performItemClick(null, 0, 0);
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperDetailActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("101", paper.getStringExtra("paperId"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // A long press shows a dialog whose message is the title's translation, beginning with the
        // Chinese for low-dose.
        await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("低剂量"));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyViewAndANewSearchPagesAgain() {
        SearchResultActivity activity = open(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "zzz"));
        View empty = activity.findViewById(R.id.view_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // Searching again from the result screen replaces the results and hides the empty view.
        type(activity, R.id.et_keyword, "e");
        click(activity, "搜索");
        ListView list = activity.findViewById(R.id.listview_post);
        await(() -> list.getCount() == 10);
        assertEquals(View.GONE, empty.getVisibility());
        pullUp(activity.findViewById(R.id.refreshLayout));
        // Here the second page is full, taking the count from 10 to 20.
        await(() -> list.getCount() == 20);

        // Enter from a keyboard searches on key down and again on key up; no loading dialog stays.
        EditText box = activity.findViewById(R.id.et_keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Two searches fire, but once both settle, no dialog may still be showing.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
