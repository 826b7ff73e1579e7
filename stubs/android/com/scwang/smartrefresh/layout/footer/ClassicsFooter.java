// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout), written from the
// app's calls, not the library's code. It hands on to the served 2.x classics footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

/**
 * The classic arrow-and-text load-more footer under its 1.x name.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
