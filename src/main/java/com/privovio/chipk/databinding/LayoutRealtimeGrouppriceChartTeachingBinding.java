/*
 * Wraps the realtime group price chart teaching layout, a ConstraintLayout root with two images,
 * two texts and two plain views. inflate builds the layout and hands its root to bind. bind looks
 * up all six children by ID in field order and returns a binding holding them, or throws naming
 * the first ID that was not found. The fields are final, so the binding reflects the tree as it
 * was at bind time.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutRealtimeGrouppriceChartTeachingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView60;

  /**
   * view8 and view9 are typed as plain View, so any view class under these IDs satisfies bind.
   */
  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  /**
   * Private; bind is the only caller, after all six lookups succeed.
   */
  private LayoutRealtimeGrouppriceChartTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView20, @NonNull ImageView imageView21,
      @NonNull TextView textView59, @NonNull TextView textView60, @NonNull View view8,
      @NonNull View view9) {
    this.rootView = rootView;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.textView59 = textView59;
    this.textView60 = textView60;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRealtimeGrouppriceChartTeachingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRealtimeGrouppriceChartTeachingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is the view bind must receive. A true attachToParent then adds it, and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_realtime_groupprice_chart_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRealtimeGrouppriceChartTeachingBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the missing view's ID can be reported.
    int id;
    missingId: {
      // If textView59 is absent, for example, id holds the textView59 ID when the block is left,
      // and view8 and view9 are never looked up.
      id = R.id.imageView20;
      ImageView imageView20 = rootView.findViewById(id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = rootView.findViewById(id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = rootView.findViewById(id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = rootView.findViewById(id);
      if (view9 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new LayoutRealtimeGrouppriceChartTeachingBinding((ConstraintLayout) rootView,
          imageView20, imageView21, textView59, textView60, view8, view9);
    }
    // The numeric ID is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
