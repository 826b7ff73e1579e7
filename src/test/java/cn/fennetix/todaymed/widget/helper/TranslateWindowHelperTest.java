/*
 * Checks TranslateWindowHelper.translate. The dialog it returns is titled with the source text,
 * and its message becomes the translation. Its negative button cancels it, and an empty text ends
 * with the failure message.
 */
package cn.fennetix.todaymed.widget.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.activity.PaymentActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The translate dialog.
 */
public class TranslateWindowHelperTest extends BaseAppTest {

    @Test
    public void showsTheTranslationAndCancelsOnClose() {
        PaymentActivity screen = open(PaymentActivity.class);
        AlertDialog dialog = (AlertDialog) TranslateWindowHelper.translate("Lung cancer, in adults", screen);
        assertEquals("Lung cancer, in adults", shadowOf(dialog).getTitle().toString());
        // The expected message renders the source word by word and keeps its comma.
        await(() -> "肺 癌症, 在 成人".equals(shadowOf(dialog).getMessage().toString()));

        AtomicBoolean cancelled = new AtomicBoolean();
        // The listener is set after the dialog is shown, so it sees only the cancel that the
        // button causes.
        dialog.setOnCancelListener(d -> cancelled.set(true));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(cancelled.get());
    }

    @Test
    public void aRefusedTextSaysTheTranslationFailed() {
        AlertDialog dialog = (AlertDialog) TranslateWindowHelper.translate("", open(PaymentActivity.class));
        await(() -> "翻译失败".equals(shadowOf(dialog).getMessage().toString()));
    }
}
