/*
 * Binds the edit custom group layout to four required views: a back button, a FrameLayout
 * container, a TabLayout and a top ConstraintLayout. inflate builds
 * activity_root_edit_custom_group and hands its root to bind. bind resolves the ids in order,
 * stops at the first absent one and reports it by resource name. Otherwise it casts the root to
 * ConstraintLayout and returns the filled instance.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityRootEditCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  /**
   * The binding only locates this FrameLayout and puts nothing into it.
   */
  @NonNull
  public final FrameLayout containerFrameLayout;

  @NonNull
  public final TabLayout editCustomGroupTabLayout;

  @NonNull
  public final ConstraintLayout editCustomGroupTopConstraintLayout;

  private ActivityRootEditCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull FrameLayout containerFrameLayout,
      @NonNull TabLayout editCustomGroupTabLayout,
      @NonNull ConstraintLayout editCustomGroupTopConstraintLayout) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.containerFrameLayout = containerFrameLayout;
    this.editCustomGroupTabLayout = editCustomGroupTabLayout;
    this.editCustomGroupTopConstraintLayout = editCustomGroupTopConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams, and attaching happens below. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_root_edit_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootEditCustomGroupBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      // These ids come from com.privovio.chipk.capital.R, except the top layout below, which uses
      // the app's R.
      id = com.privovio.chipk.capital.R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.container_frameLayout;
      FrameLayout containerFrameLayout = rootView.findViewById(id);
      if (containerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.edit_custom_group_tabLayout;
      TabLayout editCustomGroupTabLayout = rootView.findViewById(id);
      if (editCustomGroupTabLayout == null) {
        break missingId;
      }

      id = R.id.edit_custom_group_top_constraintLayout;
      ConstraintLayout editCustomGroupTopConstraintLayout = rootView.findViewById(id);
      if (editCustomGroupTopConstraintLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout follows all four lookups, so a wrong root type surfaces as a
      // ClassCastException only when every child was found.
      return new ActivityRootEditCustomGroupBinding((ConstraintLayout) rootView, backImageButton,
          containerFrameLayout, editCustomGroupTabLayout, editCustomGroupTopConstraintLayout);
    }
    // id is whichever lookup failed first; for example, with container_frameLayout absent,
    // back_imageButton passes and container_frameLayout is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
