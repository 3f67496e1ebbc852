/*
 * Holds typed references to the views of the pay live video item row layout, whose root is a
 * ConstraintLayout. Callers get an instance from inflate, which builds the view tree and passes
 * its root to bind, or they call bind directly on a root that is already inflated. bind looks up
 * twelve child views by ID in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first ID it could not find. The instance keeps no state beyond these final
 * references, so it reflects the tree as it was at bind time.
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

public final class LayoutPayLiveVideoItemRowBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageViewMediaImage;

  @NonNull
  public final ImageView imageViewViewer;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final LinearLayout layoutAddTag;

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
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewViewers;

  /**
   * Private so that instances come only from bind, after every argument has been found non-null.
   */
  private LayoutPayLiveVideoItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull ImageView imageViewMediaImage,
      @NonNull ImageView imageViewViewer, @NonNull ConstraintLayout itemLayout,
      @NonNull LinearLayout layoutAddTag, @NonNull Guideline middleGuideline,
      @NonNull Guideline startGuideline, @NonNull TextView textViewMediaDate,
      @NonNull TextView textViewMediaItemSubtitle, @NonNull TextView textViewMediaItemTitle,
      @NonNull TextView textViewPrice, @NonNull TextView textViewViewers) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.imageViewMediaImage = imageViewMediaImage;
    this.imageViewViewer = imageViewViewer;
    this.itemLayout = itemLayout;
    this.layoutAddTag = layoutAddTag;
    this.middleGuideline = middleGuideline;
    this.startGuideline = startGuideline;
    this.textViewMediaDate = textViewMediaDate;
    this.textViewMediaItemSubtitle = textViewMediaItemSubtitle;
    this.textViewMediaItemTitle = textViewMediaItemTitle;
    this.textViewPrice = textViewPrice;
    this.textViewViewers = textViewViewers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayLiveVideoItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayLiveVideoItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // parameters from it. With attachToRoot false the inflater returns the layout's own root
    // rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_pay_live_video_item_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any expected ID fails here, at creation, rather than later when a field
    // is used.
    return bind(root);
  }

  @NonNull
  public static LayoutPayLiveVideoItemRowBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the missing view's ID can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup. If the block is left early, id holds exactly the ID
      // that failed, and no lookup after it is attempted.
      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      // Most IDs here come from com.privovio.chipk.capital.R while the guidelines use
      // com.privovio.chipk.R; each lookup must keep the R class that declares its ID.
      id = com.privovio.chipk.capital.R.id.imageView_media_image;
      ImageView imageViewMediaImage = rootView.findViewById(id);
      if (imageViewMediaImage == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.imageView_viewer;
      ImageView imageViewViewer = rootView.findViewById(id);
      if (imageViewViewer == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.item_layout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.layout_add_tag;
      LinearLayout layoutAddTag = rootView.findViewById(id);
      if (layoutAddTag == null) {
        break missingId;
      }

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

      id = com.privovio.chipk.capital.R.id.textView_price;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_viewers;
      TextView textViewViewers = rootView.findViewById(id);
      if (textViewViewers == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all lookups have succeeded.
      return new LayoutPayLiveVideoItemRowBinding((ConstraintLayout) rootView, endGuideline,
          imageViewMediaImage, imageViewViewer, itemLayout, layoutAddTag, middleGuideline,
          startGuideline, textViewMediaDate, textViewMediaItemSubtitle, textViewMediaItemTitle,
          textViewPrice, textViewViewers);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. If the textView_price
    // lookup failed, for example, the message ends in id/textView_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets every caller treat bind's result as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
