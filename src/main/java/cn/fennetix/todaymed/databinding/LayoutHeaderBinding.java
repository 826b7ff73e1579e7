/*
 * Binds the layout_header layout, a LinearLayout root containing headerTitle, returnButton and
 * topRelativeLayout. Both inflate overloads create the tree and delegate to bind. bind resolves
 * the three ids in order and passes them, with the cast root, to the private constructor. A
 * missing view stops binding with a NullPointerException naming it.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;

public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView returnButton;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  /**
   * The constructor only stores; all checking happens in bind.
   */
  private LayoutHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTitle,
      @NonNull ImageView returnButton, @NonNull RelativeLayout topRelativeLayout) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.returnButton = returnButton;
    this.topRelativeLayout = topRelativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Order matters for the message only. If both return_button and top_RelativeLayout are absent,
    // id holds R.id.return_button at the break and that name is reported.
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.return_button;
      ImageView returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.top_RelativeLayout;
      RelativeLayout topRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRelativeLayout == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; other root types throw ClassCastException.
      return new LayoutHeaderBinding((LinearLayout) rootView, headerTitle, returnButton,
          topRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
