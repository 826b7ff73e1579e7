/*
 * Declares a Retrofit service with one call that fetches one page of feed posts for a category,
 * delivered as an RxJava Observable of the whole response bean.
 */
package cn.fennetix.todaymed.api;

import cn.fennetix.todaymed.model.news.MultiNewsArticleBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMobileNewsApi {
    /**
     * 首页新闻
     */
    String HOST = "http://is.snssdk.com/";

    /**
     * 按分类分页获取新闻列表
     */
    @GET("post/getFeedPosts")
    Observable<MultiNewsArticleBean> getNewsArticle(@Query("cateId") Long cateId,
                                                    @Query("pageNum") Integer pageNum,
                                                    @Query("pageSize") Integer pageSize);
}
