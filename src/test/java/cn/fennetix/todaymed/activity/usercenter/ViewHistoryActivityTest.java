/*
 * Checks viewing history. Helper view logs in a new user and opens paper pages, waiting until each
 * one's addHistory request has finished. A request listener counts those requests in the shared
 * counter. The first test adds a post through the web view and checks newest-first order, opening
 * both kinds of row, and clearing. The second test views eleven papers to check paging by ten and
 * a final failing refresh.
 */
package cn.fennetix.todaymed.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.PaperDetailActivity;
import cn.fennetix.todaymed.activity.common.WebViewActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The papers and posts the user viewed.
 */
public class ViewHistoryActivityTest extends BaseAppTest {

    /**
     * Counts finished addHistory requests over the whole test, including pages opened after view
     * returns.
     */
    private final AtomicInteger recorded = new AtomicInteger();

    /** Logs a new user in and opens the papers' pages, which records them as viewed. */
    private void view(long... ids) {
        // A new user, so the history holds only what this test views.
        login(newMobile());
        AppContext.getHttpQueue().addRequestFinishedListener(r -> {
            if ("addHistory".equals(r.getTag())) {
                recorded.incrementAndGet();
            }
        });
        for (long id : ids) {
            open(PaperDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaperDetailActivity.class)
                    .putExtra("paperId", String.valueOf(id)));
        }
        // Waiting for every record request to finish means the history is complete when it is
        // opened.
        await(() -> recorded.get() == ids.length);
    }

    @Test
    public void listsViewedPapersAndPostsNewestFirstOpensAndClears() {
        view(101, 201);
        open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", server.baseUrl() + "page/post/601").putExtra("bizType", 2).putExtra("bizId", 601L));
        // The web page's view brings the count to three.
        await(() -> recorded.get() == 3);
        IndexActivity index = open(IndexActivity.class);
        click(index, "我的");
        click(index, "浏览历史");
        ViewHistoryActivity activity = next(ViewHistoryActivity.class);
        ListView list = activity.findViewById(R.id.listview_paper);
        await(() -> list.getCount() == 3);
        // Newest first: post 601, then paper 201, then paper 101, so 201's title sits at row 1.
        assertEquals(1, list.getPositionForView(find(list, "A new gene therapy for sickle cell disease")));

        // A post row opens the web view with its URL.
        click(list, "ESMO 2026：肺癌 immune therapy 新进展");
        assertEquals(server.baseUrl() + "page/post/601", next(WebViewActivity.class).getIntent().getStringExtra("url"));
        // Row 2, the oldest, is paper 101, which opens the paper screen.
        list.performItemClick(null, 2, 2);
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperDetailActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("101", paper.getStringExtra("paperId"));

        click(activity, "清空");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing asks first and shows a success toast once confirmed.
        awaitToast("操作成功");
        View empty = activity.findViewById(R.id.listview_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The clear button hides along with the list.
        assertEquals(View.GONE, activity.findViewById(R.id.clean_history).getVisibility());
    }

    @Test
    public void pagesTenAtATime() {
        // Eleven papers: ten fit the first page and one is left for the second.
        view(101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111);
        ViewHistoryActivity activity = open(ViewHistoryActivity.class);
        ListView list = activity.findViewById(R.id.listview_paper);
        await(() -> list.getCount() == 10);

        // With no network a load-more closes its footer, and the next one asks for that page.
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        loadMoreFailsThenAgain(refresh);
        // The second page brings the one remaining item, taking the count to 11, with a no-more
        // toast.
        await(() -> list.getCount() == 11);
        assertEquals("没有更多了", toast());
        // Items are maps. Row 10, the oldest, is paper 101, whose postTitle is that trial.
        assertEquals("Low-dose CT screening for lung cancer in adults: a randomised trial",
                ((Map<?, ?>) list.getItemAtPosition(10)).get("postTitle"));

        // Kept last because this refresh is expected to fail.
        refreshFails(refresh, list);
    }
}
