/*
 * Lists two business error kinds, network and server, each pairing a Chinese display message read
 * through getMsg with a desc string read through getDesc.
 */
package cn.fennetix.todaymed.enums;

public enum BizErrorEnum {

    INTERNET_ERROR("网络错误",""),

    SERVER_ERROR("服务器异常","");
    private String msg;
    private String desc;

    public String getMsg() {
        return this.msg;
    }

    public String getDesc() {
        return this.desc;
    }

    private BizErrorEnum(String msg, String desc) {
        this.msg = msg;
        this.desc = desc;
    }
}
