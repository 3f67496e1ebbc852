/*
 * Binds the item_condition layout, whose root is itself a TextView, so the binding exposes that
 * same view twice: as getRoot and as conditionTextView. inflate builds the view and passes it to
 * bind, which needs no id lookup.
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

public final class ItemConditionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView conditionTextView;

  private ItemConditionBinding(@NonNull TextView rootView, @NonNull TextView conditionTextView) {
    this.rootView = rootView;
    this.conditionTextView = conditionTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConditionBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException named rootView before the casts run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to TextView directly; a root of any other type throws ClassCastException
    // here.
    TextView conditionTextView = (TextView) rootView;

    return new ItemConditionBinding((TextView) rootView, conditionTextView);
  }
}
