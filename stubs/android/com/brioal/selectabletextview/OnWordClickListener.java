// Stand-in for the SelectableTextView library (com.brioal.selectabletextview), written from the
// app's calls, not the library's code.
package com.brioal.selectabletextview;

import android.os.SystemClock;

/**
 * Told about the word tapped in a {@link SelectableTextView}. A report coming less than
 * {@link #MIN_INTERVAL_MS} after the one before is dropped, so a double tap counts once.
 */
public abstract class OnWordClickListener {

    public static final long MIN_INTERVAL_MS = 500;

    private long lastReportTime = Long.MIN_VALUE / 2;

    /**
     * Called by the view for each tapped word; passes it on unless it follows the last one too
     * closely.
     */
    public void onClick(String word) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastReportTime < MIN_INTERVAL_MS) {
            return;
        }
        lastReportTime = now;
        onNoDoubleClick(word);
    }

    /**
     * A word was tapped, at least {@link #MIN_INTERVAL_MS} after the previous report.
     */
    protected abstract void onNoDoubleClick(String word);
}
