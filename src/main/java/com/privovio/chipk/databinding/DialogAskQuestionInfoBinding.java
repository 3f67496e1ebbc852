/*
 * Wraps the dialog_ask_question_info layout: a LinearLayout root with one ImageView and one
 * TextView. inflate builds the view tree and hands it to bind. bind finds both children by ID and
 * returns the binding, or throws naming the first one that is missing.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogAskQuestionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView56;

  @NonNull
  public final TextView textView185;

  /**
   * Private; bind is the only caller, and only after both children were found.
   */
  private DialogAskQuestionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView56, @NonNull TextView textView185) {
    this.rootView = rootView;
    this.imageView56 = imageView56;
    this.textView185 = textView185;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskQuestionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskQuestionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done below and only on
    // request, before bind checks the children.
    View root = inflater.inflate(R.layout.dialog_ask_question_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskQuestionInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The image lookup runs first, so if both children are missing the exception names
      // imageView56.
      id = R.id.imageView56;
      ImageView imageView56 = rootView.findViewById(id);
      if (imageView56 == null) {
        break missingId;
      }

      id = R.id.textView185;
      TextView textView185 = rootView.findViewById(id);
      if (textView185 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new DialogAskQuestionInfoBinding((LinearLayout) rootView, imageView56, textView185);
    }
    // id is whichever of the two IDs was assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
