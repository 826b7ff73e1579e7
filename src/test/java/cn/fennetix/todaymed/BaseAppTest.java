package cn.fennetix.todaymed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fennetix.todaymed.activity.IndexActivity;
import cn.fennetix.todaymed.activity.LoginActivity;
import cn.fennetix.todaymed.backend.BackendServer;
import cn.fennetix.todaymed.util.AccountHelper;

import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once and gets the
 * app's host setting before the app reads it. Screens are opened as the app opens them, and each
 * test closes the screens it opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseAppTest {

    protected static final BackendServer server = BackendServer.start(0);
    private static final AtomicInteger users = new AtomicInteger();

    static {
        System.setProperty("todaymed.api.host", server.baseUrl());
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private static volatile boolean offline;

    @After
    public void closeScreens() {
        offline = false;
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Opens the screen that the app asked for last, and checks that it is of that class.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Runs the main thread, 10 ms of its clock at a time, answers of the stand-in included, until
     * the condition holds.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 30 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Pulls the list up to load more, a second after the last load closed its footer.
     */
    protected static void pullUp(SmartRefreshLayout refreshLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refreshLayout.autoLoadMore();
    }

    /** Pulls the list down to refresh it, a second after the last load closed its header. */
    protected static void pullDown(SmartRefreshLayout refreshLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refreshLayout.autoRefresh());
    }

    /** Waits until the refresh header and the load-more footer are closed. */
    protected static void awaitClosed(SmartRefreshLayout refreshLayout) {
        await(() -> refreshLayout.getState() == RefreshState.None);
    }

    /**
     * Takes the network away until online(): the app's queue is swapped for one whose network
     * fails every request then, as with no network.
     */
    protected static void offline() {
        if (!(AppContext.requestQueue.getCache() instanceof NoCache)) {
            Network network = new BasicNetwork(new HurlStack());
            AppContext.requestQueue.stop();
            AppContext.requestQueue = new RequestQueue(new NoCache(), request -> {
                if (offline) {
                    throw new NoConnectionError();
                }
                return network.performRequest(request);
            });
            AppContext.requestQueue.start();
        }
        offline = true;
    }

    protected static void online() {
        offline = false;
    }

    /** Loads more with no network, then again with it: the first asks for the page again. */
    protected static void loadMoreFailsThenAgain(SmartRefreshLayout refreshLayout) {
        offline();
        pullUp(refreshLayout);
        awaitClosed(refreshLayout);
        online();
        pullUp(refreshLayout);
    }

    /** Refreshes with no network: the rows go at once, and the header closes. */
    protected static void refreshFails(SmartRefreshLayout refreshLayout, AdapterView<?> list) {
        offline();
        pullDown(refreshLayout);
        awaitClosed(refreshLayout);
        assertEquals(0, list.getCount());
    }

    /**
     * Records what the app hands to the WeChat SDK (WeChat itself is absent), then hands it on.
     */
    protected static List<BaseReq> recordSdk() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        Field field = AppContext.class.getDeclaredField("api");
        field.setAccessible(true);
        IWXAPI real = (IWXAPI) field.get(AppContext.getInstance());
        field.set(AppContext.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(real, args);
                }));
        return sent;
    }

    /**
     * WeChat answers: the SDK's own channel starts the app's entry screen with the answer.
     */
    protected static void wechatAnswers(BaseResp resp, Class<? extends Activity> entry) {
        Context context = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertTrue(MMessageActV2.send(context, args));
    }

    /** What the popup window shown last holds. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /**
     * The first visible view showing exactly this text, or null.
     */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view showing this text: its list row, or else the nearest ancestor that takes taps.
     */
    protected static void click(View root, String text) {
        View view = tappable(root, text, false);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /**
     * Long-presses the view showing this text: its list row, or else the nearest ancestor that
     * takes long presses.
     */
    protected static void longClick(View root, String text) {
        View view = tappable(root, text, true);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        } else {
            view.performLongClick();
        }
        idle();
    }

    private static View tappable(View root, String text, boolean longPress) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!(longPress ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The position in the list of the row showing this text. */
    protected static int row(ListView list, String text) {
        return list.getPositionForView(find(list, text));
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String newMobile() {
        return String.format("1380000%04d", users.incrementAndGet());
    }

    /**
     * Logs a new user in through the login screen, as a user does: code, agreement, login. The
     * login then returns to IndexActivity.
     */
    protected LoginActivity login(String mobile) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone, mobile);
        login.findViewById(R.id.getCode).performClick();
        await(() -> server.verifyCode(mobile) != null);
        type(login, R.id.code, server.verifyCode(mobile));
        login.findViewById(R.id.login_accept).performClick();
        login.findViewById(R.id.login_btn).performClick();
        await(() -> AccountHelper.getUserDTO() != null);
        Intent index = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        return login;
    }
}
