// Stand-in for the TagFlowLayout library (com.github.hymanme.tagflowlayout), written from the app's
// calls, not the library's code.
package com.github.hymanme.tagflowlayout.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A tag drawn as a thin rounded outline on a transparent background.
 */
public class StrokeTagView extends DefaultTagView {

    protected static final int STROKE_COLOR = 0xFFCCCCCC;

    public StrokeTagView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setColor(Color.TRANSPARENT);
        background.setStroke(Math.max(1, dp(1)), STROKE_COLOR);
        setBackground(background);
    }
}
