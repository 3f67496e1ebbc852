/*
 * Ties the question screen's layout to typed view references. inflate builds the view tree from
 * activity_question, can add it to a parent, and then hands the root to bind. bind looks up twenty
 * required children by id in a fixed order and stops at the first one it cannot find. It turns
 * that id into its resource name and throws a NullPointerException carrying it. Only when every
 * lookup succeeds does bind call the private constructor, so each public field of a returned
 * instance refers to a view found under the root that getRoot() returns.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds one reference per required view, and each reference is fixed once the constructor sets it.
 * The root stays private and is exposed through getRoot(), which returns it with its
 * CoordinatorLayout type.
 */
public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout answerHintConstraintLayout;

  @NonNull
  public final EditText answerInputEditText;

  @NonNull
  public final ImageView answerQuestionImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView clearPickImageImageView;

  @NonNull
  public final ConstraintLayout constraintLayout23;

  @NonNull
  public final ConstraintLayout constraintLayout24;

  @NonNull
  public final ExtendedFloatingActionButton goTopFloatingActionButton;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView pickImageImageView;

  @NonNull
  public final ConstraintLayout previewPickedImageConstraintLayout;

  @NonNull
  public final ImageView previewPickedImageImageView;

  @NonNull
  public final RecyclerView questionContentRecyclerView;

  /**
   * Holds the stub itself. Per ViewStub behaviour, once the stub is inflated it leaves the
   * hierarchy, and this field still points at the stub, not at the view that replaced it.
   */
  @NonNull
  public final ViewStub questionNotFoundViewStub;

  @NonNull
  public final SwipeRefreshLayout questionRefreshSwipeRefreshLayout;

  @NonNull
  public final ImageView questionRuleImageView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textView175;

  @NonNull
  public final TextView textView178;

  private ActivityQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout answerHintConstraintLayout, @NonNull EditText answerInputEditText,
      @NonNull ImageView answerQuestionImageView, @NonNull ImageView backImageView,
      @NonNull ImageView clearPickImageImageView, @NonNull ConstraintLayout constraintLayout23,
      @NonNull ConstraintLayout constraintLayout24,
      @NonNull ExtendedFloatingActionButton goTopFloatingActionButton,
      @NonNull ImageView imageView52, @NonNull ImageView pickImageImageView,
      @NonNull ConstraintLayout previewPickedImageConstraintLayout,
      @NonNull ImageView previewPickedImageImageView,
      @NonNull RecyclerView questionContentRecyclerView, @NonNull ViewStub questionNotFoundViewStub,
      @NonNull SwipeRefreshLayout questionRefreshSwipeRefreshLayout,
      @NonNull ImageView questionRuleImageView, @NonNull ImageView shareImageView,
      @NonNull Space space, @NonNull TextView textView175, @NonNull TextView textView178) {
    this.rootView = rootView;
    this.answerHintConstraintLayout = answerHintConstraintLayout;
    this.answerInputEditText = answerInputEditText;
    this.answerQuestionImageView = answerQuestionImageView;
    this.backImageView = backImageView;
    this.clearPickImageImageView = clearPickImageImageView;
    this.constraintLayout23 = constraintLayout23;
    this.constraintLayout24 = constraintLayout24;
    this.goTopFloatingActionButton = goTopFloatingActionButton;
    this.imageView52 = imageView52;
    this.pickImageImageView = pickImageImageView;
    this.previewPickedImageConstraintLayout = previewPickedImageConstraintLayout;
    this.previewPickedImageImageView = previewPickedImageImageView;
    this.questionContentRecyclerView = questionContentRecyclerView;
    this.questionNotFoundViewStub = questionNotFoundViewStub;
    this.questionRefreshSwipeRefreshLayout = questionRefreshSwipeRefreshLayout;
    this.questionRuleImageView = questionRuleImageView;
    this.shareImageView = shareImageView;
    this.space = space;
    this.textView175 = textView175;
    this.textView178 = textView178;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container turns the root's layout attributes into LayoutParams
   * and nothing is attached. The caller places the root itself.
   */
  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, parent.addView throws a NullPointerException after inflation has already run.
   */
  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams suited to it, but attachment is
    // always false here and done by hand below. This way the returned root is the inflated layout,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout that lacks a required view is still added to parent
    // before bind throws.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, so a tree inflated elsewhere can be wrapped.
   * rootView must be a CoordinatorLayout and must contain every id below; otherwise a
   * ClassCastException or a NullPointerException is thrown.
   */
  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each break skips the return and lands after the block with id still holding the id that
    // failed. For example, if both answer_input_editText and back_imageView are absent, the
    // lookups stop at answer_input_editText and only that one is named in the error.
    missingId: {
      // Most ids here come from com.privovio.chipk.capital.R and a few from the app's own R. Moving
      // a view between those resource sets means changing the class named on its line.
      id = com.privovio.chipk.capital.R.id.answer_hint_constraintLayout;
      // findViewById checks the view itself and then its descendants, so a matching id on the root
      // or on any nested child satisfies the lookup. If the view with that id has another class,
      // this assignment throws a ClassCastException.
      ConstraintLayout answerHintConstraintLayout = rootView.findViewById(id);
      if (answerHintConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.answer_input_editText;
      EditText answerInputEditText = rootView.findViewById(id);
      if (answerInputEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.answer_question_imageView;
      ImageView answerQuestionImageView = rootView.findViewById(id);
      if (answerQuestionImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.clear_pick_image_imageView;
      ImageView clearPickImageImageView = rootView.findViewById(id);
      if (clearPickImageImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout23;
      ConstraintLayout constraintLayout23 = rootView.findViewById(id);
      if (constraintLayout23 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.constraintLayout24;
      ConstraintLayout constraintLayout24 = rootView.findViewById(id);
      if (constraintLayout24 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.go_top_floatingActionButton;
      ExtendedFloatingActionButton goTopFloatingActionButton = rootView.findViewById(id);
      if (goTopFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = rootView.findViewById(id);
      if (imageView52 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pick_image_imageView;
      ImageView pickImageImageView = rootView.findViewById(id);
      if (pickImageImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview_picked_image_constraintLayout;
      ConstraintLayout previewPickedImageConstraintLayout = rootView.findViewById(id);
      if (previewPickedImageConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview_picked_image_imageView;
      ImageView previewPickedImageImageView = rootView.findViewById(id);
      if (previewPickedImageImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.question_content_recyclerView;
      RecyclerView questionContentRecyclerView = rootView.findViewById(id);
      if (questionContentRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.question_not_found_viewStub;
      ViewStub questionNotFoundViewStub = rootView.findViewById(id);
      if (questionNotFoundViewStub == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.question_refresh_swipeRefreshLayout;
      SwipeRefreshLayout questionRefreshSwipeRefreshLayout = rootView.findViewById(id);
      if (questionRefreshSwipeRefreshLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.question_rule_imageView;
      ImageView questionRuleImageView = rootView.findViewById(id);
      if (questionRuleImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textView175;
      TextView textView175 = rootView.findViewById(id);
      if (textView175 == null) {
        break missingId;
      }

      id = R.id.textView178;
      TextView textView178 = rootView.findViewById(id);
      if (textView178 == null) {
        break missingId;
      }

      // The cast comes only after all twenty lookups, so a root of the wrong type that also lacks
      // a child reports the missing child first.
      return new ActivityQuestionBinding((CoordinatorLayout) rootView, answerHintConstraintLayout,
          answerInputEditText, answerQuestionImageView, backImageView, clearPickImageImageView,
          constraintLayout23, constraintLayout24, goTopFloatingActionButton, imageView52,
          pickImageImageView, previewPickedImageConstraintLayout, previewPickedImageImageView,
          questionContentRecyclerView, questionNotFoundViewStub, questionRefreshSwipeRefreshLayout,
          questionRuleImageView, shareImageView, space, textView175, textView178);
    }
    // getResourceName turns the numeric id into a package:type/entry name that ends in, for
    // example, id/back_imageView. It throws Resources.NotFoundException instead if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means a required view was absent, and the message carries its resource
    // name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
