/*
 * Lays children out left to right and starts a new row when the next one would pass the available
 * width. onMeasure measures every child, then compute walks them once. It places each child in a
 * Rect stored as the child's tag and returns the total size. onLayout later reads those tags back,
 * so a measure pass must run before it.
 */
package cn.fennetix.todaymed.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 *  这是一个自适应父容器宽高的FlowLayout.<br>
 *  	首先在FlowLayout里面添加的任何子控件，这些个子控件(TextView,ImageView,Button)
 *  	是和多年以前在Web上的元素好相似啊，流式的往下排
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Children get MarginLayoutParams, from XML as from code, since compute reads their margins.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 测量所有子VIew大小。 以便确定FlowLayout的的size
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Right padding is taken off the spec width here; compute starts each row at the left
		// padding.
		Map<String, Integer> childAllSize = compute(sizeWidth
				- getPaddingRight());

		// 最终测量结果
		int widthResult = 0, heightResult = 0;

		// Only EXACTLY and AT_MOST are handled; under UNSPECIFIED the measured size stays 0.
		if (modeWidth == MeasureSpec.EXACTLY) {
			widthResult = sizeWidth;
		} else {
			if (modeWidth == MeasureSpec.AT_MOST) {
				widthResult = childAllSize.get("allChildWidth");
			}
		}

		if (modeHeight == MeasureSpec.EXACTLY) {
			heightResult = sizeHeight;
		} else {
			if (modeHeight == MeasureSpec.AT_MOST) {
				heightResult = childAllSize.get("allChildHeight");
			}
		}
		setMeasuredDimension(widthResult, heightResult);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0, j = getChildCount(); i < j; i++) {
			View childView = getChildAt(i);
			// Child tags hold layout Rects, so a child whose tag is set to anything else breaks
			// this cast.
			Rect childRect = (Rect) getChildAt(i).getTag(); // 取出刚才存进去的矩形对象
			childView.layout(childRect.left, childRect.top, childRect.right,
					childRect.bottom);
		}
	}

	/**
	 * 根据宽度计算所有子控件所用总矩形...
	 */
	private Map<String, Integer> compute(int widthSize) {
		int allChildWidth = 0;
		int allChildHeight = 0;

		int offsetWidth = getPaddingLeft();
		int offsetHeight = getPaddingTop();

		boolean isLine = true; // 是否一直在同一行

		int maxHeight = 0; // 保存一行中最大的高度

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			LayoutParams params = child.getLayoutParams();
			// The generateLayoutParams methods above give every child MarginLayoutParams.
			MarginLayoutParams margin = (MarginLayoutParams) params;

			// Margins widen each child's slot; the Rect below insets by them again, so the view
			// keeps its measured size.
			width += margin.leftMargin + margin.rightMargin;
			height += margin.topMargin + margin.bottomMargin;

			Rect rect = null;
			// 找到当前行的最大高度
			maxHeight = Math.max(maxHeight, height);

			// Take widthSize 300, left padding 10 and no margins. Widths 120, 120 and 100 give
			// offsets 130, then 250. The third child would reach 350, so it wraps: offsetWidth
			// resets to 10 and offsetHeight grows by the first row's tallest height.
			if (offsetWidth + width > widthSize) {
				isLine = false;
				offsetWidth = getPaddingLeft();
				offsetHeight += maxHeight;
				maxHeight = height; // 同理，本行最大高度也由当前子空间位置决定

			}
			// offsetWidth now marks the slot's right edge, so the Rect's left edge is that minus
			// the full slot width.
			offsetWidth += width;
			rect = new Rect((offsetWidth) - width + margin.leftMargin,
					offsetHeight + margin.topMargin, offsetWidth
							- margin.rightMargin, offsetHeight + height
							- margin.bottomMargin);

			// 把矩形存进去，以便布局时使用
			child.setTag(rect);
		}

		Map<String, Integer> allChildSize = new HashMap<String, Integer>();
		// A single row reports the width it actually used; after any wrap, the full available
		// width is reported.
		if (isLine) {
			allChildWidth = offsetWidth;
			allChildSize.put("allChildWidth", allChildWidth);
		} else {
			allChildWidth = widthSize;
			allChildSize.put("allChildWidth", allChildWidth);
		}

		// Adds the last row's height, which offsetHeight has not yet counted, then the bottom
		// padding.
		allChildHeight = offsetHeight + maxHeight + getPaddingBottom();
		allChildSize.put("allChildHeight", allChildHeight);
		return allChildSize;
	}
}
