/*
 * Connects the item_retweet layout to typed references for its author, post, retweet, preview, tag
 * and reply/like/bookmark views. inflate builds the view tree from R.layout.item_retweet and
 * passes its root to bind. bind looks up each required child by id in a fixed order and, once
 * every one is found, builds an instance whose fields point at those views. The image and video
 * preview sections are wrapped in their own binding types through their bind methods. If any
 * required view is absent, bind throws rather than returning a partial object.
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

/**
 * Holds one reference per view of a single inflated item_retweet tree; every field is final and
 * assigned only in the private constructor, so an instance keeps pointing at the tree it was bound
 * from.
 */
public final class ItemRetweetBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier12;

  @NonNull
  public final ConstraintLayout bookmarkConstraintLayout;

  @NonNull
  public final TextView bookmarkCountTextView;

  @NonNull
  public final ImageView bookmarkImageView;

  /**
   * Held as a binding over the included image preview section, not as a bare View; bind creates it
   * from the view found under image_preview_include.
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
  public final ConstraintLayout retweetContainerConstraintLayout;

  @NonNull
  public final TextView retweetContentTextView;

  @NonNull
  public final TextView retweetSourceTextView;

  @NonNull
  public final FrameLayout tagContainerFrameLayout;

  @NonNull
  public final TextView textView165;

  /**
   * Built like imagePreviewInclude, from the view found under video_preview_include.
   */
  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * Private so instances come only from bind, which has already checked that each view was found;
   * the arguments are stored as passed.
   */
  private ItemRetweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier, @NonNull Barrier barrier12,
      @NonNull ConstraintLayout bookmarkConstraintLayout,
      @NonNull TextView bookmarkCountTextView, @NonNull ImageView bookmarkImageView,
      @NonNull IncludeImagePreviewBinding imagePreviewInclude, @NonNull TextView levelTextView,
      @NonNull ConstraintLayout likeConstraintLayout, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull ImageView moreImageView,
      @NonNull TextView postTimeTextView, @NonNull ConstraintLayout replyConstraintLayout,
      @NonNull TextView replyCountTextView, @NonNull ImageView replyImageView,
      @NonNull ConstraintLayout retweetContainerConstraintLayout,
      @NonNull TextView retweetContentTextView, @NonNull TextView retweetSourceTextView,
      @NonNull FrameLayout tagContainerFrameLayout, @NonNull TextView textView165,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.barrier12 = barrier12;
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
    this.retweetContainerConstraintLayout = retweetContainerConstraintLayout;
    this.retweetContentTextView = retweetContentTextView;
    this.retweetSourceTextView = retweetSourceTextView;
    this.tagContainerFrameLayout = tagContainerFrameLayout;
    this.textView165 = textView165;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  /**
   * Returns the same ConstraintLayout that bind received, for placing the item in a parent or
   * list.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's root are not resolved against
   * any container.
   */
  @NonNull
  public static ItemRetweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand when asked, so the view
   * handed to bind is the item's own root rather than the parent. parent still supplies layout
   * parameters; when attachToParent is true it must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemRetweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_retweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores an id in id before its lookup, so a null result leaves the labelled block
   * with that id still set and the exception names the first missing view in this order. For
   * example, if both level_textView and like_imageView were absent, only level_textView would be
   * reported because it is checked earlier.
   */
  @NonNull
  public static ItemRetweetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Most ids are read from com.privovio.chipk.capital.R, while barrier, barrier12 and
      // textView165 come from com.privovio.chipk.R. A renamed id must be changed in the R class it
      // is read from here.
      id = com.privovio.chipk.capital.R.id.article_content_textView;
      // findViewById searches rootView and all its descendants and returns null when no view
      // carries the id; the assignment also relies on the found view being a TextView.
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

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier12;
      Barrier barrier12 = rootView.findViewById(id);
      if (barrier12 == null) {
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

      // The include's root is looked up as a plain View first and must exist before it is passed
      // to IncludeImagePreviewBinding.bind, which wraps it in the preview's own binding type.
      id = com.privovio.chipk.capital.R.id.image_preview_include;
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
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

      id = com.privovio.chipk.capital.R.id.retweet_container_constraintLayout;
      ConstraintLayout retweetContainerConstraintLayout = rootView.findViewById(id);
      if (retweetContainerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.retweet_content_textView;
      TextView retweetContentTextView = rootView.findViewById(id);
      if (retweetContentTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.retweet_source_textView;
      TextView retweetSourceTextView = rootView.findViewById(id);
      if (retweetSourceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.tag_container_frameLayout;
      FrameLayout tagContainerFrameLayout = rootView.findViewById(id);
      if (tagContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.textView165;
      TextView textView165 = rootView.findViewById(id);
      if (textView165 == null) {
        break missingId;
      }

      // Same order as the image preview: the include must be found before
      // IncludeVideoPreviewBinding.bind is called on it.
      id = com.privovio.chipk.capital.R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // Reached only when every lookup above succeeded; the nested bindings are passed here in
      // place of the raw include views.
      return new ItemRetweetBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier, barrier12, bookmarkConstraintLayout,
          bookmarkCountTextView, bookmarkImageView, binding_imagePreviewInclude, levelTextView,
          likeConstraintLayout, likeCountTextView, likeImageView, moreImageView, postTimeTextView,
          replyConstraintLayout, replyCountTextView, replyImageView, retweetContainerConstraintLayout,
          retweetContentTextView, retweetSourceTextView, tagContainerFrameLayout, textView165,
          binding_videoPreviewInclude);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable; this lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
