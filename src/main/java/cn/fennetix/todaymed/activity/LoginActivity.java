/*
 * Signs a user in with a phone number and an SMS verification code, or hands off to WeChat
 * authorisation. The intent extra "type" picks the mode: 0 is plain login, and 1 binds the phone
 * to a WeChat account whose unionId comes from the same intent. getCode asks the server to send a
 * code and starts a button countdown through digui. login posts the phone and code, stores the
 * returned account through AccountHelper and opens the main screen.
 */
package cn.fennetix.todaymed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.config.ApiConfig;
import cn.fennetix.todaymed.model.UserDTO;
import cn.fennetix.todaymed.module.base.BaseActivity;
import cn.fennetix.todaymed.util.AccountHelper;
import cn.fennetix.todaymed.util.JsonRequest;
import cn.fennetix.todaymed.util.StringUtil;
import cn.fennetix.todaymed.util.ToastUtil;
import cn.fennetix.todaymed.util.VolleyResponse;
import cn.fennetix.todaymed.widget.LoadingDialog;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class LoginActivity extends BaseActivity {
    EditText etPhone, etCode;
    private Button getCode;
    //登录方式
    int type;

    private CheckBox checkBoxAccept;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.phone);
        etCode = findViewById(R.id.code);
        getCode = findViewById(R.id.getCode);
        checkBoxAccept = findViewById(R.id.login_accept);
        // Any value other than 1 behaves as plain login. In binding mode the title and button
        // texts change and the extra login options are hidden.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            TextView login_title = findViewById(R.id.login_title);
            login_title.setText("绑定手机号");
            Button loginButton = findViewById(R.id.login_btn);
            loginButton.setText("绑定并登录");

            findViewById(R.id.login_more_layout).setVisibility(View.GONE);
        }

        findViewById(R.id.login_contact).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, WebViewActivity.class);
            intent.putExtra("url", "http://www.healthnews.example/static/contact.html");
            startActivity(intent);
        });

        findViewById(R.id.login_privacy).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, WebViewActivity.class);
            intent.putExtra("url", "http://www.healthnews.example/static/privacy.html");
            startActivity(intent);
        });

    }


    /**
     * An empty phone field stops here without sending a request. On success the button is disabled
     * and greyed and the countdown starts from 60. On failure only a toast appears and the button
     * stays usable.
     */
    public void getCode(View view) {
        String phone = etPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.shortShow(getApplicationContext(), "请输入手机号");
            return;
        }
        String url = ApiConfig.sendVerifyCode;
        JSONObject obj = new JSONObject();
        // A failure to add the field is only logged, and the request is still sent.
        try {
            obj.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(url, obj,
                "getCode", new VolleyResponse(this) {
                    @Override
                    public void OnMySuccess(JSONObject metainfo) throws Exception {
                        ToastUtil.shortShow(getApplicationContext(), "验证码发送成功");
                        time = 60;
                        getCode.setClickable(false);
                        getCode.setBackgroundColor(getResources().getColor(R.color.Grey400));
                        digui();
                    }

                    @Override
                    public void OnMyError(VolleyError error) {
                        ToastUtil.shortShow(getApplicationContext(), "验证码发送失败");
                    }
                });
    }

    /**
     * Skips login and opens the main screen. Finishing this activity keeps Back from returning
     * here.
     */
    public void noLogin(View view) {
        Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Requires the agreement checkbox, then sends a WeChat authorisation request with the
     * user-info scope through the API object created at application start. No reply to it is
     * handled in this class.
     */
    public void toWxLogin(View view) {
        if(!checkBoxAccept.isChecked()){
            ToastUtil.shortShow(this, "请先勾选阅读并同意相关协议");
            return;
        }

        IWXAPI wxApi = AppContext.getInstance().getWxApi();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * The agreement checkbox is required only in plain login mode. The loading dialog opens before
     * the input checks, so each early return closes it again.
     */
    public void login(View view) {
        if(type == 0 && !checkBoxAccept.isChecked()){
            ToastUtil.shortShow(this, "请先勾选阅读并同意相关协议");
            return;
        }

        LoadingDialog.loading(LoginActivity.this);
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            LoadingDialog.loadingFinish();
            ToastUtil.shortShow(getApplicationContext(), "请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            LoadingDialog.loadingFinish();
            ToastUtil.shortShow(getApplicationContext(), "请输入验证码");
            return;
        }
        String url = ApiConfig.login;
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", phone);
            obj.put("verifyCode", code);
            //绑定微信登录
            if (type == 1) {
                obj.put("type", type);
                obj.put("unionId", getIntent().getStringExtra("unionId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest.post(url, obj,
                "login", new VolleyResponse(LoginActivity.this) {
                    @Override
                    public void OnMySuccess(JSONObject metainfo) throws Exception {
                        LoadingDialog.loadingFinish();
                        UserDTO userDTO = new UserDTO();
                        // The token, uid and nickName are read from the response's data object.
                        // getString throws if any of them is missing, and then AccountHelper.login
                        // is never reached.
                        userDTO.setToken(metainfo.getJSONObject("data").getString("token"));
                        userDTO.setUid(metainfo.getJSONObject("data").getString("uid"));
                        userDTO.setNickName(metainfo.getJSONObject("data").getString("nickName"));

                        //登录
                        boolean login = AccountHelper.login(userDTO);
                        // If the account cannot be saved, the user stays on this screen.
                        if (!login) {
                            ToastUtil.shortShow("登录失败");
                            return;
                        }

                        ToastUtil.shortShow(getApplicationContext(), "登录成功");
                        Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void OnMyError(VolleyError error) {
                        LoadingDialog.loadingFinish();
                        // Volley errors can carry a null message. Objects.toString turns it into
                        // an empty string, so the toast then shows only the prefix.
                        ToastUtil.shortShow(getApplicationContext(), "系统错误" + Objects.toString(error.getMessage(), ""));
                    }
                });

    }

    //验证码倒计时剩余秒数
    int time = 0;

    /**
     * 60秒倒计时
     */
    private void digui() {
        // One step of the countdown. Each one-second timer runs this again from onFinish until
        // time drops to 1, then the button is re-enabled and time reset to 60. Starting at 60, the
        // label shows 59 down to 1, about 59 seconds. During the first second the old text stays.
        // The chain ends once the screen is destroyed.
        if (time <= 1) {
            time = 60;
            getCode.setClickable(true);
            getCode.setBackgroundColor(getResources().getColor(R.color.main_color));
            getCode.setText("再次获取");
            return;
        }
        // A one-shot one-second timer. onTick does nothing, and only onFinish advances the
        // countdown.
        CountDownTimer timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) {
                    return;
                }
                getCode.setText(time + "秒");
                digui();
            }
        };
        timer.start();
        // Because the decrement happens after start, the label set in onFinish shows the
        // already-reduced value, so a countdown started at 60 first displays 59.
        time--;
    }

}
