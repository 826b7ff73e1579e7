/*
 * Binds the activity_my_subscribe layout, rooted in a LinearLayout, to typed fields for an
 * empty-state text view, a list view and a SmartRefreshLayout. The inflate overloads create the
 * tree and pass it to bind, which checks the three children in order and builds the instance only
 * when all are found. The fields are final and set only by the private constructor. A caller
 * holding an already inflated tree can call bind directly and skip inflation.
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

public final class ActivityMySubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listviewEmpty;

  @NonNull
  public final ListView listviewPaper;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityMySubscribeBinding(@NonNull LinearLayout rootView,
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
  public static ActivityMySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps parent from being the returned view; parent only shapes the layout
    // params here, and attaching happens below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySubscribeBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves it on the first view found missing;
    // e.g. with listview_empty present and listview_paper absent, the message names listview_paper
    // and refreshLayout is not checked.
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

      // The LinearLayout cast assumes the layout's root type; a different root throws
      // ClassCastException here.
      return new ActivityMySubscribeBinding((LinearLayout) rootView, listviewEmpty, listviewPaper,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
