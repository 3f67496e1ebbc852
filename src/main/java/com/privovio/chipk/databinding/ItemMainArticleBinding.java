/*
 * Wraps the item_main_article layout in a holder that exposes seventeen views as public final
 * fields: fifteen plain views, plus two nested holders built for included sub-layouts. The short
 * inflate overload calls the long one, which inflates the layout and then calls bind. bind can
 * also be called on its own for a tree inflated elsewhere. It resolves each id in a fixed order,
 * stops at the first one that is absent and throws with that id's resource name, so any instance
 * it returns has every field set. getRoot returns the same ConstraintLayout that bind received.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemMainArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * A Barrier is a constraint helper rather than a drawn widget, yet bind requires it like every
   * other view, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout bookmarkConstraintLayout;

  @NonNull
  public final TextView bookmarkCountTextView;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final TextView followAuthorTextView;

  /**
   * Holds a nested binding rather than a View. bind finds the include's root by id and passes it
   * to IncludeImagePreviewBinding.bind, so the child views of the include are reached through this
   * field.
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
  public final RecyclerView stockTagRecyclerView;

  /**
   * Built the same way as imagePreviewInclude, from the view found under video_preview_include.
   */
  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * The arguments must arrive in this order. Many parameters share a type (six TextView, five
   * ImageView), so swapping two in the call from bind would compile and put views in the wrong
   * fields.
   */
  private ItemMainArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bookmarkConstraintLayout, @NonNull TextView bookmarkCountTextView,
      @NonNull ImageView bookmarkImageView, @NonNull TextView followAuthorTextView,
      @NonNull IncludeImagePreviewBinding imagePreviewInclude, @NonNull TextView levelTextView,
      @NonNull ConstraintLayout likeConstraintLayout, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull ImageView moreImageView,
      @NonNull TextView postTimeTextView, @NonNull RecyclerView stockTagRecyclerView,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.bookmarkConstraintLayout = bookmarkConstraintLayout;
    this.bookmarkCountTextView = bookmarkCountTextView;
    this.bookmarkImageView = bookmarkImageView;
    this.followAuthorTextView = followAuthorTextView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.levelTextView = levelTextView;
    this.likeConstraintLayout = likeConstraintLayout;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.stockTagRecyclerView = stockTagRecyclerView;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, so the root comes back detached, with no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the inflater returns the layout root
    // rather than the parent. addView then attaches it only on request, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainArticleBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // A break from any check jumps past this block to the throw. For example, if
    // article_content_textView and author_avatar_imageView resolve but author_name_textView does
    // not, id still holds author_name_textView's id and the remaining fourteen lookups are
    // skipped.
    missingId: {
      id = com.privovio.chipk.capital.R.id.article_content_textView;
      TextView articleContentTextView = (TextView) rootView.findViewById(id);
      if (articleContentTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.author_avatar_imageView;
      ImageView authorAvatarImageView = (ImageView) rootView.findViewById(id);
      if (authorAvatarImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.author_name_textView;
      TextView authorNameTextView = (TextView) rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bookmark_constraintLayout;
      ConstraintLayout bookmarkConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bookmarkConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bookmark_count_textView;
      TextView bookmarkCountTextView = (TextView) rootView.findViewById(id);
      if (bookmarkCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bookmark_imageView;
      ImageView bookmarkImageView = (ImageView) rootView.findViewById(id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.follow_author_textView;
      TextView followAuthorTextView = (TextView) rootView.findViewById(id);
      if (followAuthorTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.image_preview_include;
      // Only the include's root is needed here, so it is looked up as a plain View. The nested
      // bind runs at once, before level_textView is checked, so anything it throws propagates
      // ahead of any later missing id.
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      id = com.privovio.chipk.capital.R.id.level_textView;
      TextView levelTextView = (TextView) rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.like_constraintLayout;
      ConstraintLayout likeConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (likeConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.like_count_textView;
      TextView likeCountTextView = (TextView) rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.like_imageView;
      ImageView likeImageView = (ImageView) rootView.findViewById(id);
      if (likeImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.more_imageView;
      ImageView moreImageView = (ImageView) rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.post_time_textView;
      TextView postTimeTextView = (TextView) rootView.findViewById(id);
      if (postTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_tag_recyclerView;
      // A cast like this throws ClassCastException, not a break, when the id belongs to a widget
      // of another type. Type mismatches therefore never go through the missing-id message.
      RecyclerView stockTagRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (stockTagRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // The nested bindings, not the raw include views, fill the two include positions. The root
      // cast fails with ClassCastException if the tree's root is not a ConstraintLayout.
      return new ItemMainArticleBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier, bookmarkConstraintLayout,
          bookmarkCountTextView, bookmarkImageView, followAuthorTextView,
          binding_imagePreviewInclude, levelTextView, likeConstraintLayout, likeCountTextView,
          likeImageView, moreImageView, postTimeTextView, stockTagRecyclerView,
          binding_videoPreviewInclude);
    }
    // Reached only through a break, so id is the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
