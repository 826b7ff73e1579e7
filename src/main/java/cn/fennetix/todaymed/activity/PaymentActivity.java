/*
 * Starts an in-app WeChat payment. Tapping the button posts an empty order request to the server.
 * The reply's order fields are copied into a WeChat PayReq, and that request goes to the IWXAPI
 * instance held by AppContext. Server and network errors show a toast.
 */
package cn.fennetix.todaymed.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.model.WxOrderInfoDO;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.util.Objects;

public class PaymentActivity extends Activity {

    Button beginPay;
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        beginPay = findViewById(R.id.beginPay);
        api = AppContext.getInstance().getWxApi();
        beginPay.setOnClickListener(v -> {
            beginPay();
        });
    }

    private void beginPay() {

        String url = ApiConfig.createOrder;
        // Sent with no fields, so the server creates the order without client input.
        JSONObject data = new JSONObject();
        // 支付请求
        JsonRequest.post(url, data, "createOrder", new VolleyResponse(this) {

            @Override
            public void OnMySuccess(JSONObject result) throws Exception {
                String jsonStr = result.getString("data");
                // The prepay id, nonce, timestamp, signature and trade number all come from this
                // server-made order, not from the client.
                WxOrderInfoDO orderInfo = JSON.parseObject(jsonStr, WxOrderInfoDO.class);
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = "YOUR_WECHAT_PARTNER_ID";

                req.prepayId = orderInfo.getPrepayId();
                req.nonceStr = orderInfo.getNoncestr();
                req.timeStamp = orderInfo.getTimestamp();
                req.sign = orderInfo.getSign();
                // The package value is a fixed literal, not taken from the order.
                req.packageValue = "Sign=WXPay";

                // Carries the order's trade number along with the pay request.
                req.extData = orderInfo.getTradeNo(); // optional
                api.sendReq(req);

            }

            @Override
            public void OnServerError(JSONObject result) {
                super.OnServerError(result);
                ToastUtil.shortShow(getApplicationContext(), "系统错误");
            }

            @Override
            public void OnMyError(VolleyError error) {
                ToastUtil.shortShow(getApplicationContext(), "系统错误" + Objects.toString(error.getMessage(), ""));
            }

        });
    }

    /**
     * Returns a number with exactly length digits: for length 3, num is 1000, random is raised to
     * at least 0.1, so the result lies between 100 and 999. Length 0 gives 0. Valid for length 1
     * to 9, since from 10 on num no longer fits an int.
     */
    public static int buildRandom(int length){
        int num = 1;
        double random = Math.random();
        if (random < 0.1) {
            random = random + 0.1;
        }
        for(int i = 0; i < length; i++){
            num = num * 10;
        }
        return (int) (random * num);
    }
}
