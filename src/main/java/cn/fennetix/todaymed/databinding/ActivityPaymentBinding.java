/*
 * Binds the activity_payment layout, whose root is a LinearLayout, so callers get the root and its
 * one Button, beginPay, as typed fields. The inflate overloads build the tree and pass it to bind,
 * which finds the button and builds the instance through the private constructor, or throws when
 * the button is absent.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button beginPay;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button beginPay) {
    this.rootView = rootView;
    this.beginPay = beginPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent; a true
    // attachToParent adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // id is set before the lookup so that after the break it names beginPay in the exception
    // message.
    missingId: {
      id = R.id.beginPay;
      Button beginPay = ViewBindings.findChildViewById(rootView, id);
      if (beginPay == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityPaymentBinding((LinearLayout) rootView, beginPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
