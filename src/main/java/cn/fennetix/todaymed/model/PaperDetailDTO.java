/*
 * Mutable holder for a paper's detail fields, with Lombok-generated accessors and equality.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class PaperDetailDTO {
    private String id;
    private String title;
    private String authorNames;
    private String summary;
    private String publishAt;
    private String contentUrl;
    private String mediaName;
    /**
     * Primitive boolean, so it defaults to false and Lombok names its getter isHasFavorite.
     */
    private boolean hasFavorite;
}
