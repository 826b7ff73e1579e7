/*
 * Sets the contract for a video list. A presenter loads, pages and passes article beans to the
 * view, and the view extends the shared list view with a load hook.
 */
package cn.fennetix.todaymed.module.video.article;

import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.module.base.IBaseListView;
import cn.fennetix.todaymed.module.base.IBasePresenter;

import java.util.List;

public interface IVideoArticle {

    interface Presenter extends IBasePresenter {

        void doLoadData(String... args);

        void doLoadMoreData();

        void doSetAdapter(List<MultiNewsArticleDataBean> datas);
    }

    interface View extends IBaseListView<Presenter> {

        void onLoadData();
    }

}
