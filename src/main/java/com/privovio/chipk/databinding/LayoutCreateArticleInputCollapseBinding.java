/*
 * Wraps layout_create_article_input_collapse, whose root is a ConstraintLayout, in typed fields
 * for an EditText, a TextView, four ImageViews, a CoordinatorLayout and a plain View. inflate
 * inflates without attaching, adds the root to the parent only when asked, and hands it to bind.
 * bind looks up eight children by id in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException with that id's resource name. The root is stored twice, as
 * rootView and as forumInputConstraintLayout, and both refer to the same object.
 * LayoutCreateArticleInputExpandBinding has the same fields and lookups for its own layout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Typed references to the views of layout_create_article_input_collapse. The child ids come from
 * com.privovio.chipk.capital.R, except view28, which comes from com.privovio.chipk.R, so the layout
 * must carry ids from both.
 */
public final class LayoutCreateArticleInputCollapseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText articleInputEditText;

  @NonNull
  public final TextView askQuestionTextView;

  @NonNull
  public final ImageView createArticleImageView;

  @NonNull
  public final ImageView expandImageView;

  /**
   * Refers to the same object that getRoot returns, not to a child.
   */
  @NonNull
  public final ConstraintLayout forumInputConstraintLayout;

  @NonNull
  public final ImageView pickImageImageView;

  @NonNull
  public final ImageView pickVideoImageView;

  @NonNull
  public final CoordinatorLayout snackbarCoodinatorLayout;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view28;

  private LayoutCreateArticleInputCollapseBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText articleInputEditText, @NonNull TextView askQuestionTextView,
      @NonNull ImageView createArticleImageView, @NonNull ImageView expandImageView,
      @NonNull ConstraintLayout forumInputConstraintLayout, @NonNull ImageView pickImageImageView,
      @NonNull ImageView pickVideoImageView, @NonNull CoordinatorLayout snackbarCoodinatorLayout,
      @NonNull View view28) {
    this.rootView = rootView;
    this.articleInputEditText = articleInputEditText;
    this.askQuestionTextView = askQuestionTextView;
    this.createArticleImageView = createArticleImageView;
    this.expandImageView = expandImageView;
    this.forumInputConstraintLayout = forumInputConstraintLayout;
    this.pickImageImageView = pickImageImageView;
    this.pickVideoImageView = pickVideoImageView;
    this.snackbarCoodinatorLayout = snackbarCoodinatorLayout;
    this.view28 = view28;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateArticleInputCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateArticleInputCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, reaches bind. The
    // parent, when present, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_create_article_input_collapse, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateArticleInputCollapseBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // The lookups run in this order and the first null ends the block. Example: if
      // expand_imageView is absent, id holds that capital R id, and none of the later lookups run.
      id = com.privovio.chipk.capital.R.id.article_input_editText;
      EditText articleInputEditText = rootView.findViewById(id);
      if (articleInputEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ask_question_textView;
      TextView askQuestionTextView = rootView.findViewById(id);
      if (askQuestionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.create_article_imageView;
      ImageView createArticleImageView = rootView.findViewById(id);
      if (createArticleImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expand_imageView;
      ImageView expandImageView = rootView.findViewById(id);
      if (expandImageView == null) {
        break missingId;
      }

      // The root view itself is the forum input layout.
      ConstraintLayout forumInputConstraintLayout = (ConstraintLayout) rootView;

      // This lookup only runs after the cast of the root has succeeded. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException before any of the lookups below.
      id = com.privovio.chipk.capital.R.id.pick_image_imageView;
      ImageView pickImageImageView = rootView.findViewById(id);
      if (pickImageImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pick_video_imageView;
      ImageView pickVideoImageView = rootView.findViewById(id);
      if (pickVideoImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.snackbar_coodinatorLayout;
      CoordinatorLayout snackbarCoodinatorLayout = rootView.findViewById(id);
      if (snackbarCoodinatorLayout == null) {
        break missingId;
      }

      // Unlike the lookups above, this id is resolved through com.privovio.chipk.R.
      id = R.id.view28;
      View view28 = rootView.findViewById(id);
      // Checked last, so a missing view28 is only reported once all seven capital R ids have been
      // found.
      if (view28 == null) {
        break missingId;
      }

      // The cast cannot fail at this point, because the same root was already cast above.
      return new LayoutCreateArticleInputCollapseBinding((ConstraintLayout) rootView,
          articleInputEditText, askQuestionTextView, createArticleImageView, expandImageView,
          forumInputConstraintLayout, pickImageImageView, pickVideoImageView, snackbarCoodinatorLayout,
          view28);
    }
    // getResourceName resolves the int whichever R class it came from, provided the app's
    // resources contain that id. It produces a full name such as one ending in
    // id/snackbar_coodinatorLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
