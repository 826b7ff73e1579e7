/*
 * Pairs a nested post summary with a creation-time description; Lombok generates accessors and
 * field-wise equality.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class ViewHistoryVO {
    private PostSummaryVO post;
    private String gmtCreateDesc;
}
