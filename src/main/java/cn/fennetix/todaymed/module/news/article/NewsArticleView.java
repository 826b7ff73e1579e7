/*
 * The news list of one channel. newInstance puts the channel id into the fragment's arguments, and
 * onLoadData reads it back for the presenter's first page. loadMore asks the same presenter for
 * the next page, and each MultiNewsArticleDataBean row is drawn by NewsBigImgViewBinder.
 */
package cn.fennetix.todaymed.module.news.article;

import android.os.Bundle;

import cn.fennetix.todaymed.binder.NewsBigImgViewBinder;
import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.module.base.BaseListFragment;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The news list of one channel, the channel id being the presenter's category.
 */
public class NewsArticleView extends BaseListFragment<INewsArticle.Presenter> implements INewsArticle.View {

    private static final String CATEGORY = "category";

    public static NewsArticleView newInstance(String category) {
        Bundle bundle = new Bundle();
        // Arguments are restored with the fragment when Android re-creates it, so the channel id
        // is still there for onLoadData.
        bundle.putString(CATEGORY, category);
        NewsArticleView view = new NewsArticleView();
        view.setArguments(bundle);
        return view;
    }

    @Override
    protected INewsArticle.Presenter createPresenter() {
        return new NewsArticlePresenter(this);
    }

    @Override
    protected void register(MultiTypeAdapter adapter) {
        adapter.register(MultiNewsArticleDataBean.class, new NewsBigImgViewBinder());
    }

    @Override
    protected void loadMore() {
        presenter.doLoadMoreData();
    }

    @Override
    public void onLoadData() {
        presenter.doLoadData(getArguments().getString(CATEGORY));
    }

    /**
     * Back to the top of the list, then the first page again.
     */
    @Override
    public void onRefresh() {
        // The scroll comes first, so the list shows from row 0 when the refreshed page arrives.
        recyclerView.scrollToPosition(0);
        presenter.doRefresh();
    }
}
