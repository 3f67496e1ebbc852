/*
 * Binds a group row whose root LinearLayout doubles as the group container and holds a single text
 * view child. bind needs only one lookup, so it checks that lookup directly instead of using a
 * labelled block.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemKGroupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout groupLinearLayout;

  public final TextView groupTextView;

  private ItemKGroupBinding(LinearLayout rootView, LinearLayout groupLinearLayout,
      TextView groupTextView) {
    this.rootView = rootView;
    this.groupLinearLayout = groupLinearLayout;
    this.groupTextView = groupTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemKGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemKGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_k_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKGroupBinding bind(View rootView) {
    // The group container is the root itself rather than a child lookup, so groupLinearLayout and
    // the root returned by getRoot are the same object.
    LinearLayout groupLinearLayout = (LinearLayout) rootView;

    int id = R.id.group_textView;
    // A null rootView fails here with a NullPointerException from the call, before any missing-id
    // message can be built.
    TextView groupTextView = (TextView) rootView.findViewById(id);
    if (groupTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKGroupBinding((LinearLayout) rootView, groupLinearLayout, groupTextView);
  }
}
