/*
 * Binds a layout with a LinearLayout root that holds a ListView and a text view, exposed as typed
 * fields. inflate builds the tree and passes it to bind. bind checks both ids in order and either
 * constructs the binding or throws naming the first absent view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutNationalIndexAllContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ListView, so callers fill it through a ListAdapter set with setAdapter.
   */
  @NonNull
  public final ListView listViewNationalIndexContent;

  @NonNull
  public final TextView valueDelayTextview;

  private LayoutNationalIndexAllContentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewNationalIndexContent, @NonNull TextView valueDelayTextview) {
    this.rootView = rootView;
    this.listViewNationalIndexContent = listViewNationalIndexContent;
    this.valueDelayTextview = valueDelayTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNationalIndexAllContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNationalIndexAllContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. When attachToParent is true, the root is added with addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_national_index_all_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNationalIndexAllContentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.listView_national_index_content;
      ListView listViewNationalIndexContent = rootView.findViewById(id);
      if (listViewNationalIndexContent == null) {
        break missingId;
      }

      id = R.id.value_delay_textview;
      TextView valueDelayTextview = rootView.findViewById(id);
      if (valueDelayTextview == null) {
        break missingId;
      }

      return new LayoutNationalIndexAllContentBinding((LinearLayout) rootView,
          listViewNationalIndexContent, valueDelayTextview);
    }
    // Example: with the list found but value_delay_textview absent, id still holds
    // R.id.value_delay_textview here, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
