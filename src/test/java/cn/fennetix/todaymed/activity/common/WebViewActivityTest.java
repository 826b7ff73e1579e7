/*
 * Opens post 601 from the test server in the web view, once as a feed item and once as a plain
 * page. The feed-item page loads the URL and offers a long-press menu with copy, translate, share
 * and favourite. Favouriting it, together with the view, makes the title appear in both the
 * favourites and history screens. An empty selection gives a prompt toast, and a plain page gets
 * no long-press listener at all.
 */
package cn.fennetix.todaymed.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.usercenter.MyCollectActivity;
import cn.fennetix.todaymed.activity.usercenter.ViewHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The web page of a feed item, its view recorded, and its long-press menu.
 */
public class WebViewActivityTest extends BaseAppTest {

    /**
     * The title the test server gives post 601. The favourites and history lists are searched for
     * it.
     */
    private static final String TITLE = "ESMO 2026：肺癌 immune therapy 新进展";

    /**
     * A feed item also carries bizType 2 and bizId 601. Only such a page gets the long-press menu,
     * as the second test checks.
     */
    private WebViewActivity openPage(boolean feedItem) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", server.baseUrl() + "page/post/601");
        if (feedItem) {
            intent.putExtra("bizType", 2).putExtra("bizId", 601L);
        }
        return open(WebViewActivity.class, intent);
    }

    /** Long-presses the page (WebView hands the press to the page's listener), taps a menu entry and lets the page answer with its selection. */
    private static void menu(WebView web, String entry, String selection) {
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        click(popup(), entry);
        // Share and favourite pass null and skip the JavaScript callback; copy and translate go on
        // to receive the page's selection.
        if (selection != null) {
            // The value arrives as a JavaScript result, a quoted JSON string. For example,
            // "\"immune therapy\"" reaches the clipboard as immune therapy, without the quotes.
            shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(selection);
            idle();
        }
    }

    @Test
    public void showsThePageRecordsItAndOffersItsMenu() {
        login(newMobile());
        WebViewActivity page = openPage(true);
        WebView web = page.findViewById(R.id.web_view);
        // The web view loaded exactly the URL passed in the intent.
        assertEquals(server.baseUrl() + "page/post/601", shadowOf(web).getLastLoadedUrl());

        menu(web, "复制", "\"immune therapy\"");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("immune therapy", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(web, "翻译", "\"immune therapy\"");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The translation arrives asynchronously, so the test waits for the dialog's message
        // instead of reading it once.
        await(() -> "免疫 疗法".equals(shadowOf(dialog).getMessage().toString()));
        dialog.cancel();

        menu(web, "分享", null);
        // Share opens a further popup whose targets include the Moments entry.
        assertNotNull(find(popup(), "朋友圈"));

        menu(web, "收藏", null);
        awaitToast("收藏成功");
        // The logged-in user's favourite and the view recorded by opening the feed item both
        // appear under the post's title.
        View favourites = open(MyCollectActivity.class).getWindow().getDecorView();
        await(() -> find(favourites, TITLE) != null);
        View history = open(ViewHistoryActivity.class).getWindow().getDecorView();
        await(() -> find(history, TITLE) != null);
    }

    @Test
    public void noSelectionToastsAndAPlainPageHasNoMenu() {
        WebView web = openPage(true).findViewById(R.id.web_view);
        // An empty JSON string, "\"\"", counts as no selection.
        menu(web, "翻译", "\"\"");
        assertEquals("请先选择文字", toast());

        WebView plain = openPage(false).findViewById(R.id.web_view);
        // Without bizType and bizId, the page sets no long-press listener.
        assertNull(shadowOf(plain).getOnLongClickListener());
    }
}
