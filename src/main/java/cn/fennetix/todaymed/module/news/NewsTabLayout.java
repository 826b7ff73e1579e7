/*
 * Extends the home fragment with one shared instance and a double-tap action, which asks the
 * pager's adapter for the page on screen and refreshes it only if it is a news list whose view
 * exists.
 */
package cn.fennetix.todaymed.module.news;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.channel.ui.main.SectionsPagerAdapter;
import cn.fennetix.todaymed.module.news.article.NewsArticleView;
import cn.fennetix.todaymed.ui.home.HomeFragment;

/**
 * The news tab: the channel tabs and pages of HomeFragment.
 */
public class NewsTabLayout extends HomeFragment {

    private static NewsTabLayout instance;

    /**
     * Creates the fragment on the first call, and every later call returns that same object.
     */
    public static NewsTabLayout getInstance() {
        if (instance == null) {
            instance = new NewsTabLayout();
        }
        return instance;
    }

    /**
     * Brings the visible channel's list back to its top and refreshes it.
     */
    public void onDoubleClick() {
        View view = getView();
        // Before the fragment has a view, or after its view is gone, there is no pager to search,
        // so nothing happens.
        if (view == null) {
            return;
        }
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // getPage returns null for a position the adapter never instantiated, and the instanceof
        // check below then rejects it.
        Fragment page = ((SectionsPagerAdapter) viewPager.getAdapter()).getPage(viewPager.getCurrentItem());
        if (page instanceof NewsArticleView && page.getView() != null) {
            ((NewsArticleView) page).onRefresh();
        }
    }
}
