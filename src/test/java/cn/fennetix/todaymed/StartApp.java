package cn.fennetix.todaymed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.wxapi.WXEntryActivity;
import cn.fennetix.todaymed.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The start: opens the app on IndexActivity against the backend stand-in and follows the steps of
 * -Dstart.steps, printing the screen and the toast after each. Then it prints the texts of the
 * screen it ends on and of a dialog or popup window shown over it, and writes the top one to
 * target/screen.png. Steps (";"-separated): a text to tap, "@id" to tap the view of that id,
 * "long:text" to long-press, "id=text" to type into the view of that id ("{code}" stands for the
 * code the stand-in last sent to the number in the screen's phone field), "back", "open:class" to
 * start a screen of the manifest, "wechat:account" for WeChat's answer to a login request for that
 * account, "wechat-pay" for WeChat's answer to the last pay request. Screens come and go as
 * Android moves them: a started singleTask screen that is open comes back and the screens above
 * it close; the screen below a new one is paused and stopped, and restarted and resumed when that
 * one closes. Not a test: the README's start command runs it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BaseAppTest {

    /** The open screens, the front one first: it is resumed, the others are stopped. */
    private final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl());
        List<BaseReq> sent = recordSdk();
        shown.push(Robolectric.buildActivity(IndexActivity.class).setup());
        follow();
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty() || shown.isEmpty()) {
                continue;
            }
            Activity screen = shown.peek().get();
            View root = top(screen);
            ShadowToast.reset();
            if (step.equals("back")) {
                screen.onBackPressed();
            } else if (step.startsWith("@")) {
                screen.findViewById(id(screen, step.substring(1))).performClick();
            } else if (step.startsWith("long:")) {
                longClick(root, step.substring(5));
            } else if (step.startsWith("open:")) {
                screen.startActivity(new Intent().setClassName(screen, step.substring(5)));
            } else if (step.startsWith("wechat:")) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = server.issueWxAuthCode(step.substring(7));
                wechatAnswers(resp, WXEntryActivity.class);
            } else if (step.equals("wechat-pay")) {
                PayReq req = (PayReq) sent.stream().filter(PayReq.class::isInstance).reduce((a, b) -> b).orElseThrow();
                PayResp resp = new PayResp();
                resp.prepayId = req.prepayId;
                resp.extData = req.extData;
                wechatAnswers(resp, WXPayEntryActivity.class);
            } else if (step.contains("=")) {
                EditText field = screen.findViewById(id(screen, step.substring(0, step.indexOf('='))));
                String text = step.substring(step.indexOf('=') + 1);
                if (text.contains("{code}")) {
                    TextView phone = screen.findViewById(id(screen, "phone"));
                    text = text.replace("{code}", server.verifyCode(phone.getText().toString()));
                }
                field.setText(text);
            } else {
                click(root, step);
            }
            follow();
            System.out.println("> " + step + " -> "
                    + (shown.isEmpty() ? "the app closed" : shown.peek().get().getClass().getSimpleName())
                    + (toast() == null ? "" : ", toast: " + toast()));
        }
        if (shown.isEmpty()) {
            return;
        }

        Activity screen = shown.peek().get();
        View window = screen.getWindow().getDecorView();
        View over = top(screen);
        // Drawing a frame moves on what only frames move (a pager's scroll), so both are drawn
        // before their texts are printed.
        Bitmap picture = draw(window);
        if (over != window) {
            picture = draw(over);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(window);
        if (over != window) {
            System.out.println("over it:");
            print(over);
        }
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    /**
     * Lets the app run, then opens the screens it started and closes those that finished, until it
     * asks for nothing more.
     */
    private void follow() throws Exception {
        while (true) {
            settle();
            ActivityController<? extends Activity> front = shown.peek();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                front.pause().stop();
                ActivityController<? extends Activity> open = null;
                ActivityInfo info = front.get().getPackageManager().getActivityInfo(next.getComponent(), 0);
                for (ActivityController<? extends Activity> screen : shown) {
                    if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                            && screen.get().getClass().getName().equals(info.name)) {
                        open = screen;
                    }
                }
                if (open == null) {
                    shown.push(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), next).setup());
                } else {
                    while (shown.peek() != open) {
                        shown.pop().destroy();
                    }
                    open.newIntent(next).restart().resume();
                }
                continue;
            }
            if (front.get().isFinishing()) {
                front.pause().stop();
            }
            for (ActivityController<? extends Activity> screen : List.copyOf(shown)) {
                if (screen.get().isFinishing()) {
                    shown.remove(screen);
                    screen.destroy();
                }
            }
            if (shown.isEmpty() || shown.peek() == front) {
                return;
            }
            shown.peek().restart().resume();
        }
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * The dialog or popup window shown over the screen, or else the screen.
     */
    private static View top(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()
                && dialog.getWindow().getAttributes().token == screen.getWindow().getAttributes().token) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().getApplicationWindowToken()
                == screen.getWindow().getDecorView().getApplicationWindowToken()) {
            return popup.getContentView().getRootView();
        }
        return screen.getWindow().getDecorView();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(15);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
