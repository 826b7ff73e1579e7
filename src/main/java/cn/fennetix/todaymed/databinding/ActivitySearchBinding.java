/*
 * Binds the activity_search layout, whose root is a LinearLayout, to typed fields for a keyword
 * field, a search trigger, a history-clearing text view, a FlowLayout, a TagFlowLayout and a
 * return button. The inflate overloads build the tree and pass it to bind. bind resolves the six
 * children one by one in declaration order and stops at the first absent one. Only bind calls the
 * private constructor, and only after all lookups succeed, so every public field is non-null once
 * a binding is returned.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.widget.FlowLayout;

import com.github.hymanme.tagflowlayout.TagFlowLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the layout view with id btn_search must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final TextView clearHistory;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final FlowLayout flow;

  @NonNull
  public final TagFlowLayout hotsearch;

  @NonNull
  public final ImageView returnButton;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSearch,
      @NonNull TextView clearHistory, @NonNull EditText etKeyword, @NonNull FlowLayout flow,
      @NonNull TagFlowLayout hotsearch, @NonNull ImageView returnButton) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.clearHistory = clearHistory;
    this.etKeyword = etKeyword;
    this.flow = flow;
    this.hotsearch = hotsearch;
    this.returnButton = returnButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps parent from being returned in place of the layout root; with
    // attachToParent true the root is added here and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // id is updated before each lookup so a break leaves the id of the first absent view; e.g. if
    // et_keyword and hotsearch are both absent, the break at et_keyword means only et_keyword is
    // reported.
    missingId: {
      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.clearHistory;
      TextView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.flow;
      // Assigning to FlowLayout casts the found view; a view of another class with id flow throws
      // ClassCastException here instead of the missing-view error.
      FlowLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.hotsearch;
      TagFlowLayout hotsearch = ViewBindings.findChildViewById(rootView, id);
      if (hotsearch == null) {
        break missingId;
      }

      id = R.id.return_button;
      ImageView returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ActivitySearchBinding((LinearLayout) rootView, btnSearch, clearHistory, etKeyword,
          flow, hotsearch, returnButton);
    }
    // Reached only through a break from the block above, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
