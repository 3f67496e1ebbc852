/*
 * Inflates the item_index_analysis layout and binds its ConstraintLayout root and two TextView
 * children. Either inflate overload ends in bind. bind looks up both children and builds the
 * binding through the private constructor, or throws a NullPointerException naming the ID that was
 * not found.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemIndexAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final TextView valueTextView;

  private ItemIndexAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subjectTextView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.subjectTextView = subjectTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the layout root; when attachToParent is
    // true, the root is added to parent next, and parent must not be null.
    View root = inflater.inflate(R.layout.item_index_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexAnalysisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both IDs come from com.privovio.chipk.capital.R, so the layout must use those exact IDs or
      // binding throws.
      id = com.privovio.chipk.capital.R.id.subject_textView;
      TextView subjectTextView = rootView.findViewById(id);
      if (subjectTextView == null) {
        break missingId;
      }

      // If subject_textView is missing, this lookup never runs, so only the first absent view
      // appears in the message.
      id = com.privovio.chipk.capital.R.id.value_textView;
      TextView valueTextView = rootView.findViewById(id);
      if (valueTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemIndexAnalysisBinding((ConstraintLayout) rootView, subjectTextView,
          valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
