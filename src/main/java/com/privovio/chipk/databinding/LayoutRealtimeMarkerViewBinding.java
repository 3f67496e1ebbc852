/*
 * Wraps the realtime marker view layout, a ConstraintLayout root with five TextViews for average,
 * change, price, time and volume. inflate builds the layout and passes its root to bind. bind
 * looks up the five TextViews by ID and returns a binding, or throws naming the first missing ID.
 * The root is exposed twice, through getRoot and through markerRootConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutRealtimeMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView markerAverage;

  @NonNull
  public final TextView markerChange;

  @NonNull
  public final TextView markerPrice;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout markerRootConstraintLayout;

  @NonNull
  public final TextView markerTime;

  @NonNull
  public final TextView markerVolume;

  private LayoutRealtimeMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView markerAverage, @NonNull TextView markerChange,
      @NonNull TextView markerPrice, @NonNull ConstraintLayout markerRootConstraintLayout,
      @NonNull TextView markerTime, @NonNull TextView markerVolume) {
    this.rootView = rootView;
    this.markerAverage = markerAverage;
    this.markerChange = markerChange;
    this.markerPrice = markerPrice;
    this.markerRootConstraintLayout = markerRootConstraintLayout;
    this.markerTime = markerTime;
    this.markerVolume = markerVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRealtimeMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRealtimeMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root itself, which bind
    // requires; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_realtime_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRealtimeMarkerViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the missing view's ID can be reported.
    int id;
    missingId: {
      id = R.id.marker_average;
      TextView markerAverage = rootView.findViewById(id);
      if (markerAverage == null) {
        break missingId;
      }

      id = R.id.marker_change;
      TextView markerChange = rootView.findViewById(id);
      if (markerChange == null) {
        break missingId;
      }

      id = R.id.marker_price;
      TextView markerPrice = rootView.findViewById(id);
      if (markerPrice == null) {
        break missingId;
      }

      // No lookup is made here: the field is the root itself, cast. This step cannot fail, and id
      // still holds the marker_price ID at this point.
      ConstraintLayout markerRootConstraintLayout = (ConstraintLayout) rootView;

      // id is reassigned before this lookup, so a missing marker_time view is reported by its own
      // ID rather than by marker_price.
      id = R.id.marker_time;
      TextView markerTime = rootView.findViewById(id);
      if (markerTime == null) {
        break missingId;
      }

      id = R.id.marker_volume;
      TextView markerVolume = rootView.findViewById(id);
      if (markerVolume == null) {
        break missingId;
      }

      // The root is cast again and passed both as the binding root and as
      // markerRootConstraintLayout, so the two references are one object.
      return new LayoutRealtimeMarkerViewBinding((ConstraintLayout) rootView, markerAverage,
          markerChange, markerPrice, markerRootConstraintLayout, markerTime, markerVolume);
    }
    // The first failed lookup's ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
