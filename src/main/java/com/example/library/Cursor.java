/*
 * Holds a mutable caret position as text offset, line index and PointF coordinate, with an
 * in-place reset and a clone that owns its own PointF.
 */
package com.example.library;

import android.graphics.PointF;

public class Cursor implements Cloneable {

    public int offset = 0;  //① --- ③     在Text中的位置

    public int line = 0;    //行

    public PointF coord = new PointF();

    public void clear() {
        this.offset = 0;
        this.line = 0;
        this.coord.x = 0;
        this.coord.y = 0;
    }

    @Override
    protected Cursor clone() {
        try {
            Cursor cursor = (Cursor) super.clone();
            // super.clone() 只做浅复制，坐标需单独创建
            cursor.coord = new PointF();
            cursor.coord.x = this.coord.x;
            cursor.coord.y = this.coord.y;
            return cursor;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Fallback after a failed clone: a zeroed cursor, never null.
        return new Cursor();
    }
}
