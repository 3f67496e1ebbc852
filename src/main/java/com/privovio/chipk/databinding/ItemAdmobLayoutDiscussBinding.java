/*
 * Binds the item_admob_layout_discuss layout, a native ad entry whose root is a
 * UnifiedNativeAdView, and exposes its image, text, button and content views as fields. inflate
 * produces the tree and passes it to bind. bind finds seven child views by id, mixing ids from the
 * capital R class and the app's R class, and stops at the first missing one. The root itself fills
 * two fields: the private rootView returned by getRoot and the public adViewUnifiedNativeAdView.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class ItemAdmobLayoutDiscussBinding implements ViewBinding {
  @NonNull
  private final UnifiedNativeAdView rootView;

  /**
   * RoundedImageView comes from the project's mobilebackend module; bind requires the element with
   * this id to be of that class or a subclass.
   */
  @NonNull
  public final RoundedImageView adImageView;

  /**
   * Holds the same object as rootView, so anything set through this field changes the view that
   * getRoot returns.
   */
  @NonNull
  public final UnifiedNativeAdView adViewUnifiedNativeAdView;

  @NonNull
  public final TextView advisorTextView;

  @NonNull
  public final Button callToActionButton;

  @NonNull
  public final ImageView contentImageImageView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView donateTextView;

  @NonNull
  public final TextView headLineTextView;

  private ItemAdmobLayoutDiscussBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull RoundedImageView adImageView,
      @NonNull UnifiedNativeAdView adViewUnifiedNativeAdView, @NonNull TextView advisorTextView,
      @NonNull Button callToActionButton, @NonNull ImageView contentImageImageView,
      @NonNull TextView contentTextView, @NonNull TextView donateTextView,
      @NonNull TextView headLineTextView) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.adViewUnifiedNativeAdView = adViewUnifiedNativeAdView;
    this.advisorTextView = advisorTextView;
    this.callToActionButton = callToActionButton;
    this.contentImageImageView = contentImageImageView;
    this.contentTextView = contentTextView;
    this.donateTextView = donateTextView;
    this.headLineTextView = headLineTextView;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdmobLayoutDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdmobLayoutDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view joins parent below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_admob_layout_discuss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdmobLayoutDiscussBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Seven ids are checked in constructor argument order. When one is absent, id keeps its value,
    // the remaining lookups are skipped, and its resource name goes into the NullPointerException.
    // For example, a missing donate_textView means ad_imageView through content_textView were
    // found, headLine_textView is never searched, and the message ends in id/donate_textView.
    missingId: {
      id = com.privovio.chipk.capital.R.id.ad_imageView;
      RoundedImageView adImageView = rootView.findViewById(id);
      if (adImageView == null) {
        break missingId;
      }

      // The root is already in hand, so it needs no lookup or null check. If it is not a
      // UnifiedNativeAdView, this cast throws ClassCastException after ad_imageView has been found
      // and before advisor_textView is searched.
      UnifiedNativeAdView adViewUnifiedNativeAdView = (UnifiedNativeAdView) rootView;

      id = com.privovio.chipk.capital.R.id.advisor_textView;
      TextView advisorTextView = rootView.findViewById(id);
      if (advisorTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.callToAction_button;
      Button callToActionButton = rootView.findViewById(id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_image_imageView;
      ImageView contentImageImageView = rootView.findViewById(id);
      if (contentImageImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_textView;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      // donate_textView comes from the app's R class, unlike the capital R ids around it.
      id = R.id.donate_textView;
      TextView donateTextView = rootView.findViewById(id);
      if (donateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.headLine_textView;
      TextView headLineTextView = rootView.findViewById(id);
      if (headLineTextView == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so both root fields reference one instance.
      return new ItemAdmobLayoutDiscussBinding((UnifiedNativeAdView) rootView, adImageView,
          adViewUnifiedNativeAdView, advisorTextView, callToActionButton, contentImageImageView,
          contentTextView, donateTextView, headLineTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
