/*
 * Holds the three views of the item_timeline layout, an image, a plain View and a text view, under
 * a ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up each
 * child by ID in field order, then either returns a filled instance or throws a
 * NullPointerException naming the first missing ID.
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

public final class ItemTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lightTimelineImageView;

  /**
   * Declared as a plain View, so a view of any class with this ID satisfies bind.
   */
  @NonNull
  public final View lineTimelineView;

  @NonNull
  public final TextView timelineTextView;

  private ItemTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lightTimelineImageView, @NonNull View lineTimelineView,
      @NonNull TextView timelineTextView) {
    this.rootView = rootView;
    this.lightTimelineImageView = lightTimelineImageView;
    this.lineTimelineView = lineTimelineView;
    this.timelineTextView = timelineTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachToRoot is false and addView does the
    // attaching.
    View root = inflater.inflate(R.layout.item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first two IDs come from the app's own R class and the third from
      // com.privovio.chipk.capital.R. All three must resolve within this tree.
      id = R.id.light_timeline_imageView;
      ImageView lightTimelineImageView = rootView.findViewById(id);
      if (lightTimelineImageView == null) {
        break missingId;
      }

      id = R.id.line_timeline_view;
      View lineTimelineView = rootView.findViewById(id);
      if (lineTimelineView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.timeline_textView;
      TextView timelineTextView = rootView.findViewById(id);
      if (timelineTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout.
      return new ItemTimelineBinding((ConstraintLayout) rootView, lightTimelineImageView,
          lineTimelineView, timelineTextView);
    }
    // Example: if line_timeline_view is absent, the image lookup has already succeeded, id holds
    // line_timeline_view's value at the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
