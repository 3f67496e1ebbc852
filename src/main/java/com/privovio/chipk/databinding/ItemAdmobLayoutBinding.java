/*
 * Holds the four child views of the item_admob_layout native ad row, whose root is a
 * UnifiedNativeAdView from Google Mobile Ads. inflate builds the tree and passes it to bind. bind
 * looks up each child in turn and calls the private constructor only when all are found, so every
 * public field of a returned binding is non-null. Three ids come from the
 * com.privovio.chipk.capital R class and one from the app's own R class, all searched in the same
 * tree.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class ItemAdmobLayoutBinding implements ViewBinding {
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final ConstraintLayout admobLayout;

  @NonNull
  public final TextView sponsorTextView;

  @NonNull
  public final TextView textViewAdBody;

  @NonNull
  public final TextView textViewAdBuyer;

  private ItemAdmobLayoutBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull ConstraintLayout admobLayout, @NonNull TextView sponsorTextView,
      @NonNull TextView textViewAdBody, @NonNull TextView textViewAdBuyer) {
    this.rootView = rootView;
    this.admobLayout = admobLayout;
    this.sponsorTextView = sponsorTextView;
    this.textViewAdBody = textViewAdBody;
    this.textViewAdBuyer = textViewAdBuyer;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdmobLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdmobLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params; adding
    // it to parent happens only in the next step, when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_admob_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdmobLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null, and id still holds that view's id. If
    // textViewAdBody is absent, for example, admob_layout and sponsor_textView have already been
    // found, textViewAdBuyer is never searched, and the message names textViewAdBody.
    missingId: {
      id = com.privovio.chipk.capital.R.id.admob_layout;
      ConstraintLayout admobLayout = rootView.findViewById(id);
      if (admobLayout == null) {
        break missingId;
      }

      // This id comes from the app's R class, not the capital one; findViewById searches the same
      // tree either way.
      id = R.id.sponsor_textView;
      TextView sponsorTextView = rootView.findViewById(id);
      if (sponsorTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewAdBody;
      TextView textViewAdBody = rootView.findViewById(id);
      if (textViewAdBody == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewAdBuyer;
      TextView textViewAdBuyer = rootView.findViewById(id);
      if (textViewAdBuyer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is any view other than a
      // UnifiedNativeAdView, even when all four children were found.
      return new ItemAdmobLayoutBinding((UnifiedNativeAdView) rootView, admobLayout, sponsorTextView,
          textViewAdBody, textViewAdBuyer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
