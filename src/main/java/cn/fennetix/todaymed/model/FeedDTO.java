/*
 * Feed item record holding a title and original title, the type and ID of the item it points to,
 * view count, status, media name, timestamps, a cover image, display type and target. Lombok's
 * @Data generates its accessors.
 */
package cn.fennetix.todaymed.model;

import cn.fennetix.todaymed.enums.FeedShowTypeEnum;

import java.util.Date;

import lombok.Data;

@Data
public class FeedDTO {
    private Long id;
    private String title;
    private String originTitle;
    private Integer bizType;
    private Long bizId;
    private Integer viewCount;
    private Integer status;
    private String mediaName;
    private Date gmtCreate;
    private Date gmtModified;
    /**
     * publishAt is kept as a String, unlike the Date-typed gmtCreate and gmtModified fields.
     */
    private String publishAt;
    private String coverImg;
    /**
     * Defaults to the code of FeedShowTypeEnum.NO_IMG when no value is set.
     */
    private Integer showType = FeedShowTypeEnum.NO_IMG.getCode();
    private String target;
}
