// Stand-in for the SelectableTextView library (com.brioal.selectabletextview), written from the
// app's calls, not the library's code.
package com.brioal.selectabletextview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text view in which tapping a word highlights it and reports it to an
 * {@link OnWordClickListener}. A word is a run of letters and digits, with '-' and '\'' allowed
 * between them; a CJK ideograph or kana is a word on its own. Taps on spaces, punctuation or
 * outside the text select nothing. Existing spans of the text are kept.
 */
public class SelectableTextView extends AppCompatTextView {

    private static final int DEFAULT_SELECT_COLOR = 0xFFFFE082;

    private final int touchSlop;
    private boolean multSelect;
    private int selectColor = DEFAULT_SELECT_COLOR;
    private OnWordClickListener wordClickListener;
    private float downX;
    private float downY;
    private boolean tapping;

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * True keeps earlier highlights when another word is tapped; false (the default) replaces them.
     */
    public void setEnableMultSelect(boolean enable) {
        multSelect = enable;
    }

    /**
     * Sets the highlight colour from a colour resource id. Words highlighted already keep theirs.
     */
    public void setSelectTextBackColor(@ColorRes int colorRes) {
        selectColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        wordClickListener = listener;
    }

    /**
     * Removes every word highlight, leaving the text's own spans.
     */
    public void dismissSelected() {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            for (WordSpan span : spannable.getSpans(0, spannable.length(), WordSpan.class)) {
                spannable.removeSpan(span);
            }
        }
    }

    /**
     * Every touch is consumed; a press released without moving past the touch slop is a tap on
     * the word under the press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    tapping = false;
                    selectWordAt(downX, downY);
                    performClick();
                }
                break;
            default:
                tapping = false;
                break;
        }
        return true;
    }

    /**
     * Called for each tap, so accessibility services can click this view like a touch does.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectWordAt(float x, float y) {
        int offset = charIndexAt(x, y);
        if (offset < 0) {
            return;
        }
        CharSequence text = getText();
        int start;
        int end;
        if (isCjk(text.charAt(offset))) {
            start = offset;
            end = offset + 1;
        } else if (isWordChar(text, offset)) {
            start = offset;
            while (start > 0 && isWordChar(text, start - 1)) {
                start--;
            }
            end = offset + 1;
            while (end < text.length() && isWordChar(text, end)) {
                end++;
            }
        } else {
            return;
        }
        highlight(start, end);
        if (wordClickListener != null) {
            wordClickListener.onClick(getText().subSequence(start, end).toString());
        }
    }

    /**
     * The index of the character drawn under the point, or -1 when the point is off the text.
     */
    private int charIndexAt(float x, float y) {
        Layout layout = getLayout();
        int length = getText().length();
        if (layout == null || length == 0) {
            return -1;
        }
        float layoutX = x - getTotalPaddingLeft() + getScrollX();
        float layoutY = y - getTotalPaddingTop() + getScrollY();
        if (layoutY < 0 || layoutY >= layout.getHeight()) {
            return -1;
        }
        int line = layout.getLineForVertical((int) layoutY);
        if (layoutX < layout.getLineLeft(line) || layoutX > layout.getLineRight(line)) {
            return -1;
        }
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // The offset is the character boundary nearest the point; step back when the point lies
        // before it, so the index names the character the point is on.
        int offset = Math.max(lineStart, Math.min(getOffsetForPosition(x, y), lineEnd));
        if (offset > lineStart && (offset == lineEnd || layout.getPrimaryHorizontal(offset) > layoutX)) {
            offset--;
        }
        return offset < length ? offset : -1;
    }

    private void highlight(int start, int end) {
        Spannable spannable;
        if (getText() instanceof Spannable) {
            spannable = (Spannable) getText();
        } else {
            // Copies the text with its spans into an editable-span buffer.
            setText(getText(), BufferType.SPANNABLE);
            spannable = (Spannable) getText();
        }
        if (!multSelect) {
            dismissSelected();
        }
        for (WordSpan span : spannable.getSpans(start, end, WordSpan.class)) {
            if (spannable.getSpanStart(span) == start && spannable.getSpanEnd(span) == end) {
                return;
            }
        }
        spannable.setSpan(new WordSpan(selectColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static boolean isCjk(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return Character.isIdeographic(c)
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA;
    }

    private static boolean isLetterOrDigit(CharSequence text, int index) {
        char c = text.charAt(index);
        return Character.isLetterOrDigit(c) && !isCjk(c);
    }

    /**
     * A letter or digit, or a '-' or '\'' with one on each side.
     */
    private static boolean isWordChar(CharSequence text, int index) {
        char c = text.charAt(index);
        if (c == '-' || c == '\'') {
            return index > 0 && index + 1 < text.length()
                    && isLetterOrDigit(text, index - 1) && isLetterOrDigit(text, index + 1);
        }
        return isLetterOrDigit(text, index);
    }

    /**
     * The highlight of a tapped word, a type of its own so it can be told from the text's spans.
     */
    private static final class WordSpan extends BackgroundColorSpan {

        WordSpan(int color) {
            super(color);
        }
    }
}
