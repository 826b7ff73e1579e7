/*
 * Video tab built on the list fragment. It creates a presenter bound to itself and registers the
 * video binder for feed items. The first load sends the fixed video channel id to the presenter,
 * and later loads are passed on without an id.
 */
package cn.fennetix.todaymed.module.video;

import cn.fennetix.todaymed.binder.VideoArticleViewBinder;
import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.module.base.BaseListFragment;
import cn.fennetix.todaymed.module.video.article.IVideoArticle;
import cn.fennetix.todaymed.module.video.article.VideoArticlePresenter;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The video tab: the feed of the video channel.
 */
public class VideoTabLayout extends BaseListFragment<IVideoArticle.Presenter> implements IVideoArticle.View {

    /**
     * Id of the backend's video channel.
     */
    private static final String VIDEO_CATEGORY = "4";

    private static VideoTabLayout instance;

    /**
     * Created on the first call and shared afterwards, as with the news tab.
     */
    public static VideoTabLayout getInstance() {
        if (instance == null) {
            instance = new VideoTabLayout();
        }
        return instance;
    }

    @Override
    protected IVideoArticle.Presenter createPresenter() {
        return new VideoArticlePresenter(this);
    }

    @Override
    protected void register(MultiTypeAdapter adapter) {
        adapter.register(MultiNewsArticleDataBean.class, new VideoArticleViewBinder());
    }

    @Override
    protected void loadMore() {
        presenter.doLoadMoreData();
    }

    @Override
    public void onLoadData() {
        // Each first load asks for the same channel; loadMore passes no id.
        presenter.doLoadData(VIDEO_CATEGORY);
    }
}
