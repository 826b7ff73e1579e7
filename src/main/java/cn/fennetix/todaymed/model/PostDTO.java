/*
 * Mutable holder for a post's fields, including its content, with Lombok @Data generating
 * accessors, equality and toString.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class PostDTO {
    private Long postId;
    private String title;
    private String gmtCreate;
    private String authorName;
    private Integer viewCount;
    private Integer commentCount;
    private Long cateId;
    private String content;
}
