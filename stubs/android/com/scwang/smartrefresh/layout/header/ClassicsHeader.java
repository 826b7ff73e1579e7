// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout), written from the
// app's calls, not the library's code. It hands on to the served 2.x classics header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

/**
 * The classic arrow-and-text refresh header under its 1.x name.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
