/*
 * Receives WeChat's callbacks through the SDK's handleIntent, which calls onReq or onResp. An
 * intent the SDK does not handle closes the screen at once. For a successful login answer, the
 * code is posted to the server. If the server's data holds a token, the user is logged in and
 * IndexActivity opens. Otherwise LoginActivity opens with type 1 and the unionId, to bind a phone
 * number. Each outcome handled here ends in finish.
 */
package cn.fennetix.todaymed.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.LoginActivity;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.model.UserDTO;
import cn.fennetix.todaymed.util.AccountHelper;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat answers the app's requests here. A login answer's code goes to the server: an account
 * bound to that WeChat user is logged in, otherwise LoginActivity binds a phone to it (type 1).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false result means the intent was not a WeChat callback that the SDK could deliver.
        if (!AppContext.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns this callback and not the one that
        // first started the screen.
        setIntent(intent);
        if (!AppContext.getInstance().getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a login answer with ERR_OK carries a code. Cancelled or denied logins, and answers
        // of any other type, just close the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            wxLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void wxLogin(String code) {
        JSONObject param = new JSONObject();
        try {
            param.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(ApiConfig.wxLogin, param, "wxLogin", new VolleyResponse(this) {
            @Override
            public void OnMySuccess(JSONObject response) throws Exception {
                JSONObject data = response.getJSONObject("data");
                // A token in the data means the server found an account already bound to this
                // WeChat user.
                if (data.has("token")) {
                    // AccountHelper stores the parsed user only if it has a non-empty token.
                    AccountHelper.login(JSON.parseObject(data.toString(), UserDTO.class));
                    ToastUtil.shortShow(getApplicationContext(), "登录成功");
                    startActivity(new Intent(WXEntryActivity.this, IndexActivity.class));
                } else {
                    Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                    intent.putExtra("type", 1);
                    // The unionId lets LoginActivity bind the phone number it collects to this
                    // WeChat user.
                    intent.putExtra("unionId", data.getString("unionId"));
                    startActivity(intent);
                }
                // Runs after either branch has started its screen, so this entry screen closes.
                finish();
            }

            @Override
            public void OnServerError(JSONObject response) {
                finish();
            }

            @Override
            public void OnMyError(VolleyError error) {
                finish();
            }
        });
    }
}
