/*
 * Gives typed access to the fourteen views of the layout_now_live_row layout below its
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * can also wrap a view that is already inflated. bind looks each view up in a fixed order and
 * throws on the first one missing, so an instance exists only when every view was found. Its IDs
 * come from two resource classes, com.privovio.chipk.R and com.privovio.chipk.capital.R, and each
 * must resolve to a view inside this layout.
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

public final class LayoutNowLiveRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageViewLivingImage;

  @NonNull
  public final TextView liveTextView;

  @NonNull
  public final ConstraintLayout livingLayout;

  @NonNull
  public final TextView livingPaidLiveText;

  @NonNull
  public final TextView livingPriceText;

  @NonNull
  public final LinearLayout livingTagLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textViewHost;

  @NonNull
  public final TextView textViewLivingDuration;

  @NonNull
  public final TextView textViewLivingTitle;

  @NonNull
  public final TextView textViewLivingViewer;

  /**
   * Typed as a TextView, so the view under video_layout must be a TextView or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView videoLayout;

  private LayoutNowLiveRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull ImageView imageViewLivingImage,
      @NonNull TextView liveTextView, @NonNull ConstraintLayout livingLayout,
      @NonNull TextView livingPaidLiveText, @NonNull TextView livingPriceText,
      @NonNull LinearLayout livingTagLayout, @NonNull TextView messageTextView,
      @NonNull Guideline startGuideline, @NonNull TextView textViewHost,
      @NonNull TextView textViewLivingDuration, @NonNull TextView textViewLivingTitle,
      @NonNull TextView textViewLivingViewer, @NonNull TextView videoLayout) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.imageViewLivingImage = imageViewLivingImage;
    this.liveTextView = liveTextView;
    this.livingLayout = livingLayout;
    this.livingPaidLiveText = livingPaidLiveText;
    this.livingPriceText = livingPriceText;
    this.livingTagLayout = livingTagLayout;
    this.messageTextView = messageTextView;
    this.startGuideline = startGuideline;
    this.textViewHost = textViewHost;
    this.textViewLivingDuration = textViewLivingDuration;
    this.textViewLivingTitle = textViewLivingTitle;
    this.textViewLivingViewer = textViewLivingViewer;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNowLiveRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNowLiveRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never attaches during inflation, letting the inflater derive layout
    // parameters from parent; the view is added below only when asked, and that step needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_now_live_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNowLiveRowBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the exception can name the first view not found.
    int id;
    // Each lookup either finds its view or breaks out with id still set to that view's ID. For
    // example, if living_price_text is absent, the first five lookups succeed and the message
    // names living_price_text, even if later views are missing too.
    missingId: {
      // The two guidelines, live_textView and video_layout are looked up through
      // com.privovio.chipk.R; the other IDs come from com.privovio.chipk.capital.R.
      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.imageView_living_image;
      ImageView imageViewLivingImage = rootView.findViewById(id);
      if (imageViewLivingImage == null) {
        break missingId;
      }

      id = R.id.live_textView;
      TextView liveTextView = rootView.findViewById(id);
      if (liveTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.living_layout;
      ConstraintLayout livingLayout = rootView.findViewById(id);
      if (livingLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.living_paid_live_text;
      TextView livingPaidLiveText = rootView.findViewById(id);
      if (livingPaidLiveText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.living_price_text;
      TextView livingPriceText = rootView.findViewById(id);
      if (livingPriceText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.living_tag_layout;
      LinearLayout livingTagLayout = rootView.findViewById(id);
      if (livingTagLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.message_textView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_host;
      TextView textViewHost = rootView.findViewById(id);
      if (textViewHost == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_living_duration;
      TextView textViewLivingDuration = rootView.findViewById(id);
      if (textViewLivingDuration == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_living_title;
      TextView textViewLivingTitle = rootView.findViewById(id);
      if (textViewLivingTitle == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_living_viewer;
      TextView textViewLivingViewer = rootView.findViewById(id);
      if (textViewLivingViewer == null) {
        break missingId;
      }

      id = R.id.video_layout;
      TextView videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new LayoutNowLiveRowBinding((ConstraintLayout) rootView, endGuideline,
          imageViewLivingImage, liveTextView, livingLayout, livingPaidLiveText, livingPriceText,
          livingTagLayout, messageTextView, startGuideline, textViewHost, textViewLivingDuration,
          textViewLivingTitle, textViewLivingViewer, videoLayout);
    }
    // Converts the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
