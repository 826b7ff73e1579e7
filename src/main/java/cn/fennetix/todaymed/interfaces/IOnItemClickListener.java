/*
 * Callback for a click on a list item, given the clicked view and the item's position.
 */
package cn.fennetix.todaymed.interfaces;

import android.view.View;

public interface IOnItemClickListener {
    void onClick(View v, int position);
}
