/*
 * Binds the activity_payment_result layout, rooted in a LinearLayout, so callers get the root and
 * its one Button, queryResult, as typed fields. Either inflate overload creates the tree and hands
 * it to bind, which looks up queryResult and builds the instance through the private constructor,
 * or throws naming the missing id.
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

public final class ActivityPaymentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button queryResult;

  private ActivityPaymentResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button queryResult) {
    this.rootView = rootView;
    this.queryResult = queryResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflation return the layout root rather than parent; when
    // attachToParent is true the root is added here, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentResultBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // id is stored before the lookup so the code after the block can name queryResult if the
    // lookup returned null.
    missingId: {
      id = R.id.queryResult;
      Button queryResult = ViewBindings.findChildViewById(rootView, id);
      if (queryResult == null) {
        break missingId;
      }

      // The LinearLayout cast relies on the layout's root type; another root throws
      // ClassCastException before any instance is built.
      return new ActivityPaymentResultBinding((LinearLayout) rootView, queryResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
