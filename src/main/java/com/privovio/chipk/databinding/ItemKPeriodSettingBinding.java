/*
 * Binds a period-setting row made of a LinearLayout root and one text view. bind checks the single
 * lookup directly and throws a NullPointerException naming the id when the view is absent.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemKPeriodSettingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView periodTextView;

  private ItemKPeriodSettingBinding(LinearLayout rootView, TextView periodTextView) {
    this.rootView = rootView;
    this.periodTextView = periodTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemKPeriodSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemKPeriodSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_k_period_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKPeriodSettingBinding bind(View rootView) {
    // Uses this module's R.id.period_textView, the same name the win-rate row binds; each layout
    // supplies its own view under it, and findViewById searches only within rootView.
    int id = R.id.period_textView;
    TextView periodTextView = (TextView) rootView.findViewById(id);
    if (periodTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKPeriodSettingBinding((LinearLayout) rootView, periodTextView);
  }
}
