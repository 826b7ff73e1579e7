/*
 * Drives WeChat payment through Robolectric. A logged-in user taps pay, and the request recorded
 * at the SDK is answered with a PayResp. The result screen is then checked before and after the
 * test server marks that trade paid. The second test runs without logging in: the pay tap sends
 * nothing to the SDK, and a result screen opened for trade T0 shows the same system-error toast.
 */
package cn.fennetix.todaymed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Pay through WeChat, its answer and the result screen.
 */
public class PaymentActivityTest extends BaseAppTest {

    @Test
    public void payAnswerOpensResultOfThatTradeUnpaidThenPaid() throws Exception {
        login(newMobile());
        List<BaseReq> sent = recordSdk();
        PaymentActivity payment = open(PaymentActivity.class);
        click(payment, "微信支付");
        // The pay request goes out asynchronously, so the test waits until the recorder holds one
        // before reading it.
        await(() -> !sent.isEmpty());
        PayReq req = (PayReq) sent.get(0);
        assertTrue(req.checkArgs());

        PayResp resp = new PayResp();
        // The answer echoes the request's extData and prepayId. The assertion below shows that
        // extData is the trade number the result screen receives.
        resp.extData = req.extData;
        resp.prepayId = req.prepayId;
        wechatAnswers(resp, WXPayEntryActivity.class);
        assertTrue(next(WXPayEntryActivity.class).isFinishing());

        PaymentResultActivity result = next(PaymentResultActivity.class);
        assertEquals(req.extData, result.getIntent().getStringExtra("tradeNo"));
        // The server has not yet marked the trade paid, so the first query reports failure.
        // markPaid then lets the manual re-query report success.
        awaitToast("支付失败，请联系客服处理");
        server.markPaid(req.extData);
        click(result, "查询支付结果");
        awaitToast("恭喜，购买成功");
    }

    @Test
    public void refusedOrderOrUnknownTradeShowsSystemError() throws Exception {
        List<BaseReq> sent = recordSdk();
        click(open(PaymentActivity.class), "微信支付");
        awaitToast("系统错误");
        // The failed order never reached the SDK.
        assertTrue(sent.isEmpty());

        // Clears earlier toasts so the identical system-error toast from the pay tap cannot
        // satisfy the wait below.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentResultActivity.class);
        open(PaymentResultActivity.class, intent.putExtra("tradeNo", "T0"));
        awaitToast("系统错误");
    }
}
