/*
 * Holds direct references to the views of the second research-report item layout: cover image,
 * title, creation time and view count, without the guideline of the first layout. inflate creates
 * the view and passes it to bind, which looks up each ID in turn and throws at the first missing
 * one.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * A view binding for the layout resource R.layout.item_research_report_b.
 */
public final class ItemResearchReportBBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to FrameLayout after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView viewCountTextView;

  private ItemResearchReportBBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coverImageView, @NonNull TextView createTimeTextView,
      @NonNull TextView titleTextView, @NonNull TextView viewCountTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.createTimeTextView = createTimeTextView;
    this.titleTextView = titleTextView;
    this.viewCountTextView = viewCountTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResearchReportBBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResearchReportBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so the inflated root is returned rather than the parent; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_research_report_b, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResearchReportBBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that was not found.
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

      // This ID is taken from another package's R class, while the other three come from this
      // module's.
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

      return new ItemResearchReportBBinding((FrameLayout) rootView, coverImageView,
          createTimeTextView, titleTextView, viewCountTextView);
    }
    // Example: if only view_count_textView were absent, the message would end with
    // "<package>:id/view_count_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
