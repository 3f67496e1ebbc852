/*
 * Binds the fragment_media_live_detail layout to typed fields. Inflate builds the view tree from
 * that layout, and bind looks up eleven child views by id and passes them, with the root, to the
 * private constructor. Both inflate overloads end in bind, so a fresh inflation and an existing
 * root go through the same checks. The resulting object only holds final references and exposes
 * the root through getRoot. A missing child stops binding with a NullPointerException that names
 * the first absent id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentMediaLiveDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountPriceTextView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView mediaDetailAuthorText;

  @NonNull
  public final LinearLayout mediaDetailBoughtLayout;

  @NonNull
  public final LinearLayout mediaDetailBuyLayout;

  @NonNull
  public final TextView mediaDetailDateText;

  @NonNull
  public final WebView mediaDetailDescriptionWebView;

  @NonNull
  public final TextView mediaDetailPurchaseText;

  @NonNull
  public final TextView mediaDetailTitleText;

  @NonNull
  public final Button mediaPurchaseButton;

  @NonNull
  public final TextView originPriceTextView;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null; every public field is therefore set once and never null.
   */
  private FragmentMediaLiveDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountPriceTextView, @NonNull TextView discountText,
      @NonNull TextView mediaDetailAuthorText, @NonNull LinearLayout mediaDetailBoughtLayout,
      @NonNull LinearLayout mediaDetailBuyLayout, @NonNull TextView mediaDetailDateText,
      @NonNull WebView mediaDetailDescriptionWebView, @NonNull TextView mediaDetailPurchaseText,
      @NonNull TextView mediaDetailTitleText, @NonNull Button mediaPurchaseButton,
      @NonNull TextView originPriceTextView) {
    this.rootView = rootView;
    this.discountPriceTextView = discountPriceTextView;
    this.discountText = discountText;
    this.mediaDetailAuthorText = mediaDetailAuthorText;
    this.mediaDetailBoughtLayout = mediaDetailBoughtLayout;
    this.mediaDetailBuyLayout = mediaDetailBuyLayout;
    this.mediaDetailDateText = mediaDetailDateText;
    this.mediaDetailDescriptionWebView = mediaDetailDescriptionWebView;
    this.mediaDetailPurchaseText = mediaDetailPurchaseText;
    this.mediaDetailTitleText = mediaDetailTitleText;
    this.mediaPurchaseButton = mediaPurchaseButton;
    this.originPriceTextView = originPriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always false here and done by hand below, so attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_media_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLiveDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error below.
    int id;
    // Lookups run in a fixed order and id is reassigned before each one. For example, if every
    // view up to the date text is found but the web view is absent, the break leaves id equal to
    // R.id.media_detail_description_webView and the later lookups never run.
    missingId: {
      id = R.id.discount_price_textView;
      // If the view with this id has another type, the cast throws ClassCastException instead of
      // taking the missing-id path; the same holds for every lookup below.
      TextView discountPriceTextView = (TextView) rootView.findViewById(id);
      if (discountPriceTextView == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = (TextView) rootView.findViewById(id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.media_detail_author_text;
      TextView mediaDetailAuthorText = (TextView) rootView.findViewById(id);
      if (mediaDetailAuthorText == null) {
        break missingId;
      }

      id = R.id.media_detail_bought_layout;
      LinearLayout mediaDetailBoughtLayout = (LinearLayout) rootView.findViewById(id);
      if (mediaDetailBoughtLayout == null) {
        break missingId;
      }

      id = R.id.media_detail_buy_layout;
      LinearLayout mediaDetailBuyLayout = (LinearLayout) rootView.findViewById(id);
      if (mediaDetailBuyLayout == null) {
        break missingId;
      }

      id = R.id.media_detail_date_text;
      TextView mediaDetailDateText = (TextView) rootView.findViewById(id);
      if (mediaDetailDateText == null) {
        break missingId;
      }

      id = R.id.media_detail_description_webView;
      WebView mediaDetailDescriptionWebView = (WebView) rootView.findViewById(id);
      if (mediaDetailDescriptionWebView == null) {
        break missingId;
      }

      id = R.id.media_detail_purchase_text;
      TextView mediaDetailPurchaseText = (TextView) rootView.findViewById(id);
      if (mediaDetailPurchaseText == null) {
        break missingId;
      }

      id = R.id.media_detail_title_text;
      TextView mediaDetailTitleText = (TextView) rootView.findViewById(id);
      if (mediaDetailTitleText == null) {
        break missingId;
      }

      id = R.id.media_purchase_button;
      Button mediaPurchaseButton = (Button) rootView.findViewById(id);
      if (mediaPurchaseButton == null) {
        break missingId;
      }

      id = R.id.origin_price_textView;
      TextView originPriceTextView = (TextView) rootView.findViewById(id);
      if (originPriceTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast requires the layout's top view
      // to be a LinearLayout.
      return new FragmentMediaLiveDetailBinding((LinearLayout) rootView, discountPriceTextView,
          discountText, mediaDetailAuthorText, mediaDetailBoughtLayout, mediaDetailBuyLayout,
          mediaDetailDateText, mediaDetailDescriptionWebView, mediaDetailPurchaseText,
          mediaDetailTitleText, mediaPurchaseButton, originPriceTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
