/*
 * Fetches one category's feed page by page through Retrofit, turns post and paper entries into
 * list beans, drops any whose title is already shown, and pushes the growing list to the view.
 * doLoadData runs that pipeline. doLoadMoreData advances the page and reruns it, and doRefresh
 * resets to page 1 and clears the list first. The network call and the mapping run on the io
 * scheduler, while filtering and view updates run on the main thread, which owns dataList.
 */
package cn.fennetix.todaymed.module.news.article;

import cn.fennetix.todaymed.api.IMobileNewsApi;
import cn.fennetix.todaymed.enums.FeedBizTypeEnum;
import cn.fennetix.todaymed.model.FeedDTO;
import cn.fennetix.todaymed.model.news.MultiNewsArticleBean;
import cn.fennetix.todaymed.model.news.MultiNewsArticleDataBean;
import cn.fennetix.todaymed.module.base.ErrorAction;
import cn.fennetix.todaymed.util.RetrofitFactory;
import cn.fennetix.todaymed.util.StringUtil;
import cn.fennetix.todaymed.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NewsArticlePresenter implements INewsArticle.Presenter {

    private static final String TAG = "NewsArticlePresenter";
    private INewsArticle.View view;
    /**
     * Set once from the first doLoadData argument and reused for later pages. requestData parses
     * it as a long, so it must hold a decimal number before the first request.
     */
    private String category;
    /**
     * Holds every article shown so far, in load order. The view is handed this same list each
     * time, and the title filter checks new items against it.
     */
    private List<MultiNewsArticleDataBean> dataList = new ArrayList<>();
    private String time;
    private Random random = new Random();
    /**
     * One-based page number sent to the API, which is asked for 20 items of that page.
     */
    private Integer currentPageNum = 1;

    public NewsArticlePresenter(INewsArticle.View view) {
        this.view = view;
        this.time = TimeUtil.getCurrentTimeStamp();
    }

    @Override
    public void doLoadData(String... args) {
        try {
            // Only the first call fixes the category, so doLoadMoreData and doRefresh can call
            // with no arguments. An empty args array before any category is set throws here, and
            // the exception is printed and ignored.
            if (category == null) {
                category = args[0];
            }
        } catch (Exception e) {
            ErrorAction.print(e);
        }

        requestData()
                .subscribeOn(Schedulers.io())
                .switchMap(multiNewsArticleBean -> {
                    List<MultiNewsArticleDataBean> newsArticles = new ArrayList<>();
                    List<FeedDTO> data = multiNewsArticleBean.getData();
                    for (FeedDTO feedDTO : data) {
                        // Only post and paper entries become list items and other biz types are
                        // skipped, so a page of 20 may yield fewer items or none.
                        if (feedDTO.getBizType() == FeedBizTypeEnum.POST.getCode() || feedDTO.getBizType() == FeedBizTypeEnum.PAPER.getCode()) {
                            MultiNewsArticleDataBean articleDataBean = new MultiNewsArticleDataBean();
                            articleDataBean.setTitle(feedDTO.getTitle());
                            articleDataBean.setSource(feedDTO.getMediaName());
                            articleDataBean.setBehot_time(feedDTO.getPublishAt());
                            articleDataBean.setItem_id(feedDTO.getBizId());
                            articleDataBean.setBizId(feedDTO.getBizId());
                            articleDataBean.setBizType(feedDTO.getBizType());
                            articleDataBean.setComment_count(0);
                            articleDataBean.setCell_type(feedDTO.getShowType());
                            // An image list is attached only when the feed entry has a non-empty
                            // cover, so coverless items get no image from here.
                            if (!StringUtil.isEmpty(feedDTO.getCoverImg())) {
                                MultiNewsArticleDataBean.ImageListBean imageListBean =
                                        new MultiNewsArticleDataBean.ImageListBean();
                                imageListBean.setUrl(feedDTO.getCoverImg());
                                articleDataBean.setImage_list(Collections.singletonList(imageListBean));
                            }
                            articleDataBean.setUrl(feedDTO.getTarget());
                            newsArticles.add(articleDataBean);
                        }
                    }
                    // Emits the articles one by one, so the filter below can judge each on its own
                    // before toList gathers them back into one list.
                    return Observable.fromIterable(newsArticles);
                })
                // The filter reads dataList, so it runs on the main thread that changes it.
                .observeOn(AndroidSchedulers.mainThread())
                .filter(article -> {
                    time = article.getBehot_time();
                    for (MultiNewsArticleDataBean news : dataList) {
                        // Duplicates are judged by title alone. For example, a page-2 item whose
                        // headline equals a page-1 item already in dataList is dropped.
                        if (news.getTitle().equals(article.getTitle())) {
                            return false;
                        }
                    }
                    return true;
                })
                .toList()
                .as(view.bindAutoDispose())
                .subscribe(response -> {
                    // toList emits a list even when every item was filtered out. So an empty
                    // result, whether from a page with no posts or papers or from all duplicates,
                    // is reported as no more data.
                    if (response != null && response.size() > 0) {
                        doSetAdapter(response);
                    } else {
                        doShowNoMore();
                    }
                }, e -> doShowNetError());
    }

    @Override
    public void doLoadMoreData() {
        // The page advances before the load, so the request asks for the next page. A failed load
        // leaves the number advanced.
        currentPageNum ++;
        doLoadData();
    }

    @Override
    public void doSetAdapter(List<MultiNewsArticleDataBean> datas) {
        // Appends rather than replaces, so the view always receives the whole accumulated list.
        dataList.addAll(datas);
        view.onSetAdapter(dataList);
        view.onHideLoading();
    }

    @Override
    public void doRefresh() {
        // Resets paging and empties the list before reloading, so page 1 starts fresh and the
        // title filter no longer sees the old items.
        currentPageNum = 1;
        if (dataList.size() != 0) {
            dataList.clear();
            time = TimeUtil.getCurrentTimeStamp();
        }
        view.onShowLoading();
        doLoadData();
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }

    private Observable<MultiNewsArticleBean> requestData() {
        return RetrofitFactory.getRetrofit()
                .create(IMobileNewsApi.class)
                .getNewsArticle(Long.parseLong(category), currentPageNum, 20);
    }
}
