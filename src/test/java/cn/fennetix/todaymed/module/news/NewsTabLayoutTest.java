/*
 * Drives the home feed end to end. openFeed starts IndexActivity and waits for the shown channel
 * page's list. The page, list and items helpers read the pager's current fragment on every call,
 * because its view only appears once loading is done. The tests cover the channel tabs and first
 * item, paging to the list's end and back again by a pull-down or a second tap on home, and an
 * item's long press and tap.
 */
package cn.fennetix.todaymed.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.channel.ui.main.SectionsPagerAdapter;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.activity.search.SearchActivity;
import cn.fennetix.todaymed.model.news.LoadingBean;
import cn.fennetix.todaymed.model.news.LoadingEndBean;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The news tab, one page per channel of the backend.
 */
public class NewsTabLayoutTest extends BaseAppTest {

    /**
     * Title of the first feed item; the tests find, long-press and click that item by this text.
     */
    private static final String FIRST_TITLE = "Low-dose CT screening for lung cancer in adults: a randomised trial";

    /**
     * Set by openFeed, which each test calls first; every helper reads the screen through it.
     */
    private IndexActivity activity;

    /** The channel page shown in the pager, once it is there. */
    private View page() {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The adapter's page for the shown position can be null, or can have no view yet, before
        // the pager has built it.
        Fragment page = ((SectionsPagerAdapter) pager.getAdapter()).getPage(pager.getCurrentItem());
        return page == null ? null : page.getView();
    }

    private RecyclerView list() {
        return page() == null ? null : page().findViewById(R.id.recycler_view);
    }

    private List<?> items() {
        return ((MultiTypeAdapter) list().getAdapter()).getItems();
    }

    private void openFeed() {
        activity = open(IndexActivity.class);
        // More than one entry is asked for because the list ends with a LoadingBean footer, as the
        // paging test shows, so a single entry may be the footer alone.
        await(() -> list() != null && items().size() > 1);
    }

    /** Scrolls the list to its end, which asks for the next page. */
    private void scrollToEnd() {
        RecyclerView list = list();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The extra scroll drags past the last row after the jump, so the list sits at its very
        // end.
        list.scrollBy(0, 10000);
        idle();
    }

    @Test
    public void showsChannelsAndPagesTheFeedToItsEnd() {
        openFeed();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, FIRST_TITLE));
        assertNotNull(find(root, "柳叶刀 - 2026-11-03"));
        assertTrue(((ImageView) list().getChildAt(0).findViewById(R.id.iv_image)).getDrawable() != null);

        // channel 1 holds 25 items: 20, then 5, then an empty page ends the list
        assertEquals(21, items().size());
        // Twenty items and then the footer: 20 + 1 = 21, with the footer at index 20.
        assertTrue(items().get(20) instanceof LoadingBean);
        scrollToEnd();
        // The second page adds 5 items, so 25 items plus the footer gives 26.
        await(() -> items().size() == 26);
        scrollToEnd();
        // The empty third page adds nothing: the last entry becomes a LoadingEndBean and the count
        // stays 26.
        await(() -> items().get(items().size() - 1) instanceof LoadingEndBean);
        assertEquals(26, items().size());

        // pulling down starts again from the first page
        ((SmartRefreshLayout) page().findViewById(R.id.refreshLayout)).autoRefresh();
        // A count of 21 again means the first page replaced the list rather than being added to
        // it.
        await(() -> items().size() == 21);
    }

    @Test
    public void secondTapOnHomeBringsTheListToItsTopRefreshed() {
        openFeed();
        scrollToEnd();
        await(() -> items().size() == 26);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        // Home is selected twice while it is already shown; afterwards the list must be back to
        // its first page, with the top row first.
        bar.setSelectedItemId(R.id.navigation_home);
        bar.setSelectedItemId(R.id.navigation_home);
        await(() -> items().size() == 21);
        assertEquals(0, ((LinearLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void itemOpensItsPageAndLongPressTranslates() {
        openFeed();
        View root = activity.getWindow().getDecorView();
        longClick(root, FIRST_TITLE);
        // The long press opens a dialog titled with the item's text. Its message is the
        // translation, which arrives later and so is awaited.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(FIRST_TITLE, shadowOf(dialog).getTitle().toString());
        await(() -> shadowOf(dialog).getMessage().toString().startsWith("低剂量 CT 筛查"));
        dialog.cancel();

        click(root, FIRST_TITLE);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The item's page opens in WebViewActivity with a URL ending in its id 101, bizType 1 and
        // bizId 101.
        assertTrue(page.getStringExtra("url").endsWith("page/paper/101"));
        assertEquals(1, page.getIntExtra("bizType", 0));
        assertEquals(101L, page.getLongExtra("bizId", 0));

        click(activity, "搜索");
        next(SearchActivity.class);
    }
}
