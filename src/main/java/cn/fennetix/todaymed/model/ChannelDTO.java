/*
 * Channel record with an id and a name; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class ChannelDTO {
    private Long id;
    private String name;
}
