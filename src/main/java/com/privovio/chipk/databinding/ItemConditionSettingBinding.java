/*
 * Binds the item_condition_setting layout, whose root is a single TextView and which exposes no
 * child fields. inflate creates the view and bind wraps it after a null check; getRoot is the only
 * access to the TextView.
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

public final class ItemConditionSettingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemConditionSettingBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConditionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_condition_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionSettingBinding bind(@NonNull View rootView) {
    // Fails at once with a NullPointerException named rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a TextView; any other type throws ClassCastException.
    return new ItemConditionSettingBinding((TextView) rootView);
  }
}
