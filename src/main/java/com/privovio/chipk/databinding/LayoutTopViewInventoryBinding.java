/*
 * Binds layout_top_view_inventory, whose only required child is a TabLayout. inflate loads the
 * resource unattached, optionally adds it to parent, and passes the root to bind. bind finds the
 * tab layout, casts the root to ConstraintLayout and returns the binding, or throws naming the id
 * when the child is absent.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutTopViewInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  private LayoutTopViewInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutTopViewInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, addView is called on
   * parent.
   */
  @NonNull
  public static LayoutTopViewInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_top_view_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopViewInventoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from com.privovio.chipk.capital.R, and the layout must use that id resource for
      // the lookup to succeed.
      id = com.privovio.chipk.capital.R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      // A missing TabLayout breaks out before the root is cast below, so it is reported even if
      // the root type is also wrong.
      if (tabLayout == null) {
        break missingId;
      }

      return new LayoutTopViewInventoryBinding((ConstraintLayout) rootView, tabLayout);
    }
    // Only one lookup exists, so id here is always the tabLayout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
