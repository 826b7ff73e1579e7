/*
 * Declares an empty view model that MeFragment scopes to itself; it holds no state.
 */
package cn.fennetix.todaymed.ui.me;

import androidx.lifecycle.ViewModel;

public class MeViewModel extends ViewModel {
}
