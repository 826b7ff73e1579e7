/*
 * Callback for a long press on a list item, given the view and the item's position.
 */
package cn.fennetix.todaymed.interfaces;

import android.view.View;

public interface IOnItemLongClickListener {
    void onLongClick(View v, int position);
}
