/*
 * Checks the result of one payment by trade number. The number comes from the intent, and the same
 * request runs once on creation and again on each tap of the query button. A boolean "data" in the
 * reply picks a success or failure toast, and server or network errors show an error toast.
 */
package cn.fennetix.todaymed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class PaymentResultActivity extends Activity {

    private String tradeNo;
    private int retryTime = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_result);

        // 页面参数
        Intent intent = getIntent();
        tradeNo = intent.getStringExtra("tradeNo");

        Button queryResult = findViewById(R.id.queryResult);
        queryResult.setOnClickListener(v -> {
            getData();
        });


        // 请求服务器获取结果
        getData();

    }

    public void getData(){
        String url = ApiConfig.paymentResult;
        JSONObject data = new JSONObject();
        try {
            // If the extra was missing, JSONObject.put with a null value leaves the key out, so
            // the server gets an empty body.
            data.put("tradeNo", tradeNo);
        }catch (JSONException e){
            e.printStackTrace();
        }
        JsonRequest.post(url, data, "paymentResult", new VolleyResponse(this) {

            @Override
            public void OnMySuccess(JSONObject result) throws Exception {
                // "data" must be a boolean; getBoolean throws when it is missing or of another
                // type.
                if(result.getBoolean("data")){
                    ToastUtil.shortShow(getApplicationContext(), "恭喜，购买成功");
                }else{
                    ToastUtil.shortShow(getApplicationContext(), "支付失败，请联系客服处理");
                }
            }

            @Override
            public void OnServerError(JSONObject result) {
                super.OnServerError(result);
                ToastUtil.shortShow(getApplicationContext(), "系统错误");
            }

            @Override
            public void OnMyError(VolleyError error) {
                // A null error message becomes an empty string, so the toast shows only the fixed
                // prefix.
                ToastUtil.shortShow(getApplicationContext(), "系统错误" + Objects.toString(error.getMessage(), ""));
            }

        });
    }
}
