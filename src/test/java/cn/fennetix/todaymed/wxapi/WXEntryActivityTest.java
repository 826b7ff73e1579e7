/*
 * Drives WeChat login. The answer helper builds a SendAuth.Resp with the given error and code, has
 * it delivered to WXEntryActivity and returns that activity. The tests cover an unbound account
 * that binds a phone and then logs straight in, a login tap with the agreement box unticked, and
 * answers that are cancelled or carry a code already spent.
 */
package cn.fennetix.todaymed.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.LoginActivity;
import cn.fennetix.todaymed.util.AccountHelper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import java.util.List;

/**
 * WeChat login: the auth request, WeChat's answer, and binding a phone to a new WeChat account.
 */
public class WXEntryActivityTest extends BaseAppTest {

    /** WeChat answers a login: the SDK's own channel starts WXEntryActivity with the answer. */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wechatAnswers(resp, WXEntryActivity.class);
        return next(WXEntryActivity.class);
    }

    @Test
    public void unboundAccountBindsAPhoneThenLogsInDirectly() throws Exception {
        List<BaseReq> sent = recordSdk();
        LoginActivity login = open(LoginActivity.class);
        click(login, "我已阅读并同意");
        click(login, "微信登录");
        // The first recorded request is the auth request, which asks for the snsapi_userinfo
        // scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);

        // Built from a new mobile, so each run has a WeChat account that no phone is bound to yet.
        String unionId = "union" + newMobile();
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, server.issueWxAuthCode(unionId));
        // With no phone bound, the entry screen closes and LoginActivity opens in bind mode,
        // carrying the unionId.
        await(entry::isFinishing);
        LoginActivity bind = next(LoginActivity.class);
        assertEquals(unionId, bind.getIntent().getStringExtra("unionId"));
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.login_title)).getText().toString());

        String mobile = newMobile();
        type(bind, R.id.phone, mobile);
        click(bind, "获取验证码");
        // The test waits until the server holds a code for this mobile, and then types that code
        // in.
        await(() -> server.verifyCode(mobile) != null);
        type(bind, R.id.code, server.verifyCode(mobile));
        click(bind, "绑定并登录");
        await(bind::isFinishing);
        // Kept to show that the next WeChat login reaches the same account.
        String uid = AccountHelper.getUserDTO().getUid();
        next(IndexActivity.class);

        AccountHelper.logout();
        // A new code for the same unionId now logs in without the bind step, to the uid saved
        // above.
        entry = answer(BaseResp.ErrCode.ERR_OK, server.issueWxAuthCode(unionId));
        await(() -> AccountHelper.getUserDTO() != null);
        assertEquals(uid, AccountHelper.getUserDTO().getUid());
        assertTrue(entry.isFinishing());
        next(IndexActivity.class);
    }

    @Test
    public void untickedBoxSendsNoAuthRequest() throws Exception {
        List<BaseReq> sent = recordSdk();
        LoginActivity login = open(LoginActivity.class);
        click(login, "微信登录");
        assertEquals("请先勾选阅读并同意相关协议", toast());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void cancelledOrSpentAnswerLogsNobodyIn() {
        // A cancelled answer closes the screen at once.
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());

        String code = server.issueWxAuthCode("union" + newMobile());
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, code);
        await(entry::isFinishing);
        // Sending the same code a second time is refused with a toast, and nobody ends up logged
        // in.
        entry = answer(BaseResp.ErrCode.ERR_OK, code);
        awaitToast("微信授权失败");
        await(entry::isFinishing);
        assertNull(AccountHelper.getUserDTO());
    }
}
