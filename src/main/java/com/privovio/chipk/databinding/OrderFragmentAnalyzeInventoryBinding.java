/*
 * Binds the order_fragment_analyze_inventory layout, whose one required child is a FrameLayout
 * found by content_frameLayout under a ConstraintLayout root. inflate never lets LayoutInflater
 * attach the root and instead adds it to the parent itself when asked. bind throws a
 * NullPointerException naming the id if the FrameLayout is absent.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class OrderFragmentAnalyzeInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrameLayout;

  private OrderFragmentAnalyzeInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrameLayout) {
    this.rootView = rootView;
    this.contentFrameLayout = contentFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentAnalyzeInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentAnalyzeInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_fragment_analyze_inventory, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentAnalyzeInventoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_frameLayout;
      FrameLayout contentFrameLayout = rootView.findViewById(id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only here, after the lookup; a root of any other type
      // throws ClassCastException.
      return new OrderFragmentAnalyzeInventoryBinding((ConstraintLayout) rootView,
          contentFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
