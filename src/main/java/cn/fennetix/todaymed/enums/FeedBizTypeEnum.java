/*
 * Maps the integer business-type codes 1 to 5 carried by feed items to named constants with
 * Chinese labels.
 */
package cn.fennetix.todaymed.enums;

public enum FeedBizTypeEnum {
    PAPER(1, "文献"),
    POST(2, "资讯"),
    JOURNAL(3, "期刊"),
    SOURCE(4, "媒体源"),
    USER(5, "用户");

    private int code;
    private String desc;

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    private FeedBizTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches, or null
     * for any code outside 1 to 5, so callers must check for null.
     */
    public static FeedBizTypeEnum getByCode(int code) {
        for (FeedBizTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
