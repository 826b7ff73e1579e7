/*
 * Binds the activity_my_collect layout, whose root is a LinearLayout, to typed fields for an
 * empty-state text view, a list view and a SmartRefreshLayout. The inflate overloads build the
 * tree from the layout resource and hand it to bind. bind resolves the three children in a fixed
 * order and stops at the first one it cannot find. Only bind calls the private constructor, and
 * only after all three lookups succeed, so each public field is non-null for the life of the
 * binding.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityMyCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listviewEmpty;

  @NonNull
  public final ListView listviewPaper;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityMyCollectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listviewEmpty, @NonNull ListView listviewPaper,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.listviewEmpty = listviewEmpty;
    this.listviewPaper = listviewPaper;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than parent;
    // a true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // The lookup order decides which id is reported: if both listview_paper and refreshLayout are
    // missing, id still holds listview_paper when the break happens, so only that name reaches the
    // exception.
    missingId: {
      id = R.id.listview_empty;
      TextView listviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listviewEmpty == null) {
        break missingId;
      }

      id = R.id.listview_paper;
      ListView listviewPaper = ViewBindings.findChildViewById(rootView, id);
      if (listviewPaper == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type makes it throw
      // ClassCastException instead of the missing-view error.
      return new ActivityMyCollectBinding((LinearLayout) rootView, listviewEmpty, listviewPaper,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
