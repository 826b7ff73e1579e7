/*
 * Tests the paper page opened with a paperId extra. It covers its fields, the favourite toggle,
 * the favourites and history screens, related papers, sharing, translating a tapped word and
 * opening the full text. Native graphics mode gives text views a real layout, so tapWord can
 * compute where a word sits and touch that point. openPaper waits until a known title appears
 * anywhere in the window, so the page data has loaded before any assert runs.
 */
package cn.fennetix.todaymed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.common.WebViewActivity;
import cn.fennetix.todaymed.activity.usercenter.MyCollectActivity;
import cn.fennetix.todaymed.activity.usercenter.ViewHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A paper's page. Text is laid out by the native graphics, so a tap finds its word.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperDetailActivityTest extends BaseAppTest {

    /**
     * Paper 101's title as the test server sends it; the favourites and history screens are
     * searched for it too.
     */
    private static final String TITLE = "Low-dose CT screening for lung cancer in adults: a randomised trial";

    private PaperDetailActivity openPaper(String paperId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperDetailActivity.class);
        PaperDetailActivity paper = open(PaperDetailActivity.class, intent.putExtra("paperId", paperId));
        await(() -> find(paper.getWindow().getDecorView(), "Global trends in type 2 diabetes mortality, 1990-2025") != null);
        return paper;
    }

    /**
     * Gives the resource id the collect icon's drawable was created from, so the test can tell
     * ic_favo from ic_favo_filled.
     */
    private static int heart(PaperDetailActivity paper) {
        return shadowOf(((ImageView) paper.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the middle of a word of a text view, as a finger does. */
    private static void tapWord(TextView view, String word) {
        Layout layout = view.getLayout();
        // Points at the word's middle character: for "screening", nine letters, that is its start
        // plus 4. The word must occur in the text, or indexOf gives -1.
        int offset = view.getText().toString().indexOf(word) + word.length() / 2;
        int line = layout.getLineForOffset(offset);
        // Layout positions exclude padding, so the total left and top padding are added to turn
        // them into view coordinates; y is the middle of the word's line.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap; idle then lets the click
        // handling run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void showsThePaperKeepsTheViewAndTogglesTheFavourite() {
        login(newMobile());
        PaperDetailActivity paper = openPaper("101");
        View root = paper.getWindow().getDecorView();
        assertEquals(TITLE, ((TextView) paper.findViewById(R.id.title)).getText().toString());
        assertNotNull(find(root, "Li Wei, Zhang Min, J. Smith"));
        assertNotNull(find(root, "2026-11-03"));
        assertTrue(((TextView) paper.findViewById(R.id.content)).getText().toString().contains("低剂量CT筛查"));
        assertEquals(View.VISIBLE, paper.findViewById(R.id.btn_open_content).getVisibility());

        assertEquals(R.mipmap.ic_favo, heart(paper));
        paper.findViewById(R.id.img_collect).performClick();
        // The heart changes at once on the click, while the toast only shows once the server has
        // answered, hence awaitToast.
        assertEquals(R.mipmap.ic_favo_filled, heart(paper));
        awaitToast("收藏成功");
        // Favourites open as their own screen and are searched until the paper's title is listed.
        View favourites = open(MyCollectActivity.class).getWindow().getDecorView();
        await(() -> find(favourites, TITLE) != null);
        paper.findViewById(R.id.img_collect).performClick();
        assertEquals(R.mipmap.ic_favo, heart(paper));
        awaitToast("已取消收藏");

        // The history screen must list the paper that was opened at the start of this test.
        View history = open(ViewHistoryActivity.class).getWindow().getDecorView();
        await(() -> find(history, TITLE) != null);

        ListView related = paper.findViewById(R.id.listview_paper);
        // Tapping the first related row opens another paper page carrying paperId 102.
        related.performItemClick(related.getChildAt(0), 0, 0);
        assertEquals("102", next(PaperDetailActivity.class).getIntent().getStringExtra("paperId"));
    }

    @Test
    public void sharesTranslatesAWordAndOpensTheFullText() {
        // No login here, so sharing, translating and the full-text link are checked for a guest.
        PaperDetailActivity paper = openPaper("101");

        paper.findViewById(R.id.share_to_moment).performClick();
        View share = popup();
        assertNotNull(find(share, "微信好友"));
        assertNotNull(find(share, "朋友圈"));
        assertNotNull(find(share, "微信收藏"));

        TextView title = paper.findViewById(R.id.title);
        // The tap shows an alert titled with the word, and its message fills in once the
        // translation arrives.
        tapWord(title, "screening");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("screening", shadowOf(dialog).getTitle().toString());
        await(() -> "筛查".equals(shadowOf(dialog).getMessage().toString()));
        Spanned text = (Spanned) title.getText();
        // While the dialog is up, exactly one background span marks the word; cancelling the
        // dialog must remove it.
        assertEquals(1, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);
        dialog.cancel();
        idle();
        text = (Spanned) title.getText();
        assertEquals(0, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);

        paper.findViewById(R.id.btn_open_content).performClick();
        assertTrue(next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("page/paper/101"));

        // launch takes only the id. The test reads the started intent directly and checks the id
        // and the new-task flag.
        PaperDetailActivity.launch("102");
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("102", launched.getStringExtra("paperId"));
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
