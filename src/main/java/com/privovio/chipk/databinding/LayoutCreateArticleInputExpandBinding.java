/*
 * Wraps layout_create_article_input_expand in final typed fields: a ConstraintLayout root, an
 * EditText, a TextView, four ImageViews, a CoordinatorLayout and a plain View. Both inflate
 * overloads inflate without attaching, optionally add the root to the given parent, and finish in
 * bind. bind checks eight child ids one after another, builds the instance only if all are found,
 * and otherwise throws a NullPointerException naming the first missing id.
 * forumInputConstraintLayout and rootView hold the same root object.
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
 * Typed references to the views of layout_create_article_input_expand. It looks up the same ids as
 * the collapse binding, so both layouts must keep them. view28 comes from com.privovio.chipk.R and
 * the rest from com.privovio.chipk.capital.R.
 */
public final class LayoutCreateArticleInputExpandBinding implements ViewBinding {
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
   * Refers to the same ConstraintLayout that getRoot returns, so layout changes made through
   * either reference affect one view.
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
   * Typed as View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View view28;

  private LayoutCreateArticleInputExpandBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutCreateArticleInputExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateArticleInputExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, which bind expects.
    // The parent, if given, still provides the root's layout params.
    View root = inflater.inflate(R.layout.layout_create_article_input_expand, parent, false);
    if (attachToParent) {
      // Attaching is done manually here. It relies on parent being non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateArticleInputExpandBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so that the exception code after it can read the id of
    // the failed lookup.
    int id;
    missingId: {
      // The first null found breaks out at once. Example: with article_input_editText present but
      // ask_question_textView absent, id is left at ask_question_textView and the remaining six
      // lookups are skipped.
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

      // Runs only after the root has been cast to ConstraintLayout. Any other root type therefore
      // stops bind with ClassCastException before this lookup.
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

      // This id is resolved through com.privovio.chipk.R, not the capital R class used above.
      id = R.id.view28;
      View view28 = rootView.findViewById(id);
      // Being the last check, a missing view28 surfaces only when every capital R id before it was
      // found.
      if (view28 == null) {
        break missingId;
      }

      // The earlier cast of the same root has already succeeded, so this cast cannot throw.
      return new LayoutCreateArticleInputExpandBinding((ConstraintLayout) rootView,
          articleInputEditText, askQuestionTextView, createArticleImageView, expandImageView,
          forumInputConstraintLayout, pickImageImageView, pickVideoImageView, snackbarCoodinatorLayout,
          view28);
    }
    // getResourceName turns the stored int into a full resource name, whichever of the two R
    // classes defined it. An id unknown to the app's resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
