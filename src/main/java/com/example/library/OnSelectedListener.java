/*
 * Callback interface that receives the text chosen by a selection.
 */
package com.example.library;

public interface OnSelectedListener {
    public void onSelected(CharSequence text);
}
