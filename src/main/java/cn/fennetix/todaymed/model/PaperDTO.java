/*
 * Mutable holder for a paper's listing fields; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class PaperDTO {
    private String postId;
    private String title;
    private String originTitle;
    private String authorName;
    private String gmtCreate;
    private Integer citedCount;
    private Integer likeCount;
}
