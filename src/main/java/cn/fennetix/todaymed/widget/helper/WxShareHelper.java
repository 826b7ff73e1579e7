/*
 * Builds a WeChat web-page message and sends it through the app-wide API. The title is also used
 * as the description. If the SDK refuses the request, a toast is shown.
 */
package cn.fennetix.todaymed.widget.helper;

import android.app.Activity;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WxShareHelper {

    /**
     * Hands a web-page message to WeChat through AppContext's api. scene is one of WeChat's
     * SendMessageToWX.Req.WXScene values: a friend, moments or favourites.
     */
    public static void shareUrl(Activity activity, String title, String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current time in milliseconds, so each
        // request gets its own id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // When sendReq returns false, nothing was handed to WeChat; the toast asks the user to
        // check that WeChat is installed.
        if (!AppContext.getInstance().getWxApi().sendReq(req)) {
            ToastUtil.shortShow(activity, "分享失败，请确认已安装微信");
        }
    }
}
