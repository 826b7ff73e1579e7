/*
 * Lombok generates accessors, equals, hashCode, toString and a constructor taking id, coverUrl,
 * journalName and englishName in that order.
 */
package cn.fennetix.todaymed.adapter;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One journal row of ListAdapter.
 */
@Data
@AllArgsConstructor
public class ListData {
    private Long id;
    private String coverUrl;
    private String journalName;
    private String englishName;
}
