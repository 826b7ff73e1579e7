/*
 * Binds the activity_news_channel layout so callers get its root LinearLayout and the RecyclerView
 * inside it as typed fields. The inflate overloads build the tree and pass it to bind, which looks
 * up the one required child, recycler_view, before calling the private constructor. The same root
 * object is held twice, once for getRoot and once as the public linearLayout field.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;

public final class ActivityNewsChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself: bind passes rootView for both the root and this field.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityNewsChannelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attachToParent true adds it
    // to parent afterwards and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsChannelBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    LinearLayout linearLayout = (LinearLayout) rootView;

    int id;
    // id is set before the lookup so the code after the block can report which view was absent;
    // the only id checked here is recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityNewsChannelBinding((LinearLayout) rootView, linearLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
