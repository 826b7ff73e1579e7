package cn.fennetix.todaymed.model.news;

import cn.fennetix.todaymed.model.FeedDTO;

import java.util.List;

import lombok.Data;

/**
 * One page of a channel's feed, as post/getFeedPosts answers it.
 */
@Data
public class MultiNewsArticleBean {
    private boolean success;
    private String message;
    private List<FeedDTO> data;
    private boolean hasMore;
}
