/*
 * Binds the activity_search_result layout, rooted in a LinearLayout, to typed fields for a keyword
 * field, a search trigger, a list view, a SmartRefreshLayout, a return button and an empty-state
 * layout. Both inflate overloads build the tree and hand it to bind. bind looks up the six
 * children in a fixed order and stops at the first one it cannot find, reporting that id in the
 * exception. The private constructor is called only from bind after every lookup succeeds, so the
 * public fields are all non-null in a returned binding.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ListView listviewPost;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView returnButton;

  /**
   * A LinearLayout, not a single text view, so the empty state can hold several child views.
   */
  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Only bind calls this, passing arguments in parameter order; a change to the bound views has to
   * update the fields, this signature and the call in bind together.
   */
  private ActivitySearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSearch,
      @NonNull EditText etKeyword, @NonNull ListView listviewPost,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView returnButton,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etKeyword = etKeyword;
    this.listviewPost = listviewPost;
    this.refreshLayout = refreshLayout;
    this.returnButton = returnButton;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent; if attachToParent is true the root
    // is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // Each id is set before its lookup so that after a break it names the first absent view; e.g.
    // with btn_search and et_keyword present but listview_post absent, the message names
    // listview_post and the last three ids are never checked.
    missingId: {
      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.listview_post;
      ListView listviewPost = ViewBindings.findChildViewById(rootView, id);
      if (listviewPost == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The view found under refreshLayout is cast to SmartRefreshLayout here, so a different
      // class with that id throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.return_button;
      ImageView returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The LinearLayout cast relies on the layout's root type; another root throws
      // ClassCastException.
      return new ActivitySearchResultBinding((LinearLayout) rootView, btnSearch, etKeyword,
          listviewPost, refreshLayout, returnButton, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
