/*
 * Covers the search screen. The tests check every way of starting a search, the history chips kept
 * newest first, the cap of ten across a reopen, and row wrapping in the flow. Clearing is checked
 * both when cancelled and when confirmed. Each search is observed through the intents the
 * application started, and the history through the text of the flow container's children.
 */
package cn.fennetix.todaymed.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.fennetix.todaymed.BaseAppTest;
import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen, its saved history and its hot words.
 */
public class SearchActivityTest extends BaseAppTest {

    /**
     * Reads the history labels in display order; each child of the flow container is cast to a
     * TextView.
     */
    private static List<String> chips(SearchActivity activity) {
        ViewGroup flow = activity.findViewById(R.id.flow);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            names.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** The keyword of the results screen the app asked for last, or null when none. */
    private static String opened() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // only launches made since the previous call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Any launch must be the results screen.
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("keyword");
    }

    private static void search(SearchActivity activity, String term) {
        type(activity, R.id.et_keyword, term);
        click(activity, "搜索");
    }

    @Test
    public void eachWayOfSearchingOpensResultsAndKeepsTheTerm() {
        click(open(IndexActivity.class), "搜索");
        SearchActivity activity = next(SearchActivity.class);
        // An empty term launches nothing.
        search(activity, "");
        assertNull(opened());

        search(activity, "cancer");
        assertEquals("cancer", opened());
        // Hot words load asynchronously, so the test waits for one before tapping it.
        await(() -> find(activity.findViewById(R.id.hotsearch), "diabetes") != null);
        click(activity.findViewById(R.id.hotsearch), "diabetes");
        assertEquals("diabetes", opened());
        type(activity, R.id.et_keyword, "AI");
        ((EditText) activity.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("AI", opened());
        // Every way of searching adds to history, newest first: AI, then diabetes, then cancer.
        assertEquals(List.of("AI", "diabetes", "cancer"), chips(activity));

        // Searching again from an existing chip neither moves it to the front nor adds a
        // duplicate.
        click(activity.findViewById(R.id.flow), "cancer");
        assertEquals("cancer", opened());
        assertEquals(List.of("AI", "diabetes", "cancer"), chips(activity));
    }

    @Test
    public void historyKeepsTheTenNewestAcrossRestarts() {
        SearchActivity activity = open(SearchActivity.class);
        List<String> newest = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            search(activity, "term" + i);
            // Each term is inserted at the front, so the expected list mirrors newest first.
            newest.add(0, "term" + i);
        }
        // Only ten are kept: removing index 10 drops term1, the oldest.
        newest.remove(10);
        assertEquals(newest, chips(activity));
        // A wrapped row starts at the left padding, as the first row does.
        ViewGroup flow = activity.findViewById(R.id.flow);
        View first = flow.getChildAt(0);
        int wrapped = 1;
        // Steps forward to the first chip whose top differs from the first chip's, which begins
        // the second row.
        while (flow.getChildAt(wrapped).getTop() == first.getTop()) {
            wrapped++;
        }
        assertEquals(first.getLeft(), flow.getChildAt(wrapped).getLeft());

        activity.findViewById(R.id.return_button).performClick();
        // Reopening after the return button shows the history outlives the activity.
        assertEquals(newest, chips(open(SearchActivity.class)));
    }

    @Test
    public void clearingAsksFirstAndStaysCleared() {
        SearchActivity activity = open(SearchActivity.class);
        search(activity, "stroke");
        click(activity, "清空");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, and the history stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(List.of("stroke"), chips(activity));

        click(activity, "清空");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the clearing finish before the chips are read.
        idle();
        assertEquals(List.of(), chips(activity));
        activity.finish();
        // The cleared history stays cleared in a new instance.
        assertEquals(List.of(), chips(open(SearchActivity.class)));
    }
}
