/*
 * Opens SettingActivity and shows a SharePopWindow over it once for each of the three WeChat
 * buttons. Each time it checks the recorded SDK request, that the window closes and that the
 * screen's dimming is undone. Last, it checks that cancel sends nothing.
 */
package cn.fennetix.todaymed.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.activity.SettingActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;

import java.util.List;

/**
 * Share a web page to WeChat from the share window.
 */
public class SharePopWindowTest extends BaseAppTest {

    @Test
    public void eachButtonSendsTheWebPageForItsScene() throws Exception {
        List<BaseReq> sent = recordSdk();
        Activity activity = open(SettingActivity.class);
        View parent = activity.getWindow().getDecorView();
        String[] buttons = {"微信好友", "朋友圈", "微信收藏"};
        // The loop index is both the button's place in the array and the expected scene, so the
        // array order must match scenes 0, 1 and 2.
        for (int scene = 0; scene < buttons.length; scene++) {
            SharePopWindow window = new SharePopWindow(activity, parent, "Title", "http://a.example/p");
            // Showing the window dims the activity to alpha 0.5; closing it puts 1 back.
            assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
            click(window.getContentView(), buttons[scene]);
            assertFalse(window.isShowing());
            assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);

            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(scene);
            assertEquals(scene, req.scene);
            assertEquals("Title", req.message.title);
            assertEquals("http://a.example/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertTrue(req.checkArgs());
        }
        // After the three requests, the last toast is still the share-failed text.
        assertEquals("分享失败，请确认已安装微信", toast());

        SharePopWindow window = new SharePopWindow(activity, parent, "Title", "http://a.example/p");
        click(window.getContentView(), "取消");
        assertFalse(window.isShowing());
        // Cancel adds no request: the count stays at the three sent in the loop.
        assertEquals(3, sent.size());
    }
}
