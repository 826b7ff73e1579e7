/*
 * Sets the contract between a news list screen and its presenter. The presenter loads data, pages
 * through it and passes article beans to the view, and the view shows them.
 */
package cn.fennetix.todaymed.module.news.article;

import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.module.base.IBaseListView;
import cn.fennetix.todaymed.module.base.IBasePresenter;

import java.util.List;

public interface INewsArticle {

    interface Presenter extends IBasePresenter {

        void doLoadData(String... args);

        void doLoadMoreData();

        /**
         * Receives only the newly loaded batch, and the implementation appends it to the articles
         * it already holds.
         */
        void doSetAdapter(List<MultiNewsArticleDataBean> datas);

        void doShowNoMore();
    }

    interface View extends IBaseListView<Presenter> {

        void onLoadData();

        void onRefresh();

    }

}
