/*
 * Binds the item_answer_header layout, a ConstraintLayout root with five required children: an
 * answer count text, a LinearLayout hint container, one image and two texts. inflate creates the
 * tree and passes it to bind. bind looks up each id, mixing the capital R class and the app's R
 * class, and builds the binding only when all five are found. A missing id stops the search and
 * its resource name becomes the NullPointerException message.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemAnswerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerCountTextView;

  /**
   * Typed as LinearLayout, so the element with this id must be a LinearLayout or a subclass, or
   * bind throws ClassCastException during assignment.
   */
  @NonNull
  public final LinearLayout choiceBestAnswerHintLinearLayout;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final TextView textView179;

  @NonNull
  public final TextView textView180;

  private ItemAnswerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerCountTextView,
      @NonNull LinearLayout choiceBestAnswerHintLinearLayout, @NonNull ImageView imageView51,
      @NonNull TextView textView179, @NonNull TextView textView180) {
    this.rootView = rootView;
    this.answerCountTextView = answerCountTextView;
    this.choiceBestAnswerHintLinearLayout = choiceBestAnswerHintLinearLayout;
    this.imageView51 = imageView51;
    this.textView179 = textView179;
    this.textView180 = textView180;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to parent in the next step when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_answer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups stop at the first null. If textView179 is missing, for example,
    // answer_count_textView, choice_best_answer_hint_linearLayout and imageView51 have already
    // been found, textView180 is never searched, and the message names textView179.
    missingId: {
      id = com.privovio.chipk.capital.R.id.answer_count_textView;
      TextView answerCountTextView = rootView.findViewById(id);
      if (answerCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.choice_best_answer_hint_linearLayout;
      LinearLayout choiceBestAnswerHintLinearLayout = rootView.findViewById(id);
      if (choiceBestAnswerHintLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = rootView.findViewById(id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.textView179;
      TextView textView179 = rootView.findViewById(id);
      if (textView179 == null) {
        break missingId;
      }

      id = R.id.textView180;
      TextView textView180 = rootView.findViewById(id);
      if (textView180 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemAnswerHeaderBinding((ConstraintLayout) rootView, answerCountTextView,
          choiceBestAnswerHintLinearLayout, imageView51, textView179, textView180);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
