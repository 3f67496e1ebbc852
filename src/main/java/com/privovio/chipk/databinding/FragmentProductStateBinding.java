/*
 * Links the fragment_product_state layout, a LinearLayout root holding two FrameLayout containers
 * for a chart and a summary, to typed fields. inflate creates the tree and passes it to bind,
 * which looks up both containers by ID. bind throws a NullPointerException naming the first absent
 * one, and otherwise builds the binding through the private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentProductStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainerFrameLayout;

  @NonNull
  public final FrameLayout summaryContainerFrameLayout;

  private FragmentProductStateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chartContainerFrameLayout,
      @NonNull FrameLayout summaryContainerFrameLayout) {
    this.rootView = rootView;
    this.chartContainerFrameLayout = chartContainerFrameLayout;
    this.summaryContainerFrameLayout = summaryContainerFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater so the returned view is the layout root, which bind casts to
    // LinearLayout; when attachToParent is true, a non-null parent is needed for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_product_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductStateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Both IDs come from the capital package's R. The chart container is checked first, so if
      // both are missing the message names the chart container.
      id = com.privovio.chipk.capital.R.id.chart_container_frameLayout;
      FrameLayout chartContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (chartContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.summary_container_frameLayout;
      FrameLayout summaryContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (summaryContainerFrameLayout == null) {
        break missingId;
      }

      return new FragmentProductStateBinding((LinearLayout) rootView, chartContainerFrameLayout,
          summaryContainerFrameLayout);
    }
    // getResourceName turns the int ID that broke the block into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
