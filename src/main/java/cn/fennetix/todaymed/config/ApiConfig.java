package cn.fennetix.todaymed.config;

/**
 * Addresses of the backend endpoints. The host is a setting: the system property
 * "todaymed.api.host" points the app at another server (the tests and the start use the local
 * stand-in); without it the app's own host is used. It must end with a slash.
 */
public class ApiConfig {
    public static final String HOST = System.getProperty("todaymed.api.host", "http://www.healthnews.example/");

    public static final String sendVerifyCode = HOST + "user/sendVerifyCode";
    public static final String login = HOST + "user/login";
    public static final String wxLogin = HOST + "user/wxLogin";

    public static final String listAllChannel = HOST + "channel/listAllChannel";
    public static final String saveMyChannel = HOST + "channel/saveMyChannel";

    public static final String getHotWords = HOST + "search/getHotWords";
    public static final String searchPost = HOST + "search/searchPost";

    public static final String paperDetail = HOST + "paper/paperDetail";
    public static final String getRelatePapers = HOST + "paper/getRelatePapers";

    public static final String journalFollowRecommend = HOST + "journal/journalFollowRecommend";
    public static final String journalDetail = HOST + "journal/journalDetail";
    public static final String journalPaperList = HOST + "journal/journalPaperList";

    public static final String subscribe = HOST + "userCenter/subscribe";
    public static final String cancelSubscribe = HOST + "userCenter/cancelSubscribe";
    public static final String mySubscribe = HOST + "userCenter/mySubscribe";
    public static final String collect = HOST + "userCenter/collect";
    public static final String cancelCollect = HOST + "userCenter/cancelCollect";
    public static final String userCenterMyCollect = HOST + "userCenter/myCollect";
    public static final String addHistory = HOST + "userCenter/addHistory";
    public static final String userCenterViewHistory = HOST + "userCenter/viewHistory";
    public static final String cleanHistory = HOST + "userCenter/cleanHistory";

    public static final String translate = HOST + "common/translate";

    public static final String createOrder = HOST + "pay/createOrder";
    public static final String paymentResult = HOST + "pay/paymentResult";
}
