/*
 * Callback that a dragged ViewHolder implements, with no-argument hooks for selection and finish.
 */
package cn.fennetix.todaymed.interfaces;

/**
 * 拖拽的ViewHolder回调监听
 */
public interface IOnDragVHListener {
    void onItemSelected();
    void onItemFinish();
}
