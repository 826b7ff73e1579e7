/*
 * Covers favourites for a freshly logged-in user. Papers are favourited with the heart on their
 * pages, then the list reached from the Me tab is checked for newest-first order. Rows are opened,
 * then removed by long press and confirm until the empty view shows. An empty refresh, a refill,
 * and a final failing refresh follow. A second test favourites post 606 through the web view's
 * menu, and its row opens back in the web view with the same URL.
 */
package cn.fennetix.todaymed.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.PaperDetailActivity;
import cn.fennetix.todaymed.activity.common.WebViewActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's favourites.
 */
public class MyCollectActivityTest extends BaseAppTest {

    /** Favourites the paper with the heart of its page, as a user does. */
    private void favourite(String paperId) {
        PaperDetailActivity paper = open(PaperDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaperDetailActivity.class).putExtra("paperId", paperId));
        // The open-content button shows only once the paper has loaded, and favouriting waits for
        // it.
        await(() -> paper.findViewById(R.id.btn_open_content).getVisibility() == View.VISIBLE);
        // The toast count is taken before the click, so the wait below matches only the toast this
        // click raises.
        int shown = ShadowToast.shownToastCount();
        paper.findViewById(R.id.img_collect).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("收藏成功", toast());
    }

    @Test
    public void listsFavouritesNewestFirstOpensAndRemovesThem() {
        login(newMobile());
        favourite("101");
        // Favourited after 101, so 301's title, "Cancer screening trends in US adults", takes row
        // 0 in the newest-first list.
        favourite("301");
        IndexActivity index = open(IndexActivity.class);
        click(index, "我的");
        click(index, "我的收藏");
        MyCollectActivity activity = next(MyCollectActivity.class);
        ListView list = activity.findViewById(R.id.listview_paper);
        await(() -> list.getCount() == 2);
        assertEquals(0, row(list, "Cancer screening trends in US adults"));
        assertEquals(1, row(list, "Low-dose CT screening for lung cancer in adults: a randomised trial"));

        // Row 1 is the older favourite, paper 101.
        list.performItemClick(null, 1, 1);
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperDetailActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("101", paper.getStringExtra("paperId"));

        // Removes row 0, the newest favourite, after confirming the dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("已取消收藏");
        await(() -> list.getCount() == 1);
        assertNull(find(list, "Cancer screening trends in US adults"));

        // Removing the last favourite swaps the list for the empty view.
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
        // Favouriting while the list is empty, then refreshing, brings the list back with one row.
        favourite("101");
        pullDown(refresh);
        await(() -> list.getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());

        refreshFails(refresh, list);
    }

    @Test
    public void aFavouritePostOpensItsPage() {
        login(newMobile());
        String url = server.baseUrl() + "page/post/606";
        WebViewActivity page = open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("bizType", 2).putExtra("bizId", 606L));
        View web = page.findViewById(R.id.web_view);
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // Taps the favourite entry of the popup directly by its id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_favorite).performClick();
        awaitToast("收藏成功");

        ListView list = open(MyCollectActivity.class).findViewById(R.id.listview_paper);
        await(() -> list.getCount() == 1);
        // The post's row is found by title; it opens in the web view with the URL it was
        // favourited from.
        list.performItemClick(null, row(list, "医保目录新增多种 cancer 药物"), 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("url"));
    }
}
