/*
 * Mutable pair of a post id and title, with Lombok-generated accessors and equality.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class PostSummaryVO {
    private Long postId;
    private String title;
}
