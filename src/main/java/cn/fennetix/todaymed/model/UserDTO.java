/*
 * Mutable holder for a user's id, nickname and token, with Lombok-generated accessors.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class UserDTO {
    private String uid;
    private String nickName;
    private String token;
}
