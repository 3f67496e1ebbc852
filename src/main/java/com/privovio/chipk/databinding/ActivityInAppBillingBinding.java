/*
 * Holds typed references to the views of the activity_in_app_billing layout, so callers reach them
 * as fields instead of repeated lookups. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated tree straight to
 * bind. bind looks up each required id under the root in a fixed order and builds the instance
 * only when every one is found. Otherwise it throws, naming the first id that was absent. All
 * fields are final and set once in the private constructor, so a binding always reflects exactly
 * one view tree.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

import module.viewpager.InfiniteViewPager;

/**
 * Instances come only from bind, since the constructor is private, and every field is non-null
 * once construction finishes.
 */
public final class ActivityInAppBillingBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the root it receives to
   * ConstraintLayout, so the layout must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAuthManual;

  @NonNull
  public final Button buttonPurchaseHalfYearLarge;

  @NonNull
  public final Button buttonPurchaseOneMonthLarge;

  @NonNull
  public final Button buttonPurchaseOneYearLarge;

  @NonNull
  public final TextView goUpdateTextView;

  /**
   * The four Guideline fields are ConstraintLayout positioning helpers that draw nothing, yet bind
   * still treats each as required and fails if one is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline29;

  @NonNull
  public final Guideline guideline31;

  @NonNull
  public final TextView huaweiInfoTextView;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final AppCompatImageView imageViewBuyProductInfoBackground;

  @NonNull
  public final AppCompatImageView imageViewUpdateArrow;

  @NonNull
  public final FrameLayout layoutPurchaseHasAuthView;

  @NonNull
  public final ConstraintLayout layoutPurchaseNewTopView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LinearLayout noAuthorityView;

  @NonNull
  public final TextView officialUpgradeSloganTextView;

  @NonNull
  public final ImageView playStoreInfoImageView;

  @NonNull
  public final Button restorePurchaseButton;

  @NonNull
  public final TabLayout slideshowTabLayout;

  @NonNull
  public final InfiniteViewPager slideshowViewPager;

  /**
   * Same object as rootView: bind takes it from the root itself rather than through findViewById,
   * so it is exposed here as a public field under its own name.
   */
  @NonNull
  public final ConstraintLayout stockBargainingChipMain;

  @NonNull
  public final TextView textHasAuthHint;

  @NonNull
  public final TextView textView128;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ConstraintLayout toolbarConstraintLayout;

  @NonNull
  public final ConstraintLayout updateTagConstraintLayout;

  @NonNull
  public final AppCompatImageView updateTagImageView;

  /**
   * Stores each view as passed; bind supplies the arguments in the same order as the fields, so
   * adding a view means changing the field, this parameter list and the call in bind together.
   */
  private ActivityInAppBillingBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAuthManual,
      @NonNull Button buttonPurchaseHalfYearLarge, @NonNull Button buttonPurchaseOneMonthLarge,
      @NonNull Button buttonPurchaseOneYearLarge, @NonNull TextView goUpdateTextView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline29,
      @NonNull Guideline guideline31, @NonNull TextView huaweiInfoTextView,
      @NonNull ImageButton imageButtonBack, @NonNull ImageView imageView12,
      @NonNull AppCompatImageView imageViewBuyProductInfoBackground,
      @NonNull AppCompatImageView imageViewUpdateArrow,
      @NonNull FrameLayout layoutPurchaseHasAuthView,
      @NonNull ConstraintLayout layoutPurchaseNewTopView, @NonNull FrameLayout loadingView,
      @NonNull LinearLayout noAuthorityView, @NonNull TextView officialUpgradeSloganTextView,
      @NonNull ImageView playStoreInfoImageView, @NonNull Button restorePurchaseButton,
      @NonNull TabLayout slideshowTabLayout, @NonNull InfiniteViewPager slideshowViewPager,
      @NonNull ConstraintLayout stockBargainingChipMain, @NonNull TextView textHasAuthHint,
      @NonNull TextView textView128, @NonNull TextView textViewTitle,
      @NonNull ConstraintLayout toolbarConstraintLayout,
      @NonNull ConstraintLayout updateTagConstraintLayout,
      @NonNull AppCompatImageView updateTagImageView) {
    this.rootView = rootView;
    this.buttonAuthManual = buttonAuthManual;
    this.buttonPurchaseHalfYearLarge = buttonPurchaseHalfYearLarge;
    this.buttonPurchaseOneMonthLarge = buttonPurchaseOneMonthLarge;
    this.buttonPurchaseOneYearLarge = buttonPurchaseOneYearLarge;
    this.goUpdateTextView = goUpdateTextView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline29 = guideline29;
    this.guideline31 = guideline31;
    this.huaweiInfoTextView = huaweiInfoTextView;
    this.imageButtonBack = imageButtonBack;
    this.imageView12 = imageView12;
    this.imageViewBuyProductInfoBackground = imageViewBuyProductInfoBackground;
    this.imageViewUpdateArrow = imageViewUpdateArrow;
    this.layoutPurchaseHasAuthView = layoutPurchaseHasAuthView;
    this.layoutPurchaseNewTopView = layoutPurchaseNewTopView;
    this.loadingView = loadingView;
    this.noAuthorityView = noAuthorityView;
    this.officialUpgradeSloganTextView = officialUpgradeSloganTextView;
    this.playStoreInfoImageView = playStoreInfoImageView;
    this.restorePurchaseButton = restorePurchaseButton;
    this.slideshowTabLayout = slideshowTabLayout;
    this.slideshowViewPager = slideshowViewPager;
    this.stockBargainingChipMain = stockBargainingChipMain;
    this.textHasAuthHint = textHasAuthHint;
    this.textView128 = textView128;
    this.textViewTitle = textViewTitle;
    this.toolbarConstraintLayout = toolbarConstraintLayout;
    this.updateTagConstraintLayout = updateTagConstraintLayout;
    this.updateTagImageView = updateTagImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view instance bind received, not any parent it was attached to.
    return rootView;
  }

  @NonNull
  public static ActivityInAppBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout-parameter resolution with attachToRoot false, so inflate
    // returns the layout's own root; with true it would return parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_in_app_billing, parent, false);
    // Attaching happens here, after inflation, so root stays the value handed to bind; a non-null
    // parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout holding all of these ids;
   * findViewById searches the root and all of its descendants, so a view can sit at any depth.
   */
  @NonNull
  public static ActivityInAppBillingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block, so after any break it still holds the id whose
    // lookup returned null. Because the lookups run in a fixed order, the first absent view in
    // that order is the one reported, even when several are missing.
    missingId: {
      // For example, if only button_purchase_one_month_large were absent, the first two checks
      // pass, the third sets id to that value and breaks, and the message below names that view.
      id = R.id.button_auth_manual;
      Button buttonAuthManual = rootView.findViewById(id);
      if (buttonAuthManual == null) {
        break missingId;
      }

      id = R.id.button_purchase_half_year_large;
      Button buttonPurchaseHalfYearLarge = rootView.findViewById(id);
      if (buttonPurchaseHalfYearLarge == null) {
        break missingId;
      }

      id = R.id.button_purchase_one_month_large;
      Button buttonPurchaseOneMonthLarge = rootView.findViewById(id);
      if (buttonPurchaseOneMonthLarge == null) {
        break missingId;
      }

      id = R.id.button_purchase_one_year_large;
      Button buttonPurchaseOneYearLarge = rootView.findViewById(id);
      if (buttonPurchaseOneYearLarge == null) {
        break missingId;
      }

      id = R.id.go_update_textView;
      TextView goUpdateTextView = rootView.findViewById(id);
      if (goUpdateTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline29;
      Guideline guideline29 = rootView.findViewById(id);
      if (guideline29 == null) {
        break missingId;
      }

      id = R.id.guideline31;
      Guideline guideline31 = rootView.findViewById(id);
      if (guideline31 == null) {
        break missingId;
      }

      id = R.id.huawei_info_textView;
      TextView huaweiInfoTextView = rootView.findViewById(id);
      if (huaweiInfoTextView == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = rootView.findViewById(id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView_buy_product_info_background;
      AppCompatImageView imageViewBuyProductInfoBackground = rootView.findViewById(id);
      if (imageViewBuyProductInfoBackground == null) {
        break missingId;
      }

      id = R.id.imageView_update_arrow;
      AppCompatImageView imageViewUpdateArrow = rootView.findViewById(id);
      if (imageViewUpdateArrow == null) {
        break missingId;
      }

      id = R.id.layout_purchase_has_auth_view;
      FrameLayout layoutPurchaseHasAuthView = rootView.findViewById(id);
      if (layoutPurchaseHasAuthView == null) {
        break missingId;
      }

      id = R.id.layout_purchase_new_top_view;
      ConstraintLayout layoutPurchaseNewTopView = rootView.findViewById(id);
      if (layoutPurchaseNewTopView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.no_authority_view;
      LinearLayout noAuthorityView = rootView.findViewById(id);
      if (noAuthorityView == null) {
        break missingId;
      }

      id = R.id.official_upgrade_slogan_textView;
      TextView officialUpgradeSloganTextView = rootView.findViewById(id);
      if (officialUpgradeSloganTextView == null) {
        break missingId;
      }

      id = R.id.play_store_info_imageView;
      ImageView playStoreInfoImageView = rootView.findViewById(id);
      if (playStoreInfoImageView == null) {
        break missingId;
      }

      id = R.id.restore_purchase_button;
      Button restorePurchaseButton = rootView.findViewById(id);
      if (restorePurchaseButton == null) {
        break missingId;
      }

      id = R.id.slideshow_tabLayout;
      TabLayout slideshowTabLayout = rootView.findViewById(id);
      if (slideshowTabLayout == null) {
        break missingId;
      }

      id = R.id.slideshow_viewPager;
      InfiniteViewPager slideshowViewPager = rootView.findViewById(id);
      if (slideshowViewPager == null) {
        break missingId;
      }

      // Not looked up, because the root is the view itself and cannot be missing, so id is left
      // unchanged; a root of another type fails here with ClassCastException instead of the
      // missing-view message.
      ConstraintLayout stockBargainingChipMain = (ConstraintLayout) rootView;

      id = R.id.text_has_auth_hint;
      TextView textHasAuthHint = rootView.findViewById(id);
      if (textHasAuthHint == null) {
        break missingId;
      }

      id = R.id.textView128;
      TextView textView128 = rootView.findViewById(id);
      if (textView128 == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_constraintLayout;
      ConstraintLayout toolbarConstraintLayout = rootView.findViewById(id);
      if (toolbarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.update_tag_constraintLayout;
      ConstraintLayout updateTagConstraintLayout = rootView.findViewById(id);
      if (updateTagConstraintLayout == null) {
        break missingId;
      }

      id = R.id.update_tag_imageView;
      AppCompatImageView updateTagImageView = rootView.findViewById(id);
      if (updateTagImageView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again and passed twice, once as
      // rootView and once as stockBargainingChipMain.
      return new ActivityInAppBillingBinding((ConstraintLayout) rootView, buttonAuthManual,
          buttonPurchaseHalfYearLarge, buttonPurchaseOneMonthLarge, buttonPurchaseOneYearLarge,
          goUpdateTextView, guideline, guideline2, guideline29, guideline31, huaweiInfoTextView,
          imageButtonBack, imageView12, imageViewBuyProductInfoBackground, imageViewUpdateArrow,
          layoutPurchaseHasAuthView, layoutPurchaseNewTopView, loadingView, noAuthorityView,
          officialUpgradeSloganTextView, playStoreInfoImageView, restorePurchaseButton,
          slideshowTabLayout, slideshowViewPager, stockBargainingChipMain, textHasAuthHint,
          textView128, textViewTitle, toolbarConstraintLayout, updateTagConstraintLayout,
          updateTagImageView);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // points to the view in the layout rather than a bare integer. This local named missingId does
    // not clash with the label, because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view therefore fails at bind time rather than at the first
    // access to a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
