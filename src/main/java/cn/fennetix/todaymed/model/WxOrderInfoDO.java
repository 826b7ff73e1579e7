/*
 * Mutable holder for an order's prepay id, nonce, timestamp, signature and trade number, all kept
 * as strings.
 */
package cn.fennetix.todaymed.model;

import lombok.Data;

@Data
public class WxOrderInfoDO {
    private String prepayId;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String tradeNo;
}
