/*
 * Binds the me_fragment layout, a LinearLayout root holding two LinearLayout headers and seven
 * text views. inflate creates the tree from the resource and passes the root to bind. bind looks
 * up all nine views in declaration order and passes them, with the root, to the private
 * constructor. Every view is required, so the layout must contain both hasLoginHeader and
 * notLoginHeader. bind throws NullPointerException naming the first id it cannot find.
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

public final class MeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hasLoginHeader;

  @NonNull
  public final LinearLayout notLoginHeader;

  @NonNull
  public final TextView toCollect;

  @NonNull
  public final TextView toFollow;

  @NonNull
  public final TextView toHistory;

  @NonNull
  public final TextView toLogin;

  @NonNull
  public final TextView toServiceRobot;

  @NonNull
  public final TextView toSetting;

  @NonNull
  public final TextView username;

  /**
   * The ten arguments come in a fixed order, and bind must supply them in the same order. Several
   * share the type TextView, so a swap would still compile.
   */
  private MeFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hasLoginHeader,
      @NonNull LinearLayout notLoginHeader, @NonNull TextView toCollect,
      @NonNull TextView toFollow, @NonNull TextView toHistory, @NonNull TextView toLogin,
      @NonNull TextView toServiceRobot, @NonNull TextView toSetting, @NonNull TextView username) {
    this.rootView = rootView;
    this.hasLoginHeader = hasLoginHeader;
    this.notLoginHeader = notLoginHeader;
    this.toCollect = toCollect;
    this.toFollow = toFollow;
    this.toHistory = toHistory;
    this.toLogin = toLogin;
    this.toServiceRobot = toServiceRobot;
    this.toSetting = toSetting;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches. Attaching is done by addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.me_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Nine lookups run in sequence, each breaking out on null. For example, if toLogin is missing,
    // id is R.id.toLogin at the break, the lookups for to_service_robot, toSetting and username
    // are skipped, and the message names toLogin.
    missingId: {
      id = R.id.has_login_header;
      LinearLayout hasLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (hasLoginHeader == null) {
        break missingId;
      }

      id = R.id.not_login_header;
      LinearLayout notLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (notLoginHeader == null) {
        break missingId;
      }

      id = R.id.toCollect;
      TextView toCollect = ViewBindings.findChildViewById(rootView, id);
      if (toCollect == null) {
        break missingId;
      }

      id = R.id.toFollow;
      TextView toFollow = ViewBindings.findChildViewById(rootView, id);
      if (toFollow == null) {
        break missingId;
      }

      id = R.id.toHistory;
      TextView toHistory = ViewBindings.findChildViewById(rootView, id);
      if (toHistory == null) {
        break missingId;
      }

      id = R.id.toLogin;
      TextView toLogin = ViewBindings.findChildViewById(rootView, id);
      if (toLogin == null) {
        break missingId;
      }

      id = R.id.to_service_robot;
      TextView toServiceRobot = ViewBindings.findChildViewById(rootView, id);
      if (toServiceRobot == null) {
        break missingId;
      }

      id = R.id.toSetting;
      TextView toSetting = ViewBindings.findChildViewById(rootView, id);
      if (toSetting == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the nine views follow the constructor's parameter order.
      return new MeFragmentBinding((LinearLayout) rootView, hasLoginHeader, notLoginHeader,
          toCollect, toFollow, toHistory, toLogin, toServiceRobot, toSetting, username);
    }
    // Built only on the failure path, so the resource-name lookup costs nothing when binding
    // succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
