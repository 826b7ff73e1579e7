package com.selmevio.library;

/**
 * @Description: 点击Item
 */
public interface OnSelectedListener {
    /**
     * 点击Text
     * @param text 点以后的文字
     */
    public void onSelected(CharSequence text);
}
