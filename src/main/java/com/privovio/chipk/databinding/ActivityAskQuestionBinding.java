/*
 * Binds the activity_ask_question layout, rooted at a ConstraintLayout, to sixteen typed view
 * fields that are never null. inflate builds the view tree and hands its root to bind, and bind
 * can also be called on a tree inflated elsewhere. bind resolves the ids one after another, and
 * the first lookup that returns null skips the rest and raises an exception naming that id. Most
 * ids come from com.privovio.chipk.capital.R, while the numbered views, barrier14 and the bottom
 * menu use the imported R, which also provides the layout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityAskQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView askInfoImageView;

  @NonNull
  public final ImageView backImageView;

  /**
   * A ConstraintLayout helper that lines up against the views it references and draws nothing
   * itself.
   */
  @NonNull
  public final Barrier barrier14;

  @NonNull
  public final ImageView clearPickImageImageView;

  @NonNull
  public final ConstraintLayout constraintLayout26;

  @NonNull
  public final TextView createQuestionTextView;

  /**
   * Held as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View divider14;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final LinearLayout pickPictureLinearLayout;

  @NonNull
  public final ConstraintLayout previewPickedImageConstraintLayout;

  @NonNull
  public final ImageView previewPickedImageImageView;

  @NonNull
  public final ConstraintLayout questionBottomMenuConstraintLayout;

  @NonNull
  public final EditText questionInputEditText;

  @NonNull
  public final RecyclerView quickQuestionRecyclerView;

  @NonNull
  public final TextView textView183;

  @NonNull
  public final TextView textView184;

  /**
   * Private, so the only way to construct an instance is through bind, after each argument has
   * been checked for null.
   */
  private ActivityAskQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView askInfoImageView, @NonNull ImageView backImageView,
      @NonNull Barrier barrier14, @NonNull ImageView clearPickImageImageView,
      @NonNull ConstraintLayout constraintLayout26, @NonNull TextView createQuestionTextView,
      @NonNull View divider14, @NonNull ImageView imageView55,
      @NonNull LinearLayout pickPictureLinearLayout,
      @NonNull ConstraintLayout previewPickedImageConstraintLayout,
      @NonNull ImageView previewPickedImageImageView,
      @NonNull ConstraintLayout questionBottomMenuConstraintLayout,
      @NonNull EditText questionInputEditText, @NonNull RecyclerView quickQuestionRecyclerView,
      @NonNull TextView textView183, @NonNull TextView textView184) {
    this.rootView = rootView;
    this.askInfoImageView = askInfoImageView;
    this.backImageView = backImageView;
    this.barrier14 = barrier14;
    this.clearPickImageImageView = clearPickImageImageView;
    this.constraintLayout26 = constraintLayout26;
    this.createQuestionTextView = createQuestionTextView;
    this.divider14 = divider14;
    this.imageView55 = imageView55;
    this.pickPictureLinearLayout = pickPictureLinearLayout;
    this.previewPickedImageConstraintLayout = previewPickedImageConstraintLayout;
    this.previewPickedImageImageView = previewPickedImageImageView;
    this.questionBottomMenuConstraintLayout = questionBottomMenuConstraintLayout;
    this.questionInputEditText = questionInputEditText;
    this.quickQuestionRecyclerView = quickQuestionRecyclerView;
    this.textView183 = textView183;
    this.textView184 = textView184;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root, which bind needs.
    // Attaching happens by hand afterwards, and that step requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ask_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskQuestionBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails it still names the view that was not
    // found.
    int id;
    // A failed lookup jumps past the return to the throw; falling through every check means all
    // sixteen views exist.
    missingId: {
      id = com.privovio.chipk.capital.R.id.ask_info_imageView;
      ImageView askInfoImageView = rootView.findViewById(id);
      if (askInfoImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // This id is read from com.privovio.chipk.R, not the capital R class used by most other
      // lookups. Both must resolve to the id in the inflated layout.
      id = R.id.barrier14;
      Barrier barrier14 = rootView.findViewById(id);
      if (barrier14 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.clear_pick_image_imageView;
      ImageView clearPickImageImageView = rootView.findViewById(id);
      if (clearPickImageImageView == null) {
        break missingId;
      }

      // constraintLayout26, divider14, imageView55, question_bottom_menu_constraintLayout,
      // textView183 and textView184 all read their ids from the imported R, so those entries must
      // match the ids in the inflated layout.
      id = R.id.constraintLayout26;
      ConstraintLayout constraintLayout26 = rootView.findViewById(id);
      if (constraintLayout26 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.create_question_textView;
      TextView createQuestionTextView = rootView.findViewById(id);
      if (createQuestionTextView == null) {
        break missingId;
      }

      id = R.id.divider14;
      View divider14 = rootView.findViewById(id);
      if (divider14 == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = rootView.findViewById(id);
      if (imageView55 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pick_picture_linearLayout;
      LinearLayout pickPictureLinearLayout = rootView.findViewById(id);
      if (pickPictureLinearLayout == null) {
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

      id = R.id.question_bottom_menu_constraintLayout;
      ConstraintLayout questionBottomMenuConstraintLayout = rootView.findViewById(id);
      if (questionBottomMenuConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.question_input_editText;
      EditText questionInputEditText = rootView.findViewById(id);
      if (questionInputEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quick_question_recyclerView;
      RecyclerView quickQuestionRecyclerView = rootView.findViewById(id);
      if (quickQuestionRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView183;
      TextView textView183 = rootView.findViewById(id);
      if (textView183 == null) {
        break missingId;
      }

      id = R.id.textView184;
      TextView textView184 = rootView.findViewById(id);
      if (textView184 == null) {
        break missingId;
      }

      // The cast is unchecked, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityAskQuestionBinding((ConstraintLayout) rootView, askInfoImageView,
          backImageView, barrier14, clearPickImageImageView, constraintLayout26, createQuestionTextView,
          divider14, imageView55, pickPictureLinearLayout, previewPickedImageConstraintLayout,
          previewPickedImageImageView, questionBottomMenuConstraintLayout, questionInputEditText,
          quickQuestionRecyclerView, textView183, textView184);
    }
    // Example: if ask_info_imageView is missing, the very first check breaks out with id still set
    // to it, and the message carries that entry's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
