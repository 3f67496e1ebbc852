/*
 * Binds a layout whose root is itself a single TextView, so there are no child lookups and getRoot
 * returns the label directly.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemKMainChartTypeBinding implements ViewBinding {
  private final TextView rootView;

  private ItemKMainChartTypeBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemKMainChartTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemKMainChartTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_k_main_chart_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKMainChartTypeBinding bind(View rootView) {
    // With no child lookup to fail, this explicit check is the only guard; a non-null root that is
    // not a TextView fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemKMainChartTypeBinding((TextView) rootView);
  }
}
