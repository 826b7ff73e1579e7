package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.widget.MyList;

import com.brioal.selectabletextview.SelectableTextView;

/**
 * Binds the activity_paper_detail layout, rooted in a LinearLayout, to fourteen typed fields
 * covering header controls, title and content text, a scroll view, a recommendation area and a
 * list. Both inflate overloads create the tree and pass it to bind. bind resolves the children one
 * after another in the order they are declared and quits at the first one that is absent, so an
 * instance exists only when all fourteen lookups succeed. The private constructor is reached only
 * from bind, which makes every public field non-null once a binding is returned.
 */
public final class ActivityPaperDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final Button btnOpenContent;

  @NonNull
  public final SelectableTextView content;

  @NonNull
  public final TextView gmtCreate;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgCollect;

  @NonNull
  public final LinearLayout layoutRecommend;

  @NonNull
  public final MyList listviewPaper;

  @NonNull
  public final ScrollView paperDetailScroll;

  @NonNull
  public final ImageView returnButton;

  @NonNull
  public final ImageView shareToMoment;

  @NonNull
  public final SelectableTextView title;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  @NonNull
  public final Button translateTitle;

  /**
   * Only bind calls this, with the arguments in the same order as the parameters; adding or
   * removing a view means changing the field, this signature and the call in bind together.
   */
  private ActivityPaperDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView authorName,
      @NonNull Button btnOpenContent, @NonNull SelectableTextView content,
      @NonNull TextView gmtCreate, @NonNull TextView headerTitle, @NonNull ImageView imgCollect,
      @NonNull LinearLayout layoutRecommend, @NonNull MyList listviewPaper,
      @NonNull ScrollView paperDetailScroll, @NonNull ImageView returnButton,
      @NonNull ImageView shareToMoment, @NonNull SelectableTextView title,
      @NonNull RelativeLayout topRelativeLayout, @NonNull Button translateTitle) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.btnOpenContent = btnOpenContent;
    this.content = content;
    this.gmtCreate = gmtCreate;
    this.headerTitle = headerTitle;
    this.imgCollect = imgCollect;
    this.layoutRecommend = layoutRecommend;
    this.listviewPaper = listviewPaper;
    this.paperDetailScroll = paperDetailScroll;
    this.returnButton = returnButton;
    this.shareToMoment = shareToMoment;
    this.title = title;
    this.topRelativeLayout = topRelativeLayout;
    this.translateTitle = translateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout's root rather than parent, which is what
    // bind expects; with attachToParent true the root is added by hand and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_paper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is handed to bind whether or not it was attached, so lookups run on the same tree
    // in both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityPaperDetailBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // Each lookup sets id first, so when a break leaves the block, id names the first absent view
    // in this order; e.g. with only translate_title absent, the thirteen earlier lookups succeed
    // and the message names translate_title.
    missingId: {
      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.btn_open_content;
      Button btnOpenContent = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenContent == null) {
        break missingId;
      }

      id = R.id.content;
      SelectableTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gmtCreate;
      TextView gmtCreate = ViewBindings.findChildViewById(rootView, id);
      if (gmtCreate == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.img_collect;
      ImageView imgCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgCollect == null) {
        break missingId;
      }

      id = R.id.layout_recommend;
      LinearLayout layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.listview_paper;
      // The result is assigned to MyList, so a view with this id of another class fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      MyList listviewPaper = ViewBindings.findChildViewById(rootView, id);
      if (listviewPaper == null) {
        break missingId;
      }

      id = R.id.paper_detail_scroll;
      ScrollView paperDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (paperDetailScroll == null) {
        break missingId;
      }

      id = R.id.return_button;
      ImageView returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.share_to_moment;
      ImageView shareToMoment = ViewBindings.findChildViewById(rootView, id);
      if (shareToMoment == null) {
        break missingId;
      }

      id = R.id.title;
      // Both title and content are read as SelectableTextView, so the layout must use that class
      // for both ids or the assignment throws.
      SelectableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_RelativeLayout;
      RelativeLayout topRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRelativeLayout == null) {
        break missingId;
      }

      id = R.id.translate_title;
      Button translateTitle = ViewBindings.findChildViewById(rootView, id);
      if (translateTitle == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type; any other root throws
      // ClassCastException here.
      return new ActivityPaperDetailBinding((LinearLayout) rootView, authorName, btnOpenContent,
          content, gmtCreate, headerTitle, imgCollect, layoutRecommend, listviewPaper,
          paperDetailScroll, returnButton, shareToMoment, title, topRelativeLayout, translateTitle);
    }
    // Reached only through a break; id still holds the failed lookup's id, turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
