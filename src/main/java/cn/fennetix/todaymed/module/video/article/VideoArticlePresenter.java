/*
 * Adapts a NewsArticlePresenter to the video screen. The constructor wraps the video view in an
 * INewsArticle.View whose callbacks go on to it, and each presenter call is passed to the wrapped
 * presenter. Loading, paging and error handling therefore follow the news presenter's logic.
 */
package cn.fennetix.todaymed.module.video.article;

import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.module.news.article.INewsArticle;
import cn.fennetix.todaymed.module.news.article.NewsArticlePresenter;

import com.uber.autodispose.AutoDisposeConverter;

import java.util.List;

/**
 * The video feed is the feed of the video channel, so this hands its work to a news presenter and
 * that presenter's calls on its view to the video list.
 */
public class VideoArticlePresenter implements IVideoArticle.Presenter {

    /**
     * The wrapped presenter. It talks to the adapter view built below, not to the video view
     * directly.
     */
    private final INewsArticle.Presenter feed;

    public VideoArticlePresenter(IVideoArticle.View view) {
        feed = new NewsArticlePresenter(new INewsArticle.View() {
            @Override
            public void onLoadData() {
                view.onLoadData();
            }

            @Override
            public void onRefresh() {
                // A refresh request from the wrapped presenter is answered by that same
                // presenter's doRefresh, not by the video view.
                feed.doRefresh();
            }

            @Override
            public void onShowLoading() {
                view.onShowLoading();
            }

            @Override
            public void onHideLoading() {
                view.onHideLoading();
            }

            @Override
            public void onShowNetError() {
                view.onShowNetError();
            }

            @Override
            public void onShowNoMore() {
                view.onShowNoMore();
            }

            @Override
            public void onSetAdapter(List<?> list) {
                view.onSetAdapter(list);
            }

            @Override
            public <X> AutoDisposeConverter<X> bindAutoDispose() {
                // The converter comes from the video view, so the wrapped presenter's
                // subscriptions end with the video screen.
                return view.bindAutoDispose();
            }
        });
    }

    @Override
    public void doLoadData(String... args) {
        // The arguments pass through unchanged; VideoTabLayout sends its channel id here.
        feed.doLoadData(args);
    }

    @Override
    public void doLoadMoreData() {
        feed.doLoadMoreData();
    }

    @Override
    public void doSetAdapter(List<MultiNewsArticleDataBean> datas) {
        feed.doSetAdapter(datas);
    }

    @Override
    public void doRefresh() {
        feed.doRefresh();
    }

    @Override
    public void doShowNetError() {
        feed.doShowNetError();
    }
}
