package cn.fennetix.todaymed.wxapi;

import android.content.Intent;

import cn.fennetix.todaymed.activity.PaymentResultActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * WeChat answers a pay request here, handed to the SDK as WXEntryActivity does. The answer's
 * extData is the trade number that PaymentActivity sent, and the result screen asks the server
 * about that trade.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, PaymentResultActivity.class);
            intent.putExtra("tradeNo", ((PayResp) resp).extData);
            startActivity(intent);
        }
        finish();
    }
}
