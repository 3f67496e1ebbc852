/*
 * Gives typed access to the views of the item_main_question layout: fifteen plain views and two
 * nested holders for included sub-layouts, all kept as public final fields beside the private
 * root. Calls run from inflate(inflater) to inflate(inflater, parent, attach) to bind, and bind
 * can also be called directly on an existing tree. bind checks ids one after another and throws at
 * the first absent one, so any instance it returns has every view resolved. Ten fields share name
 * and type with the article item holder, but the two classes share no type beyond ViewBinding.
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

public final class ItemMainQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * Required like the other views, although a Barrier only positions its neighbours and draws
   * nothing.
   */
  @NonNull
  public final Barrier barrier29;

  @NonNull
  public final ImageView coinImageView;

  /**
   * Declared as plain View, and bind does no cast for it, so any widget carrying
   * collect_click_view satisfies the lookup.
   */
  @NonNull
  public final View collectClickView;

  @NonNull
  public final TextView collectCountTextView;

  @NonNull
  public final ImageView collectImageView;

  @NonNull
  public final TextView followAuthorTextView;

  /**
   * A nested binding made from the view found under image_preview_include; its inner views are
   * reached through this field, not through this class.
   */
  @NonNull
  public final IncludeImagePreviewBinding imagePreviewInclude;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  @NonNull
  public final TextView questionStateTextView;

  @NonNull
  public final RecyclerView stockTagRecyclerView;

  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * Reachable only from bind, which passes values in this parameter order after checking each for
   * null. With many TextView and ImageView parameters side by side, the order at the call site is
   * what keeps each field pointing at the right view.
   */
  private ItemMainQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier29,
      @NonNull ImageView coinImageView, @NonNull View collectClickView,
      @NonNull TextView collectCountTextView, @NonNull ImageView collectImageView,
      @NonNull TextView followAuthorTextView, @NonNull IncludeImagePreviewBinding imagePreviewInclude,
      @NonNull ImageView imageView50, @NonNull TextView levelTextView,
      @NonNull ImageView moreImageView, @NonNull TextView postTimeTextView,
      @NonNull TextView questionStateTextView, @NonNull RecyclerView stockTagRecyclerView,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier29 = barrier29;
    this.coinImageView = coinImageView;
    this.collectClickView = collectClickView;
    this.collectCountTextView = collectCountTextView;
    this.collectImageView = collectImageView;
    this.followAuthorTextView = followAuthorTextView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.imageView50 = imageView50;
    this.levelTextView = levelTextView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.questionStateTextView = questionStateTextView;
    this.stockTagRecyclerView = stockTagRecyclerView;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach stays false so the inflater returns the layout
    // root itself. The manual addView below runs only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_main_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainQuestionBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // The labeled block gives a single exit for every failed lookup. For example, if the first
    // five ids resolve but collect_click_view does not, the break leaves id at
    // collect_click_view's id and the throw names that view.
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

      id = R.id.barrier29;
      Barrier barrier29 = (Barrier) rootView.findViewById(id);
      if (barrier29 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.coin_imageView;
      ImageView coinImageView = (ImageView) rootView.findViewById(id);
      if (coinImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collect_click_view;
      View collectClickView = rootView.findViewById(id);
      if (collectClickView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collect_count_textView;
      TextView collectCountTextView = (TextView) rootView.findViewById(id);
      if (collectCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collect_imageView;
      ImageView collectImageView = (ImageView) rootView.findViewById(id);
      if (collectImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.follow_author_textView;
      TextView followAuthorTextView = (TextView) rootView.findViewById(id);
      if (followAuthorTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.image_preview_include;
      // The include is found as a plain View and handed straight to the nested holder's bind. That
      // nested bind runs before imageView50 and the later ids are checked.
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      // Cast to ImageView, so a view of another type under this id raises ClassCastException
      // instead of reaching the missing-id path.
      id = R.id.imageView50;
      ImageView imageView50 = (ImageView) rootView.findViewById(id);
      if (imageView50 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.level_textView;
      TextView levelTextView = (TextView) rootView.findViewById(id);
      if (levelTextView == null) {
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

      id = com.privovio.chipk.capital.R.id.question_state_textView;
      TextView questionStateTextView = (TextView) rootView.findViewById(id);
      if (questionStateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_tag_recyclerView;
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

      // The root is cast rather than looked up, so a non-ConstraintLayout root fails here with
      // ClassCastException only after all seventeen lookups succeed.
      return new ItemMainQuestionBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier29, coinImageView, collectClickView,
          collectCountTextView, collectImageView, followAuthorTextView, binding_imagePreviewInclude,
          imageView50, levelTextView, moreImageView, postTimeTextView, questionStateTextView,
          stockTagRecyclerView, binding_videoPreviewInclude);
    }
    // id still holds the value set just before the failing lookup, and getResourceName gives it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
