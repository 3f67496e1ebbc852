/*
 * Binds the item_schedule_detail layout to typed references for its timeline views (a top view, a
 * circle image and a bottom view), two text views and three guidelines. inflate builds the tree
 * from R.layout.item_schedule_detail and passes the root to bind. bind resolves each id in a fixed
 * order and hands all the views to the private constructor. A missing view makes bind throw with
 * that view's resource name instead of returning.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemScheduleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class placed under this id is accepted; the same holds for
   * topTimelineView.
   */
  @NonNull
  public final View bottomTimelineView;

  @NonNull
  public final ImageView circleTimelineImageView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView eventTextView;

  /**
   * Guidelines are ConstraintLayout helper views; they are kept here like the other views, and
   * bind requires each of the three to be present.
   */
  @NonNull
  public final Guideline guideline78;

  @NonNull
  public final Guideline guideline79;

  @NonNull
  public final Guideline guideline80;

  @NonNull
  public final View topTimelineView;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance; each
   * field is final and stored as passed.
   */
  private ItemScheduleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomTimelineView, @NonNull ImageView circleTimelineImageView,
      @NonNull TextView durationTextView, @NonNull TextView eventTextView,
      @NonNull Guideline guideline78, @NonNull Guideline guideline79, @NonNull Guideline guideline80,
      @NonNull View topTimelineView) {
    this.rootView = rootView;
    this.bottomTimelineView = bottomTimelineView;
    this.circleTimelineImageView = circleTimelineImageView;
    this.durationTextView = durationTextView;
    this.eventTextView = eventTextView;
    this.guideline78 = guideline78;
    this.guideline79 = guideline79;
    this.guideline80 = guideline80;
    this.topTimelineView = topTimelineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned root is the item itself and not the parent,
   * then adds it to parent only on request; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from bottom_timeline_view first to top_timeline_view last, so if both timeline
   * views were missing, the message would name bottom_timeline_view.
   */
  @NonNull
  public static ItemScheduleDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The timeline and text ids are read from com.privovio.chipk.capital.R, and the guideline ids
      // from com.privovio.chipk.R. A renamed id must be changed in the class it is read from here.
      id = com.privovio.chipk.capital.R.id.bottom_timeline_view;
      View bottomTimelineView = rootView.findViewById(id);
      if (bottomTimelineView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.circle_timeline_imageView;
      ImageView circleTimelineImageView = rootView.findViewById(id);
      if (circleTimelineImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.duration_textView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.event_textView;
      TextView eventTextView = rootView.findViewById(id);
      if (eventTextView == null) {
        break missingId;
      }

      id = R.id.guideline78;
      Guideline guideline78 = rootView.findViewById(id);
      if (guideline78 == null) {
        break missingId;
      }

      id = R.id.guideline79;
      Guideline guideline79 = rootView.findViewById(id);
      if (guideline79 == null) {
        break missingId;
      }

      id = R.id.guideline80;
      Guideline guideline80 = rootView.findViewById(id);
      if (guideline80 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.top_timeline_view;
      View topTimelineView = rootView.findViewById(id);
      if (topTimelineView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast requires the layout's root to
      // be a ConstraintLayout.
      return new ItemScheduleDetailBinding((ConstraintLayout) rootView, bottomTimelineView,
          circleTimelineImageView, durationTextView, eventTextView, guideline78, guideline79,
          guideline80, topTimelineView);
    }
    // Builds the exception text from the resource name of the id that failed, for example the full
    // name of guideline79 if only that guideline were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
