/*
 * Binds the list row R.layout.layout_free_live_video_item_row: a ConstraintLayout root with three
 * Guidelines, two ImageViews, a LinearLayout, a nested ConstraintLayout and four TextViews.
 * inflate builds the tree and passes its root to bind. bind looks up all eleven children in
 * constructor order, stops at the first absent one, and passes the found views with the cast root
 * to the private constructor. The ids come from two different R classes, so the layout must carry
 * ids from both packages for any lookup chain to finish.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutFreeLiveVideoItemRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; no child field refers to the root in this binding, so this is the only
   * handle on it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three Guideline fields are held like any other child; the binding sets no position on
   * them.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageViewMediaImage;

  @NonNull
  public final ImageView imageViewViewer;

  @NonNull
  public final LinearLayout layoutAddTag;

  /**
   * A ConstraintLayout nested inside the root and found by id, so it is a view distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layoutReadMask;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textViewMediaDate;

  @NonNull
  public final TextView textViewMediaItemSubtitle;

  @NonNull
  public final TextView textViewMediaItemTitle;

  @NonNull
  public final TextView textViewViewers;

  /**
   * The parameters follow the field order, and bind must pass them in exactly this order; several
   * share a type, so swapping two of them would compile yet wire the wrong view.
   */
  private LayoutFreeLiveVideoItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull ImageView imageViewMediaImage,
      @NonNull ImageView imageViewViewer, @NonNull LinearLayout layoutAddTag,
      @NonNull ConstraintLayout layoutReadMask, @NonNull Guideline middleGuideline,
      @NonNull Guideline startGuideline, @NonNull TextView textViewMediaDate,
      @NonNull TextView textViewMediaItemSubtitle, @NonNull TextView textViewMediaItemTitle,
      @NonNull TextView textViewViewers) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.imageViewMediaImage = imageViewMediaImage;
    this.imageViewViewer = imageViewViewer;
    this.layoutAddTag = layoutAddTag;
    this.layoutReadMask = layoutReadMask;
    this.middleGuideline = middleGuideline;
    this.startGuideline = startGuideline;
    this.textViewMediaDate = textViewMediaDate;
    this.textViewMediaItemSubtitle = textViewMediaItemSubtitle;
    this.textViewMediaItemTitle = textViewMediaItemTitle;
    this.textViewViewers = textViewViewers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFreeLiveVideoItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFreeLiveVideoItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps attachment under this method's control while the parent still supplies
    // layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_free_live_video_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFreeLiveVideoItemRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Only the first missing id is reported, because each break skips every lookup after it.
      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      // This and several later ids come from the com.privovio.chipk.capital R class rather than the
      // app's own, so the layout must use ids declared there; renaming them in that package breaks
      // these lookups.
      id = com.privovio.chipk.capital.R.id.imageView_media_image;
      ImageView imageViewMediaImage = rootView.findViewById(id);
      if (imageViewMediaImage == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.imageView_viewer;
      // findViewById's result is cast to the declared type at this assignment, so a view with the
      // right id but another class throws ClassCastException, not the missing-view message.
      ImageView imageViewViewer = rootView.findViewById(id);
      if (imageViewViewer == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.layout_add_tag;
      LinearLayout layoutAddTag = rootView.findViewById(id);
      if (layoutAddTag == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.layout_read_mask;
      ConstraintLayout layoutReadMask = rootView.findViewById(id);
      if (layoutReadMask == null) {
        break missingId;
      }

      // The guideline ids resolve through the app's own R class, unlike the media ids around them.
      id = R.id.middle_guideline;
      Guideline middleGuideline = rootView.findViewById(id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_media_date;
      TextView textViewMediaDate = rootView.findViewById(id);
      if (textViewMediaDate == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_media_item_subtitle;
      TextView textViewMediaItemSubtitle = rootView.findViewById(id);
      if (textViewMediaItemSubtitle == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_media_item_title;
      TextView textViewMediaItemTitle = rootView.findViewById(id);
      if (textViewMediaItemTitle == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_viewers;
      TextView textViewViewers = rootView.findViewById(id);
      if (textViewViewers == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new LayoutFreeLiveVideoItemRowBinding((ConstraintLayout) rootView, endGuideline,
          imageViewMediaImage, imageViewViewer, layoutAddTag, layoutReadMask, middleGuideline,
          startGuideline, textViewMediaDate, textViewMediaItemSubtitle, textViewMediaItemTitle,
          textViewViewers);
    }
    // If textView_viewers is absent, for example, all ten earlier lookups have passed, id holds
    // that id, and the message ends with its resource name in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
