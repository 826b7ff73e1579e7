// Stand-in for the TagFlowLayout library (com.github.hymanme.tagflowlayout), written from the app's
// calls, not the library's code.
package com.github.hymanme.tagflowlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennetix.todaymed.widget.FlowLayout;

/**
 * A tag panel: a title above the views of a {@link TagAdapter}, laid out in rows by the app's
 * {@link FlowLayout}. The tags area is as tall as its rows, kept between a minimum and a maximum
 * visible height; a change of that height is animated. Rows beyond the maximum are cut off, or,
 * when scrolling is on, can be dragged into view.
 */
public class TagFlowLayout extends LinearLayout {

    private static final int MAX_MEASURE_SIZE = (1 << 30) - 1;

    private final TextView titleView;
    private final FlowLayout flow;
    private final TagsArea tagsArea;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTags();
        }

        @Override
        public void onInvalidated() {
            rebuildTags();
        }
    };

    private TagAdapter adapter;
    private OnTagClickListener tagListener;
    private boolean canScroll = true;
    private int minVisibleHeight;
    private int maxVisibleHeight;
    private int animationDuration = 300;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(8);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        flow = new FlowLayout(context);
        tagsArea = new TagsArea(context);
        tagsArea.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        tagsArea.addView(flow, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tagsArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the title above the tags; null or empty hides it.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    public void setTitleTextSize(float sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Whether rows beyond the maximum visible height can be dragged into view. When off they are
     * cut off.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) {
            tagsArea.scrollTo(0, 0);
        }
    }

    /**
     * The least height of the tags area in pixels, even with no tags.
     */
    public void setMinVisibleHeight(int px) {
        minVisibleHeight = Math.max(0, px);
        tagsArea.requestLayout();
    }

    /**
     * The greatest height of the tags area in pixels; 0 or less means no limit.
     */
    public void setMaxVisibleHeight(int px) {
        maxVisibleHeight = px;
        tagsArea.requestLayout();
    }

    /**
     * How long the tags area takes to grow or shrink to a new height; 0 changes it at once.
     */
    public void setAnimationDuration(int ms) {
        animationDuration = Math.max(0, ms);
    }

    /**
     * Colours the whole panel.
     */
    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Shows one view per adapter item and follows the adapter's later changes.
     */
    public void setTagAdapter(TagAdapter tagAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = tagAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuildTags();
    }

    public void setTagListener(OnTagClickListener listener) {
        tagListener = listener;
    }

    /**
     * Replaces every tag view with a fresh one from the adapter. FlowLayout needs margin layout
     * params and keeps its own data in the views' tags, so positions are captured in the listeners.
     */
    private void rebuildTags() {
        flow.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View view = adapter.getView(position, null, flow);
            view.setOnClickListener(v -> {
                if (tagListener != null) {
                    tagListener.onClick(v, position);
                }
            });
            view.setOnLongClickListener(v -> {
                if (tagListener != null) {
                    tagListener.onLongClick(v, position);
                }
                return true;
            });
            ViewGroup.LayoutParams params = view.getLayoutParams();
            MarginLayoutParams margins;
            if (params instanceof MarginLayoutParams) {
                margins = (MarginLayoutParams) params;
            } else {
                margins = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                margins.setMargins(dp(4), dp(4), dp(4), dp(4));
            }
            flow.addView(view, margins);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Holds the flow of tags at a height between the visible limits, animates changes of that
     * height and, when scrolling is on, scrolls rows that do not fit.
     */
    private final class TagsArea extends ViewGroup {

        private final int touchSlop;
        private int shownHeight = -1;
        private int targetHeight = -1;
        private int contentHeight;
        private ValueAnimator animator;
        private float lastY;
        private boolean dragging;

        TagsArea(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            flow.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(MAX_MEASURE_SIZE, MeasureSpec.AT_MOST));
            contentHeight = flow.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            int target = Math.max(contentHeight, minVisibleHeight);
            if (maxVisibleHeight > 0) {
                target = Math.min(target, maxVisibleHeight);
            }
            if (target != targetHeight) {
                targetHeight = target;
                changeHeight(target);
            }
            setMeasuredDimension(width, shownHeight);
        }

        /**
         * Goes to the new height at once the first time or without a duration, otherwise animates
         * from the height shown now.
         */
        private void changeHeight(int target) {
            if (animator != null) {
                animator.cancel();
            }
            if (shownHeight < 0 || animationDuration == 0) {
                shownHeight = target;
                return;
            }
            animator = ValueAnimator.ofInt(shownHeight, target);
            animator.setDuration(animationDuration);
            animator.addUpdateListener(animation -> {
                int value = (Integer) animation.getAnimatedValue();
                if (value != shownHeight) {
                    shownHeight = value;
                    requestLayout();
                }
            });
            animator.start();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            flow.layout(left, top, left + flow.getMeasuredWidth(), top + flow.getMeasuredHeight());
            scrollTo(0, Math.min(getScrollY(), scrollRange()));
        }

        private int scrollRange() {
            return Math.max(0, contentHeight - shownHeight);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!canScroll || scrollRange() == 0) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getY() - lastY) > touchSlop) {
                        dragging = true;
                        lastY = event.getY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    dragging = false;
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!canScroll || scrollRange() == 0) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int scroll = getScrollY() + Math.round(lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(scroll, scrollRange())));
            }
            lastY = event.getY();
            return true;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (animator != null) {
                animator.end();
            }
        }
    }
}
