/*
 * Maps the integer display-type codes 1 to 4 to constants for how many images a feed item shows:
 * none, one, a large image, or three.
 */
package cn.fennetix.todaymed.enums;

public enum FeedShowTypeEnum {
    NO_IMG(1, "无图"),
    ONE_IMG(2, "一图"),
    BIG_IMG(3, "大图"),
    THREE_IMG(4, "三图");

    private int code;
    private String desc;

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    private FeedShowTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
