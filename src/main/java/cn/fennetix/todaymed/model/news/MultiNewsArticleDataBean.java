package cn.fennetix.todaymed.model.news;

import java.util.List;

import lombok.Data;

/**
 * One item of a feed list, made from a FeedDTO by the presenter.
 */
@Data
public class MultiNewsArticleDataBean {
    private String title;
    /**
     * The media name.
     */
    private String source;
    /**
     * The publish time, shown as it comes.
     */
    private String behot_time;
    private Long item_id;
    private Long bizId;
    private Integer bizType;
    private int comment_count;
    private Integer cell_type;
    private List<ImageListBean> image_list;
    private String url;

    @Data
    public static class ImageListBean {
        private String url;
    }
}
