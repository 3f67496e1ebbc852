/*
 * Binds a cost-setting row that pairs a plain colour-line view with a checkable text view under a
 * constraint-layout root. bind looks both up in turn and throws a NullPointerException naming the
 * first missing id, so instances only exist with both fields set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemKCostSettingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View colorLineView;

  public final CheckedTextView costCheckedTextView;

  private ItemKCostSettingBinding(ConstraintLayout rootView, View colorLineView,
      CheckedTextView costCheckedTextView) {
    this.rootView = rootView;
    this.colorLineView = colorLineView;
    this.costCheckedTextView = costCheckedTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemKCostSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemKCostSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_k_cost_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKCostSettingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.color_line_view;
      // The colour line is kept as a plain View, so no cast is applied and any view type under
      // this id is accepted.
      View colorLineView = rootView.findViewById(id);
      if (colorLineView == null) {
        break missingId;
      }

      id = R.id.cost_checkedTextView;
      CheckedTextView costCheckedTextView = (CheckedTextView) rootView.findViewById(id);
      if (costCheckedTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemKCostSettingBinding((ConstraintLayout) rootView, colorLineView,
          costCheckedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
