// Stand-in for the TagFlowLayout library (com.github.hymanme.tagflowlayout), written from the app's
// calls, not the library's code.
package com.github.hymanme.tagflowlayout.tags;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tag: one line of small grey text on a filled, rounded background.
 */
public class DefaultTagView extends AppCompatTextView {

    protected static final int TEXT_COLOR = 0xFF666666;
    protected static final int FILL_COLOR = 0xFFF0F0F0;

    public DefaultTagView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(TEXT_COLOR);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setPadding(dp(12), dp(5), dp(12), dp(5));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setColor(FILL_COLOR);
        setBackground(background);
    }

    /**
     * Converts density-independent pixels to pixels.
     */
    protected int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
