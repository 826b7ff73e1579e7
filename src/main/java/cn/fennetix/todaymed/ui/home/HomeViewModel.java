/*
 * A ViewModel that holds no state and declares no members.
 */
package cn.fennetix.todaymed.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
