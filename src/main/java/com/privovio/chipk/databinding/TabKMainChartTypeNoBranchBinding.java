/*
 * Wraps the K-main chart type tab layout, whose whole tree is a single TextView. The same view is
 * exposed both as the root and as the text1 field, so setting text through either one changes the
 * same label.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class TabKMainChartTypeNoBranchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as the root, because bind assigns the root to both fields.
   */
  @NonNull
  public final TextView text1;

  private TabKMainChartTypeNoBranchBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabKMainChartTypeNoBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabKMainChartTypeNoBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_k_main_chart_type_no_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabKMainChartTypeNoBranchBinding bind(@NonNull View rootView) {
    // The only check bind makes; it performs no id lookup, so the root's own id is never verified.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast instead of findViewById, so any TextView root is accepted and a root of another type
    // throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new TabKMainChartTypeNoBranchBinding((TextView) rootView, text1);
  }
}
