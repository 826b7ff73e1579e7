/*
 * Tests the phone-and-code login screen against the test server. It covers sending a code, the
 * countdown on the code button, login with the right and the wrong code, the input checks that
 * stop a request before it is sent, and the links and skip. codeSent types a number, taps for a
 * code and waits until the server holds a code for that number and the success toast shows. Later
 * steps can then read the code back with server.verifyCode. pending counts what sits on the app's
 * request queue, to show that a rejected tap sent nothing.
 */
package cn.fennetix.todaymed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.fennetix.todaymed.AppContext;
import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.util.AccountHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Login by phone and code.
 */
public class LoginActivityTest extends BaseAppTest {

    /** Requests on the app's queue not yet answered on the main thread. */
    private static int pending() {
        // The counter is an array because a lambda can only capture effectively final locals.
        int[] n = {0};
        // cancelAll hands each queued request to the filter. The filter counts it and returns
        // false, since the count is never below zero, so nothing is actually cancelled.
        AppContext.getHttpQueue().cancelAll(request -> ++n[0] < 0);
        return n[0];
    }

    private static LoginActivity codeSent(LoginActivity login, String mobile) {
        type(login, R.id.phone, mobile);
        click(login, "获取验证码");
        // Waits first for the server to record a code for this number, then for the toast, so a
        // caller can read the code straight after.
        await(() -> server.verifyCode(mobile) != null);
        awaitToast("验证码发送成功");
        return login;
    }

    @Test
    public void codeThenLoginKeepsTheUserAndLandsOnIndex() {
        LoginActivity login = open(LoginActivity.class);
        String mobile = newMobile();
        codeSent(login, mobile);
        type(login, R.id.code, server.verifyCode(mobile));
        click(login, "我已阅读并同意");
        click(login, "登录");
        // A successful login finishes the screen, so the toast and the stored user are checked
        // only after that.
        await(login::isFinishing);
        assertEquals("登录成功", toast());
        // The nickname is 用户 plus the number from index 7 on; for 13812345678, substring(7) is
        // "5678", giving 用户5678.
        assertEquals("用户" + mobile.substring(7), AccountHelper.getUserDTO().getNickName());
        next(IndexActivity.class);
    }

    @Test
    public void codeButtonCountsDownThenOffersAgain() {
        LoginActivity login = codeSent(open(LoginActivity.class), newMobile());
        TextView button = login.findViewById(R.id.getCode);
        assertFalse(button.isClickable());
        // Moves the main looper's clock one second, so the countdown shows 59秒 and the button
        // still takes no clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", button.getText().toString());
        assertFalse(button.isClickable());
        // Sixty more seconds carry past the end of the countdown, which restores 再次获取 and makes
        // the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("再次获取", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        String mobile = newMobile();
        LoginActivity login = codeSent(open(LoginActivity.class), mobile);
        // Picks a code sure to differ from the one issued: 000000, or 111111 if 000000 happens to
        // be the real one.
        type(login, R.id.code, server.verifyCode(mobile).equals("000000") ? "111111" : "000000");
        click(login, "我已阅读并同意");
        click(login, "登录");
        awaitToast("验证码错误");
        // After the error the latest dialog must be closed, no user is stored and the screen stays
        // open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AccountHelper.getUserDTO());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldOrUntickedBoxToastsAndSendsNothing() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.getCode).performClick();
        assertEquals("请输入手机号", toast());
        assertEquals(0, pending());

        type(login, R.id.phone, newMobile());
        type(login, R.id.code, "123456");
        // The box is unticked, so the agreement toast comes even though phone and code are both
        // filled.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请先勾选阅读并同意相关协议", toast());
        assertEquals(0, pending());

        // Tapping the agreement text ticks the box. Clearing the phone then shows that the
        // empty-phone check still stops the login once the box is ticked.
        click(login, "我已阅读并同意");
        type(login, R.id.phone, "");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", toast());
        assertEquals(0, pending());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(login, R.id.phone, newMobile());
        type(login, R.id.code, "");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入验证码", toast());
        assertEquals(0, pending());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void skipOpensIndexAndLinksOpenWebPages() {
        LoginActivity login = open(LoginActivity.class);
        click(login, "隐私政策");
        // Each link starts a WebViewActivity whose url extra ends in that page's file name.
        assertTrue(next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("privacy.html"));
        click(login, "联系我们");
        assertTrue(next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("contact.html"));
        click(login, "跳过");
        next(IndexActivity.class);
        // Skip opens the index, finishes the login screen and stores no user.
        assertTrue(login.isFinishing());
        assertNull(AccountHelper.getUserDTO());
    }
}
