/*
 * Binds the popwindow_webview layout to typed references: a divider view plus the TextViews
 * tvCopy, tvFavorite, tvShare and tvTranslate. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up each required child by ID in a fixed order and builds the
 * binding only when all five are found. The first missing ID ends the lookup with an exception
 * that names that resource.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;

public final class PopwindowWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View popWindowDivider;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTranslate;

  private PopwindowWebviewBinding(@NonNull LinearLayout rootView, @NonNull View popWindowDivider,
      @NonNull TextView tvCopy, @NonNull TextView tvFavorite, @NonNull TextView tvShare,
      @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.popWindowDivider = popWindowDivider;
    this.tvCopy = tvCopy;
    this.tvFavorite = tvFavorite;
    this.tvShare = tvShare;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout parameters, so the
    // returned view is the inflated root itself; attaching happens separately below.
    View root = inflater.inflate(R.layout.popwindow_webview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the resource ID of the
    // child that was not found, for the error message below.
    missingId: {
      id = R.id.pop_window_divider;
      View popWindowDivider = ViewBindings.findChildViewById(rootView, id);
      if (popWindowDivider == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the layout's root to be
      // a LinearLayout.
      return new PopwindowWebviewBinding((LinearLayout) rootView, popWindowDivider, tvCopy,
          tvFavorite, tvShare, tvTranslate);
    }
    // Converts the numeric ID to its resource name in package:type/entry form, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
