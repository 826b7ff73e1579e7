/*
 * ListView that reports the full height of all its rows instead of scrolling on its own.
 */
package cn.fennetix.todaymed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyList extends ListView {
    public MyList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyList(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 让列表高度包含全部条目，便于嵌套在滚动视图中
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // ListView sums its rows' heights under AT_MOST; shifting by two keeps the value inside
        // MeasureSpec's 30-bit size field, clear of the mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
