/*
 * Maps the item_regular_article layout onto a holder with nineteen child references beside its
 * ConstraintLayout root. bind walks the ids in field order, stops at the first missing one and
 * throws with that resource's name. Two children are include roots; bind hands them to
 * IncludeImagePreviewBinding.bind and IncludeVideoPreviewBinding.bind and stores those nested
 * bindings instead of raw views. inflate only creates the view tree and delegates to bind, so both
 * entry points run the same checks.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemRegularArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * The barrier positions other views rather than showing content, but bind still requires it to
   * be present.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout bookmarkConstraintLayout;

  @NonNull
  public final TextView bookmarkCountTextView;

  @NonNull
  public final ImageView bookmarkImageView;

  /**
   * This holds the nested binding built from the included image preview's root view, not the view
   * itself.
   */
  @NonNull
  public final IncludeImagePreviewBinding imagePreviewInclude;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ConstraintLayout likeConstraintLayout;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  @NonNull
  public final ConstraintLayout replyConstraintLayout;

  @NonNull
  public final TextView replyCountTextView;

  @NonNull
  public final ImageView replyImageView;

  @NonNull
  public final FrameLayout tagContainerFrameLayout;

  /**
   * Like imagePreviewInclude, this holds a nested binding, here built from the included video
   * preview's root.
   */
  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * This constructor is private, so instances come only from bind, after every argument has been
   * found non-null and each include has been bound.
   */
  private ItemRegularArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bookmarkConstraintLayout,
      @NonNull TextView bookmarkCountTextView, @NonNull ImageView bookmarkImageView,
      @NonNull IncludeImagePreviewBinding imagePreviewInclude, @NonNull TextView levelTextView,
      @NonNull ConstraintLayout likeConstraintLayout, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull ImageView moreImageView,
      @NonNull TextView postTimeTextView, @NonNull ConstraintLayout replyConstraintLayout,
      @NonNull TextView replyCountTextView, @NonNull ImageView replyImageView,
      @NonNull FrameLayout tagContainerFrameLayout,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.bookmarkConstraintLayout = bookmarkConstraintLayout;
    this.bookmarkCountTextView = bookmarkCountTextView;
    this.bookmarkImageView = bookmarkImageView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.levelTextView = levelTextView;
    this.likeConstraintLayout = likeConstraintLayout;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.replyConstraintLayout = replyConstraintLayout;
    this.replyCountTextView = replyCountTextView;
    this.replyImageView = replyImageView;
    this.tagContainerFrameLayout = tagContainerFrameLayout;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegularArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegularArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attaching happens through the addView below,
    // so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.item_regular_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegularArticleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks straight to the throw below. Nothing
    // after that point is looked up, and neither nested bind runs if the failure comes before it.
    missingId: {
      id = com.privovio.chipk.capital.R.id.article_content_textView;
      // Generic findViewById casts to the declared type at this assignment, so a view of another
      // class under this id throws ClassCastException instead of being reported as missing.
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

      // The barrier id comes from this module's R while the other ids here come from the
      // com.privovio.chipk.capital R class.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bookmark_constraintLayout;
      ConstraintLayout bookmarkConstraintLayout = rootView.findViewById(id);
      if (bookmarkConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bookmark_count_textView;
      TextView bookmarkCountTextView = rootView.findViewById(id);
      if (bookmarkCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bookmark_imageView;
      ImageView bookmarkImageView = rootView.findViewById(id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.image_preview_include;
      // The include is located by the id set where it is included. It is checked for null first so
      // that the nested bind is never handed a missing view.
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      // Whatever the image preview requires of its own children is checked inside that call, not
      // by this block's missing-id message.
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      id = com.privovio.chipk.capital.R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.like_constraintLayout;
      ConstraintLayout likeConstraintLayout = rootView.findViewById(id);
      if (likeConstraintLayout == null) {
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

      id = com.privovio.chipk.capital.R.id.reply_constraintLayout;
      ConstraintLayout replyConstraintLayout = rootView.findViewById(id);
      if (replyConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.reply_count_textView;
      TextView replyCountTextView = rootView.findViewById(id);
      if (replyCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.reply_imageView;
      ImageView replyImageView = rootView.findViewById(id);
      if (replyImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.tag_container_frameLayout;
      FrameLayout tagContainerFrameLayout = rootView.findViewById(id);
      if (tagContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      // Reached only after all eighteen earlier lookups and the image-preview bind have succeeded;
      // the video preview's own requirements are checked inside this call.
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // The cast requires the layout root to be a ConstraintLayout; any other root class fails
      // here even after every child was found.
      return new ItemRegularArticleBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier, bookmarkConstraintLayout,
          bookmarkCountTextView, bookmarkImageView, binding_imagePreviewInclude, levelTextView,
          likeConstraintLayout, likeCountTextView, likeImageView, moreImageView, postTimeTextView,
          replyConstraintLayout, replyCountTextView, replyImageView, tagContainerFrameLayout,
          binding_videoPreviewInclude);
    }
    // Example: if everything up to more_imageView resolves but post_time_textView is absent, id
    // holds the capital R's post_time_textView value. The message then names it in the form
    // package:id/post_time_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
