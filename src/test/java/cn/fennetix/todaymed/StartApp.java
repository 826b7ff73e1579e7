package cn.fennetix.todaymed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.fennetix.todaymed.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: opens the app on IndexActivity against the backend stand-in, follows the steps of
 * -Dstart.steps (";"-separated: a text to tap, "@id" to tap the view of that id, "long:text" to
 * long-press, "id=text" to type into the view of that id, "back"; a screen that closes gives way to
 * the one under it), then prints the texts of the screen it ends on and writes it to
 * target/screen.png. Not a test: the README's start command runs it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BaseAppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl());
        Deque<Activity> shown = new ArrayDeque<>();
        Activity screen = open(IndexActivity.class);
        settle();
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            View root = top(screen);
            if (step.isEmpty()) {
                continue;
            } else if (step.equals("back")) {
                screen.onBackPressed();
            } else if (step.startsWith("@")) {
                screen.findViewById(id(screen, step.substring(1))).performClick();
            } else if (step.startsWith("long:")) {
                longClick(root, step.substring(5));
            } else if (step.contains("=")) {
                EditText field = screen.findViewById(id(screen, step.substring(0, step.indexOf('='))));
                field.setText(step.substring(step.indexOf('=') + 1));
            } else {
                click(root, step);
            }
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (screen.isFinishing() && !shown.isEmpty()) {
                screen = shown.pop();
            }
            if (next != null) {
                shown.push(screen);
                screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                settle();
            }
            System.out.println("> " + step + " -> " + screen.getClass().getSimpleName());
        }

        View root = top(screen);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * The dialog shown over the screen, or else the screen.
     */
    private static View top(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            return dialog.getWindow().getDecorView();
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
