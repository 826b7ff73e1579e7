/*
 * Journal record with names, cover, intro, publisher, ISSN, paper count and citation metrics;
 * Lombok's @Data generates its accessors.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class JournalDTO {
    private Long id;
    private String journalName;
    private String englishName;
    private String coverUrl;
    private String intro;
    private String areas;
    private String publisher;
    private String issn;
    private Integer paperCount;
    private Double factor;
    private Double citeScore;
    private Integer isDeleted;
    /**
     * As a primitive boolean this field defaults to false, while the boxed fields default to null.
     */
    private boolean isSubscribed;
}
