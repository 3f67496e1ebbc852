/*
 * Holds direct references to every view of the reply-article item layout: author avatar, name and
 * level, article text, three content image slots inside their container, post time, like controls
 * and a more icon. Instances come only from bind, either directly or through inflate, which
 * inflates the layout and passes the result on. bind resolves each ID in turn and stops at the
 * first one missing, throwing with that ID's resource name. A returned binding therefore has every
 * field set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * A view binding for the layout resource R.layout.item_reply_article.
 */
public final class ItemReplyArticleBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root view to ConstraintLayout only after every child
   * lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * Name used as it stands; it is the one ID here resolved through this module's own R class.
   */
  @NonNull
  public final ConstraintLayout constraintLayout31;

  /**
   * Found by ID like the three image views rather than derived from them, so it does not need to
   * be their direct parent for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout containerContentImageConstraintLayout;

  /**
   * Three fixed image slots; the binding always holds all three, however many images a caller
   * shows.
   */
  @NonNull
  public final ImageView contentImage1ImageView;

  @NonNull
  public final ImageView contentImage2ImageView;

  @NonNull
  public final ImageView contentImage3ImageView;

  @NonNull
  public final TextView levelTextView;

  /**
   * Typed as a plain View, so only base View behaviour, such as a click listener, is reachable
   * without a cast.
   */
  @NonNull
  public final View likeClickView;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  /**
   * Called only from bind, after all fourteen child lookups have returned views.
   */
  private ItemReplyArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull ConstraintLayout constraintLayout31,
      @NonNull ConstraintLayout containerContentImageConstraintLayout,
      @NonNull ImageView contentImage1ImageView, @NonNull ImageView contentImage2ImageView,
      @NonNull ImageView contentImage3ImageView, @NonNull TextView levelTextView,
      @NonNull View likeClickView, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull ImageView moreImageView,
      @NonNull TextView postTimeTextView) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.constraintLayout31 = constraintLayout31;
    this.containerContentImageConstraintLayout = containerContentImageConstraintLayout;
    this.contentImage1ImageView = contentImage1ImageView;
    this.contentImage2ImageView = contentImage2ImageView;
    this.contentImage3ImageView = contentImage3ImageView;
    this.levelTextView = levelTextView;
    this.likeClickView = likeClickView;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off here so the inflater returns the inflated root itself, even when a
    // parent is given for layout parameters.
    View root = inflater.inflate(R.layout.item_reply_article, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyArticleBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a lookup returns null it names exactly the view that
    // was missing.
    int id;
    // Lookups run in field order, and a break jumps past the return to the throw. If several views
    // are absent, only the first in this order is reported.
    missingId: {
      // findViewById searches the root and its descendants, so each view may sit at any depth.
      id = com.privovio.chipk.capital.R.id.article_content_textView;
      TextView articleContentTextView = rootView.findViewById(id);
      if (articleContentTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.author_avatar_imageView;
      ImageView authorAvatarImageView = rootView.findViewById(id);
      if (authorAvatarImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.author_name_textView;
      TextView authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      // The only lookup using this module's R class; all other IDs here come from another
      // package's R class.
      id = R.id.constraintLayout31;
      ConstraintLayout constraintLayout31 = rootView.findViewById(id);
      if (constraintLayout31 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.container_content_image_constraintLayout;
      ConstraintLayout containerContentImageConstraintLayout = rootView.findViewById(id);
      if (containerContentImageConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_image1_imageView;
      ImageView contentImage1ImageView = rootView.findViewById(id);
      if (contentImage1ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_image2_imageView;
      ImageView contentImage2ImageView = rootView.findViewById(id);
      if (contentImage2ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_image3_imageView;
      ImageView contentImage3ImageView = rootView.findViewById(id);
      if (contentImage3ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.like_click_view;
      View likeClickView = rootView.findViewById(id);
      if (likeClickView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.like_count_textView;
      TextView likeCountTextView = rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.like_imageView;
      ImageView likeImageView = rootView.findViewById(id);
      if (likeImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.more_imageView;
      ImageView moreImageView = rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.post_time_textView;
      TextView postTimeTextView = rootView.findViewById(id);
      if (postTimeTextView == null) {
        break missingId;
      }

      return new ItemReplyArticleBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, constraintLayout31,
          containerContentImageConstraintLayout, contentImage1ImageView, contentImage2ImageView,
          contentImage3ImageView, levelTextView, likeClickView, likeCountTextView, likeImageView,
          moreImageView, postTimeTextView);
    }
    // Example: if only like_imageView were absent, id would hold its value and the message would
    // end with "<package>:id/like_imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
