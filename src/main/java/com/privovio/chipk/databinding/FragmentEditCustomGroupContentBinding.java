/*
 * Binds fragment_edit_custom_group_content, which needs one RecyclerView under a ConstraintLayout
 * root. Both inflate overloads load the layout and pass its root to bind, which looks the list up
 * by an id from com.privovio.chipk.capital.R. bind throws NullPointerException naming that id when
 * the list is absent and otherwise builds the binding through the private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentEditCustomGroupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 編輯自訂類股
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentEditCustomGroupContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires it to be non-null
    // for addView.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With a single lookup, the error message below can only name recyclerView.
      id = com.privovio.chipk.capital.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentEditCustomGroupContentBinding((ConstraintLayout) rootView, recyclerView);
    }
    // getResourceName yields a "package:id/entry" name, so the message ends in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
