/*
 * Holds direct references to the views of the first research-report item layout: cover image,
 * title, creation time, view count and a guideline. inflate creates the view and hands it to bind;
 * bind looks up each ID in turn and throws at the first one missing, so a returned binding has
 * every field set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * A view binding for the layout resource R.layout.item_research_report_a.
 */
public final class ItemResearchReportABinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView createTimeTextView;

  /**
   * A Guideline only positions constraints and draws nothing; it is still a required lookup, so
   * its absence makes bind throw.
   */
  @NonNull
  public final Guideline guideline118;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView viewCountTextView;

  private ItemResearchReportABinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coverImageView, @NonNull TextView createTimeTextView,
      @NonNull Guideline guideline118, @NonNull TextView titleTextView,
      @NonNull TextView viewCountTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.createTimeTextView = createTimeTextView;
    this.guideline118 = guideline118;
    this.titleTextView = titleTextView;
    this.viewCountTextView = viewCountTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResearchReportABinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResearchReportABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off here so the inflated root, not the parent, is returned; attaching happens
    // below when asked for.
    View root = inflater.inflate(R.layout.item_research_report_a, parent, false);
    // A true attachToParent with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResearchReportABinding bind(@NonNull View rootView) {
    // Set before each lookup so it names the first view not found.
    int id;
    missingId: {
      id = R.id.cover_imageView;
      ImageView coverImageView = rootView.findViewById(id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.create_time_textView;
      TextView createTimeTextView = rootView.findViewById(id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.guideline118;
      Guideline guideline118 = rootView.findViewById(id);
      if (guideline118 == null) {
        break missingId;
      }

      // Unlike the other IDs here, this one comes from another package's R class.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view_count_textView;
      TextView viewCountTextView = rootView.findViewById(id);
      if (viewCountTextView == null) {
        break missingId;
      }

      return new ItemResearchReportABinding((FrameLayout) rootView, coverImageView,
          createTimeTextView, guideline118, titleTextView, viewCountTextView);
    }
    // Example: if only guideline118 were absent, the message would end with
    // "<package>:id/guideline118".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
