/*
 * Exposes the add Button and the RecyclerView of fragment_edit_custom_group as typed fields. Each
 * inflate overload loads the layout and passes its root to bind. bind finds both views by id and
 * throws NullPointerException with the resource name of the first one missing. When both are found
 * it builds the binding through the private constructor, with the root cast to ConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Binds fragment_edit_custom_group: an add button and a list, both looked up by ids from
 * com.privovio.chipk.capital.R.
 */
public final class FragmentEditCustomGroupBinding implements ViewBinding {
  /**
   * Backs getRoot; set from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 新增
   */
  @NonNull
  public final Button addButton;

  /**
   * 列表
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentEditCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachment is the separate addView step.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button is checked before the list, so a layout missing both reports add_button.
      id = com.privovio.chipk.capital.R.id.add_button;
      Button addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The private constructor runs only here, after both lookups succeed, so neither field can
      // be null; the cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentEditCustomGroupBinding((ConstraintLayout) rootView, addButton,
          recyclerView);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
