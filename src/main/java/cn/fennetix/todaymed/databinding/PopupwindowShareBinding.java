/*
 * Binds the popupwindow_share layout, whose root is a RelativeLayout containing two text views and
 * five LinearLayouts. inflate creates the tree from the resource and delegates to bind, which
 * looks up the seven views in order. Only when all are found does bind build the binding, with the
 * root cast to RelativeLayout. A missing view ends binding with a NullPointerException naming its
 * id.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;

public final class PopupwindowShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView line;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout pengyouquan;

  @NonNull
  public final TextView shareCancle;

  @NonNull
  public final LinearLayout shareFavorite;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final LinearLayout weixinghaoyou;

  /**
   * Parameter order must match the call in bind. ll, pengyouquan, shareFavorite, shareLl and
   * weixinghaoyou are all LinearLayout, so a swapped argument would compile and bind the wrong
   * view.
   */
  private PopupwindowShareBinding(@NonNull RelativeLayout rootView, @NonNull TextView line,
      @NonNull LinearLayout ll, @NonNull LinearLayout pengyouquan, @NonNull TextView shareCancle,
      @NonNull LinearLayout shareFavorite, @NonNull LinearLayout shareLl,
      @NonNull LinearLayout weixinghaoyou) {
    this.rootView = rootView;
    this.line = line;
    this.ll = ll;
    this.pengyouquan = pengyouquan;
    this.shareCancle = shareCancle;
    this.shareFavorite = shareFavorite;
    this.shareLl = shareLl;
    this.weixinghaoyou = weixinghaoyou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root. Attaching, if requested, is the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowShareBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The first null lookup decides the error. With share_cancle missing, id is R.id.share_cancle
    // at the break, and share_favorite, share_ll and weixinghaoyou are never searched.
    missingId: {
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.pengyouquan;
      LinearLayout pengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (pengyouquan == null) {
        break missingId;
      }

      id = R.id.share_cancle;
      TextView shareCancle = ViewBindings.findChildViewById(rootView, id);
      if (shareCancle == null) {
        break missingId;
      }

      id = R.id.share_favorite;
      LinearLayout shareFavorite = ViewBindings.findChildViewById(rootView, id);
      if (shareFavorite == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.weixinghaoyou;
      LinearLayout weixinghaoyou = ViewBindings.findChildViewById(rootView, id);
      if (weixinghaoyou == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout; any other root type throws ClassCastException.
      return new PopupwindowShareBinding((RelativeLayout) rootView, line, ll, pengyouquan,
          shareCancle, shareFavorite, shareLl, weixinghaoyou);
    }
    // The message joins the fixed prefix with the resource name of whichever id broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
