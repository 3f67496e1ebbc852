/*
 * Binds the item_answer layout, a ConstraintLayout root, to twenty-five named child views: text
 * and image views, nested layouts, and ConstraintLayout helpers such as a Barrier and a Group.
 * inflate turns the layout resource into a tree and passes it to bind. bind searches that tree for
 * every child id, keeps each result in a local, and calls the private constructor only once all
 * are found, and the constructor copies them into final fields. Ids come from two R classes,
 * com.privovio.chipk.capital.R and com.privovio.chipk.R, and on failure the id of whichever lookup
 * came up empty is turned into its resource name.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemAnswerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answerContentConstraintLayout;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * A ConstraintLayout Barrier draws nothing; its position follows the outer edge of the views it
   * references, so views constrained to it move as those views change size.
   */
  @NonNull
  public final Barrier barrier13;

  /**
   * Typed as plain View, so any View subclass in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View bestAnswerBackgroundView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting this
   * one field shows or hides several siblings at once.
   */
  @NonNull
  public final Group bestAnswerGroup;

  /**
   * Declared as ImageView, so the element with id blur_view must be an ImageView or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView blurView;

  @NonNull
  public final ConstraintLayout constraintLayout25;

  @NonNull
  public final ConstraintLayout containerContentImageConstraintLayout;

  @NonNull
  public final ImageView contentImage1ImageView;

  @NonNull
  public final ImageView contentImage2ImageView;

  @NonNull
  public final ImageView contentImage3ImageView;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView54;

  @NonNull
  public final LinearLayout interestedLinearLayout;

  @NonNull
  public final TextView levelTextView;

  /**
   * Like bestAnswerBackgroundView, this is a bare View, so the binding makes no assumption about
   * its widget class beyond the id.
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
   * A Space takes room in the layout without drawing, yet it is still required: removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Space space2;

  @NonNull
  public final TextView textView181;

  @NonNull
  public final TextView textView182;

  /**
   * The constructor only stores references. It is private, and the only call in this class comes
   * after bind's null checks, so each field of a binding built here is non-null.
   */
  private ItemAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerContentConstraintLayout,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier13,
      @NonNull View bestAnswerBackgroundView, @NonNull Group bestAnswerGroup,
      @NonNull ImageView blurView, @NonNull ConstraintLayout constraintLayout25,
      @NonNull ConstraintLayout containerContentImageConstraintLayout,
      @NonNull ImageView contentImage1ImageView, @NonNull ImageView contentImage2ImageView,
      @NonNull ImageView contentImage3ImageView, @NonNull ImageView imageView53,
      @NonNull ImageView imageView54, @NonNull LinearLayout interestedLinearLayout,
      @NonNull TextView levelTextView, @NonNull View likeClickView,
      @NonNull TextView likeCountTextView, @NonNull ImageView likeImageView,
      @NonNull ImageView moreImageView, @NonNull TextView postTimeTextView, @NonNull Space space2,
      @NonNull TextView textView181, @NonNull TextView textView182) {
    this.rootView = rootView;
    this.answerContentConstraintLayout = answerContentConstraintLayout;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier13 = barrier13;
    this.bestAnswerBackgroundView = bestAnswerBackgroundView;
    this.bestAnswerGroup = bestAnswerGroup;
    this.blurView = blurView;
    this.constraintLayout25 = constraintLayout25;
    this.containerContentImageConstraintLayout = containerContentImageConstraintLayout;
    this.contentImage1ImageView = contentImage1ImageView;
    this.contentImage2ImageView = contentImage2ImageView;
    this.contentImage3ImageView = contentImage3ImageView;
    this.imageView53 = imageView53;
    this.imageView54 = imageView54;
    this.interestedLinearLayout = interestedLinearLayout;
    this.levelTextView = levelTextView;
    this.likeClickView = likeClickView;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.space2 = space2;
    this.textView181 = textView181;
    this.textView182 = textView182;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent; adding it to
    // parent is left to the branch below.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in constructor argument order and stop at the first null. If like_imageView is
    // missing, for example, the eighteen views before it have already been found, more_imageView
    // and the rest are never searched, and the NullPointerException names like_imageView.
    missingId: {
      id = com.privovio.chipk.capital.R.id.answer_content_constraintLayout;
      ConstraintLayout answerContentConstraintLayout = rootView.findViewById(id);
      if (answerContentConstraintLayout == null) {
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

      // Ids switch between the capital R class and the app's R class here. Both are plain ints
      // searched in the same tree, so the order of the checks, not the class an id comes from,
      // decides which missing id gets reported when several are absent.
      id = R.id.barrier13;
      Barrier barrier13 = rootView.findViewById(id);
      if (barrier13 == null) {
        break missingId;
      }

      id = R.id.best_answer_background_view;
      View bestAnswerBackgroundView = rootView.findViewById(id);
      if (bestAnswerBackgroundView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.best_answer_group;
      Group bestAnswerGroup = rootView.findViewById(id);
      if (bestAnswerGroup == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.blur_view;
      ImageView blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.constraintLayout25;
      ConstraintLayout constraintLayout25 = rootView.findViewById(id);
      if (constraintLayout25 == null) {
        break missingId;
      }

      // This ConstraintLayout is found by its own id, separately from the content image views
      // below it.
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

      id = R.id.imageView53;
      ImageView imageView53 = rootView.findViewById(id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.imageView54;
      ImageView imageView54 = rootView.findViewById(id);
      if (imageView54 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.interested_linearLayout;
      LinearLayout interestedLinearLayout = rootView.findViewById(id);
      if (interestedLinearLayout == null) {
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

      // Space, Barrier and Group lookups use the same generic findViewById, so a wrong element
      // type here fails with ClassCastException instead of the missing-view message.
      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.textView181;
      TextView textView181 = rootView.findViewById(id);
      if (textView181 == null) {
        break missingId;
      }

      id = R.id.textView182;
      TextView textView182 = rootView.findViewById(id);
      if (textView182 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Swapping two views of the
      // same type, such as contentImage1ImageView and contentImage2ImageView, would still compile
      // but store each view in the other's field.
      return new ItemAnswerBinding((ConstraintLayout) rootView, answerContentConstraintLayout,
          articleContentTextView, authorAvatarImageView, authorNameTextView, barrier13,
          bestAnswerBackgroundView, bestAnswerGroup, blurView, constraintLayout25,
          containerContentImageConstraintLayout, contentImage1ImageView, contentImage2ImageView,
          contentImage3ImageView, imageView53, imageView54, interestedLinearLayout, levelTextView,
          likeClickView, likeCountTextView, likeImageView, moreImageView, postTimeTextView, space2,
          textView181, textView182);
    }
    // getResourceName is reached only after a lookup has failed, so successful binds never resolve
    // names; it yields a qualified package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
