// Stand-in for the TagFlowLayout library (com.github.hymanme.tagflowlayout), written from the app's
// calls, not the library's code.
package com.github.hymanme.tagflowlayout;

import android.view.View;

/**
 * Told about taps and long presses on the tags of a {@link TagFlowLayout}.
 */
public interface OnTagClickListener {

    /**
     * The tag view at the given adapter position was tapped.
     */
    void onClick(View view, int position);

    /**
     * The tag view at the given adapter position was long-pressed. No tap follows.
     */
    void onLongClick(View view, int position);
}
