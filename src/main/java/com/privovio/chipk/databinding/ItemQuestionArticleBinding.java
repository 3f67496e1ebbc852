/*
 * Binds the item_question_article layout: a ConstraintLayout root holding a ConstraintLayout, a
 * count TextView and an ImageView each for answer, bookmark and interested, author, level, time,
 * state and content texts, a Barrier, a tag FrameLayout, further ImageViews, and two included
 * sub-layouts. inflate builds the tree and delegates to bind, which resolves the children in a
 * fixed order, wraps each included root in its own binding class, and only then calls the private
 * constructor. Views inside the included layouts are reached through the nested bindings held in
 * imagePreviewInclude and videoPreviewInclude, not through fields here.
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
 * Every field is non-null once an instance exists, because bind checks each lookup before the
 * constructor runs.
 */
public final class ItemQuestionArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a ConstraintLayout, so the view behind this id must be one or the assignment from
   * findViewById throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout answerConstraintLayout;

  @NonNull
  public final TextView answerCountTextView;

  @NonNull
  public final ImageView answerImageView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * The Barrier is looked up like any other child, so removing its id from the layout makes bind
   * fail.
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
  public final ImageView coinImageView;

  /**
   * Holds a nested binding, not a View; its root is the view found under image_preview_include.
   */
  @NonNull
  public final IncludeImagePreviewBinding imagePreviewInclude;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ConstraintLayout interestedConstraintLayout;

  @NonNull
  public final TextView interestedCountTextView;

  @NonNull
  public final ImageView interestedImageView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  @NonNull
  public final TextView questionStateTextView;

  @NonNull
  public final FrameLayout tagContainerFrameLayout;

  /**
   * Also a nested binding, built from the view found under video_preview_include, one of the last
   * two lookups.
   */
  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * Takes twenty-three children plus the root in the same order that bind resolves them; the two
   * include arguments are already wrapped binding objects.
   */
  private ItemQuestionArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerConstraintLayout, @NonNull TextView answerCountTextView,
      @NonNull ImageView answerImageView, @NonNull TextView articleContentTextView,
      @NonNull ImageView authorAvatarImageView, @NonNull TextView authorNameTextView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout bookmarkConstraintLayout,
      @NonNull TextView bookmarkCountTextView, @NonNull ImageView bookmarkImageView,
      @NonNull ImageView coinImageView, @NonNull IncludeImagePreviewBinding imagePreviewInclude,
      @NonNull ImageView imageView50, @NonNull ConstraintLayout interestedConstraintLayout,
      @NonNull TextView interestedCountTextView, @NonNull ImageView interestedImageView,
      @NonNull TextView levelTextView, @NonNull ImageView moreImageView,
      @NonNull TextView postTimeTextView, @NonNull TextView questionStateTextView,
      @NonNull FrameLayout tagContainerFrameLayout,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.answerConstraintLayout = answerConstraintLayout;
    this.answerCountTextView = answerCountTextView;
    this.answerImageView = answerImageView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.bookmarkConstraintLayout = bookmarkConstraintLayout;
    this.bookmarkCountTextView = bookmarkCountTextView;
    this.bookmarkImageView = bookmarkImageView;
    this.coinImageView = coinImageView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.imageView50 = imageView50;
    this.interestedConstraintLayout = interestedConstraintLayout;
    this.interestedCountTextView = interestedCountTextView;
    this.interestedImageView = interestedImageView;
    this.levelTextView = levelTextView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.questionStateTextView = questionStateTextView;
    this.tagContainerFrameLayout = tagContainerFrameLayout;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  /**
   * Returns the outer root only; each included layout's root is available through its nested
   * binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it unchecked.
   */
  @NonNull
  public static ItemQuestionArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.item_question_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order; the first null sends control to the error path below, so a
   * layout missing several ids reports only the first one in this order.
   */
  @NonNull
  public static ItemQuestionArticleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants and compares only the int id, whichever
      // R class supplies it.
      id = com.privovio.chipk.capital.R.id.answer_constraintLayout;
      ConstraintLayout answerConstraintLayout = rootView.findViewById(id);
      if (answerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.answer_count_textView;
      TextView answerCountTextView = rootView.findViewById(id);
      if (answerCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.answer_imageView;
      ImageView answerImageView = rootView.findViewById(id);
      if (answerImageView == null) {
        break missingId;
      }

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

      id = com.privovio.chipk.capital.R.id.coin_imageView;
      ImageView coinImageView = rootView.findViewById(id);
      if (coinImageView == null) {
        break missingId;
      }

      // The include is found by the id set on its root, which here is a plain View handed on to
      // the nested binding.
      id = com.privovio.chipk.capital.R.id.image_preview_include;
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so it is created even if a later
      // lookup fails and the outer binding is never returned.
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      // Lookups resume for the outer layout after the image include.
      id = R.id.imageView50;
      ImageView imageView50 = rootView.findViewById(id);
      if (imageView50 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.interested_constraintLayout;
      ConstraintLayout interestedConstraintLayout = rootView.findViewById(id);
      if (interestedConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.interested_count_textView;
      TextView interestedCountTextView = rootView.findViewById(id);
      if (interestedCountTextView == null) {
        break missingId;
      }

      // Like every other lookup, this one uses only the int value of the id, so it must match the
      // id in the inflated layout.
      id = R.id.interested_imageView;
      ImageView interestedImageView = rootView.findViewById(id);
      if (interestedImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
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

      id = com.privovio.chipk.capital.R.id.question_state_textView;
      TextView questionStateTextView = rootView.findViewById(id);
      if (questionStateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.tag_container_frameLayout;
      FrameLayout tagContainerFrameLayout = rootView.findViewById(id);
      if (tagContainerFrameLayout == null) {
        break missingId;
      }

      // Same handling as the image include: the root is checked for null here and then wrapped on
      // the next step.
      id = com.privovio.chipk.capital.R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      // Built only after every outer view up to this point was found, and just before the
      // constructor runs.
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // The cast to ConstraintLayout throws ClassCastException if rootView is another view type,
      // even when every child was found.
      return new ItemQuestionArticleBinding((ConstraintLayout) rootView, answerConstraintLayout,
          answerCountTextView, answerImageView, articleContentTextView, authorAvatarImageView,
          authorNameTextView, barrier, bookmarkConstraintLayout, bookmarkCountTextView,
          bookmarkImageView, coinImageView, binding_imagePreviewInclude, imageView50,
          interestedConstraintLayout, interestedCountTextView, interestedImageView, levelTextView,
          moreImageView, postTimeTextView, questionStateTextView, tagContainerFrameLayout,
          binding_videoPreviewInclude);
    }
    // Reached only after a break; id holds the first missing outer id, turned into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that resource name, so a failed bind points straight at the view that
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
