/*
 * Binds the item_news_article_video layout. Both inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up seven required descendant views by id
 * and hands them, together with the root cast to CardView, to the private constructor. Callers
 * that already hold an inflated view can call bind directly. Each instance only holds references
 * into one view tree, and bind throws unless every lookup succeeds.
 */
package cn.fennetix.todaymed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fennetix.todaymed.R;
import cn.fennetix.todaymed.widget.CircleImageView;

public final class ItemNewsArticleVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CircleImageView ivMedia;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ItemNewsArticleVideoBinding(@NonNull CardView rootView, @NonNull LinearLayout content,
      @NonNull LinearLayout header, @NonNull CircleImageView ivMedia,
      @NonNull ImageView ivVideoImage, @NonNull TextView tvExtra, @NonNull TextView tvTitle,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.ivMedia = ivMedia;
    this.ivVideoImage = ivVideoImage;
    this.tvExtra = tvExtra;
    this.tvTitle = tvTitle;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsArticleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the layout root no parent-derived layout params, and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsArticleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root's layout params are generated from it.
    // Attaching is always left false here and done by the addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_article_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsArticleVideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing view's id, and
    // only when all seven are found does the block return. For example, if content is found but
    // header is not, id equals R.id.header at the break and the exception names that id.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_media;
      CircleImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_video_image;
      ImageView ivVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type fails here with
      // ClassCastException.
      return new ItemNewsArticleVideoBinding((CardView) rootView, content, header, ivMedia,
          ivVideoImage, tvExtra, tvTitle, tvVideoTime);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
