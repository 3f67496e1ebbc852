/*
 * Binds the layout_bought_media_row layout: a media image, date, subtitle and label text, two
 * guidelines and an inner item container under a ConstraintLayout root. inflate creates the tree,
 * and bind looks up seven children by id, mixing ids from the app package and the
 * com.privovio.chipk.capital package. The binding is built only when every lookup succeeds.
 * Otherwise the first absent id ends in a NullPointerException that carries its resource name.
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

public final class LayoutBoughtMediaRowBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageViewMediaImage;

  /**
   * A ConstraintLayout nested in the root, separate from rootView. It is found by id among the
   * root's descendants.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textViewLivingLabel;

  @NonNull
  public final TextView textViewMediaDate;

  @NonNull
  public final TextView textViewMediaItemSubtitle;

  /**
   * The constructor is private; bind is the only caller and has already checked that every
   * argument is non-null.
   */
  private LayoutBoughtMediaRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull ImageView imageViewMediaImage,
      @NonNull ConstraintLayout itemLayout, @NonNull Guideline startGuideline,
      @NonNull TextView textViewLivingLabel, @NonNull TextView textViewMediaDate,
      @NonNull TextView textViewMediaItemSubtitle) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.imageViewMediaImage = imageViewMediaImage;
    this.itemLayout = itemLayout;
    this.startGuideline = startGuideline;
    this.textViewLivingLabel = textViewLivingLabel;
    this.textViewMediaDate = textViewMediaDate;
    this.textViewMediaItemSubtitle = textViewMediaItemSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoughtMediaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoughtMediaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned. A true attachToParent then needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_bought_media_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoughtMediaRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block with its id still in id; later lookups are
    // skipped.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      // From here most ids come from the capital package, while the guidelines use the app
      // package. Each id must be the one the inflated layout actually carries, or the lookup
      // returns null and bind throws.
      id = com.privovio.chipk.capital.R.id.imageView_media_image;
      ImageView imageViewMediaImage = rootView.findViewById(id);
      if (imageViewMediaImage == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.item_layout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_living_label;
      TextView textViewLivingLabel = rootView.findViewById(id);
      if (textViewLivingLabel == null) {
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

      // Reached only when all seven views were found.
      return new LayoutBoughtMediaRowBinding((ConstraintLayout) rootView, endGuideline,
          imageViewMediaImage, itemLayout, startGuideline, textViewLivingLabel, textViewMediaDate,
          textViewMediaItemSubtitle);
    }
    // For example, if end_guideline is found but imageView_media_image is not, the message gives
    // the image id's full name from the capital package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
