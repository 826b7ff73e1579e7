/*
 * Mutable caret position (offset, line, PointF) with reset, reset check and copy.
 */
package com.selmevio.library.entity;

import android.graphics.PointF;

public class Cursor {

    public int offset = 0;  //① --- ③     在Text中的位置

    public int line = 0;    //行

    public PointF coord = new PointF();

    /**
     * 设置初始状态
     */
    public void clear() {
        this.offset = 0;
        this.line = 0;
        this.coord.x = 0;
        this.coord.y = 0;
    }

    /**
     * 是否为初始状态
     */
    public boolean isClear() {
        return this.offset == 0 && this.line == 0 && this.coord.x == 0 && this.coord.y == 0;
    }

    /**
     * 复制
     */
    @Override
    public Cursor clone() {
        // Built through the constructor, so the copy has its own PointF.
        Cursor cursor = new Cursor();
        cursor.offset = this.offset;
        cursor.line = this.line;
        cursor.coord.x = this.coord.x;
        cursor.coord.y = this.coord.y;
        return cursor;
    }
}
