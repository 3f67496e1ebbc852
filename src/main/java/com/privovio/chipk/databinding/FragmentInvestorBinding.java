/*
 * Holds typed references to the views of the fragment_investor layout, so callers can reach them
 * without looking each one up again. Both inflate overloads inflate that layout and pass its root
 * to bind, and a caller with an already inflated root can call bind directly. bind looks up 28
 * child views by id in a fixed order. Only when every one is found does it call the private
 * constructor, which stores them, with the root, in final fields; otherwise it throws a
 * NullPointerException naming the first id not found. The root must be a ConstraintLayout, and
 * getRoot hands that same object back.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.github.mikephil.charting.charts.BarChart;

public final class FragmentInvestorBinding implements ViewBinding {
  /**
   * The layout's own root, private and exposed only through getRoot. bind fills it by casting the
   * view it was given, so it is the very object passed to bind rather than a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null because bind reaches the constructor only after
   * each lookup has returned a view, so a field can be read without a null check for as long as
   * the binding exists.
   */
  @NonNull
  public final ConstraintLayout constraintLayout14;

  @NonNull
  public final ConstraintLayout guestInvestorLockConstraintLayout;

  @NonNull
  public final Guideline guideline21;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imageView68;

  @NonNull
  public final ImageView infomationInvestorBarImageView;

  @NonNull
  public final ConstraintLayout investorBarContainerConstraintLayout;

  @NonNull
  public final ConstraintLayout investorBarRootContainerConstraintLayout;

  @NonNull
  public final ConstraintLayout investorLockConstraintLayout;

  @NonNull
  public final ConstraintLayout investorLockGroupAConstraintLayout;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View majorInvestorBarView;

  @NonNull
  public final TextView majorInvestorBarVolumeTextView;

  /**
   * The chart type comes from the MPAndroidChart library, and the field already has that type, so
   * callers can configure the chart without casting.
   */
  @NonNull
  public final BarChart majorInvestorInvestorFragmentBarChart;

  @NonNull
  public final TextView majorInvestorYAxisBottomInvestorFragmentTextView;

  @NonNull
  public final TextView majorInvestorYAxisTopInvestorFragmentTextView;

  @NonNull
  public final TextView majorQtyInvestorFragmentTextView;

  @NonNull
  public final TextView majorTotalQtyInvestorFragmentTextView;

  @NonNull
  public final TextView retailInvestorBarVolumeTextView;

  @NonNull
  public final BarChart retailInvestorInvestorFragmentBarChart;

  @NonNull
  public final TextView retailInvestorYAxisBottomInvestorFragmentTextView;

  @NonNull
  public final TextView retailInvestorYAxisTopInvestorFragmentTextView;

  @NonNull
  public final TextView retailTotalQtyInvestorFragmentTextView;

  @NonNull
  public final View retatilInvestorBarView;

  @NonNull
  public final ImageView statusInvestorBarImageView;

  @NonNull
  public final TextView statusInvestorBarTextView;

  /**
   * A ToggleButton keeps its own checked state, which this holder neither reads nor sets; any
   * listener has to be attached by the caller through this field.
   */
  @NonNull
  public final ToggleButton switchInvestorModeToggleButton;

  @NonNull
  public final TextView textView130;

  @NonNull
  public final TextView textView47;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just copies the references and checks nothing itself.
   */
  private FragmentInvestorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout14,
      @NonNull ConstraintLayout guestInvestorLockConstraintLayout,
      @NonNull Guideline guideline21, @NonNull ImageView imageView30, @NonNull ImageView imageView68,
      @NonNull ImageView infomationInvestorBarImageView,
      @NonNull ConstraintLayout investorBarContainerConstraintLayout,
      @NonNull ConstraintLayout investorBarRootContainerConstraintLayout,
      @NonNull ConstraintLayout investorLockConstraintLayout,
      @NonNull ConstraintLayout investorLockGroupAConstraintLayout,
      @NonNull View majorInvestorBarView, @NonNull TextView majorInvestorBarVolumeTextView,
      @NonNull BarChart majorInvestorInvestorFragmentBarChart,
      @NonNull TextView majorInvestorYAxisBottomInvestorFragmentTextView,
      @NonNull TextView majorInvestorYAxisTopInvestorFragmentTextView,
      @NonNull TextView majorQtyInvestorFragmentTextView,
      @NonNull TextView majorTotalQtyInvestorFragmentTextView,
      @NonNull TextView retailInvestorBarVolumeTextView,
      @NonNull BarChart retailInvestorInvestorFragmentBarChart,
      @NonNull TextView retailInvestorYAxisBottomInvestorFragmentTextView,
      @NonNull TextView retailInvestorYAxisTopInvestorFragmentTextView,
      @NonNull TextView retailTotalQtyInvestorFragmentTextView, @NonNull View retatilInvestorBarView,
      @NonNull ImageView statusInvestorBarImageView,
      @NonNull TextView statusInvestorBarTextView,
      @NonNull ToggleButton switchInvestorModeToggleButton, @NonNull TextView textView130,
      @NonNull TextView textView47) {
    this.rootView = rootView;
    this.constraintLayout14 = constraintLayout14;
    this.guestInvestorLockConstraintLayout = guestInvestorLockConstraintLayout;
    this.guideline21 = guideline21;
    this.imageView30 = imageView30;
    this.imageView68 = imageView68;
    this.infomationInvestorBarImageView = infomationInvestorBarImageView;
    this.investorBarContainerConstraintLayout = investorBarContainerConstraintLayout;
    this.investorBarRootContainerConstraintLayout = investorBarRootContainerConstraintLayout;
    this.investorLockConstraintLayout = investorLockConstraintLayout;
    this.investorLockGroupAConstraintLayout = investorLockGroupAConstraintLayout;
    this.majorInvestorBarView = majorInvestorBarView;
    this.majorInvestorBarVolumeTextView = majorInvestorBarVolumeTextView;
    this.majorInvestorInvestorFragmentBarChart = majorInvestorInvestorFragmentBarChart;
    this.majorInvestorYAxisBottomInvestorFragmentTextView = majorInvestorYAxisBottomInvestorFragmentTextView;
    this.majorInvestorYAxisTopInvestorFragmentTextView = majorInvestorYAxisTopInvestorFragmentTextView;
    this.majorQtyInvestorFragmentTextView = majorQtyInvestorFragmentTextView;
    this.majorTotalQtyInvestorFragmentTextView = majorTotalQtyInvestorFragmentTextView;
    this.retailInvestorBarVolumeTextView = retailInvestorBarVolumeTextView;
    this.retailInvestorInvestorFragmentBarChart = retailInvestorInvestorFragmentBarChart;
    this.retailInvestorYAxisBottomInvestorFragmentTextView = retailInvestorYAxisBottomInvestorFragmentTextView;
    this.retailInvestorYAxisTopInvestorFragmentTextView = retailInvestorYAxisTopInvestorFragmentTextView;
    this.retailTotalQtyInvestorFragmentTextView = retailTotalQtyInvestorFragmentTextView;
    this.retatilInvestorBarView = retatilInvestorBarView;
    this.statusInvestorBarImageView = statusInvestorBarImageView;
    this.statusInvestorBarTextView = statusInvestorBarTextView;
    this.switchInvestorModeToggleButton = switchInvestorModeToggleButton;
    this.textView130 = textView130;
    this.textView47 = textView47;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, which Java allows in an
    // override, so callers get the layout class without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentInvestorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and LayoutInflater ignores the layout_
    // attributes on the layout's root element, so the caller must supply layout params when adding
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvestorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build fitting layout params for the root. attachToRoot
    // stays false so that inflate returns the inflated root rather than the parent, and any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_investor, parent, false);
    // parent is touched only on this branch, so attachToParent true requires a non-null parent;
    // with null, addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown while the
    // root stays added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, because findViewById searches the view
   * itself and its descendants; the view itself must also be a ConstraintLayout for the final cast
   * to succeed.
   */
  @NonNull
  public static FragmentInvestorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The block is left either by return on success or by break on the first null lookup, so the
    // lines after it run only for a missing view.
    missingId: {
      // id is set before each lookup so that a break carries the right id out. For example, if
      // guideline21 is absent, the first two lookups succeed, id becomes R.id.guideline21, and the
      // third check breaks.
      id = R.id.constraintLayout14;
      ConstraintLayout constraintLayout14 = rootView.findViewById(id);
      if (constraintLayout14 == null) {
        break missingId;
      }

      id = R.id.guest_investorLock_constraintLayout;
      ConstraintLayout guestInvestorLockConstraintLayout = rootView.findViewById(id);
      if (guestInvestorLockConstraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline guideline21 = rootView.findViewById(id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = rootView.findViewById(id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.imageView68;
      ImageView imageView68 = rootView.findViewById(id);
      if (imageView68 == null) {
        break missingId;
      }

      id = R.id.infomation_investor_bar_imageView;
      ImageView infomationInvestorBarImageView = rootView.findViewById(id);
      if (infomationInvestorBarImageView == null) {
        break missingId;
      }

      id = R.id.investor_bar_container_constraintLayout;
      ConstraintLayout investorBarContainerConstraintLayout = rootView.findViewById(id);
      if (investorBarContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.investor_bar_root_container_constraintLayout;
      ConstraintLayout investorBarRootContainerConstraintLayout = rootView.findViewById(id);
      if (investorBarRootContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.investorLock_constraintLayout;
      ConstraintLayout investorLockConstraintLayout = rootView.findViewById(id);
      if (investorLockConstraintLayout == null) {
        break missingId;
      }

      id = R.id.investorLock_group_a_constraintLayout;
      ConstraintLayout investorLockGroupAConstraintLayout = rootView.findViewById(id);
      if (investorLockGroupAConstraintLayout == null) {
        break missingId;
      }

      id = R.id.major_investor_bar_view;
      // A plain View accepts any class under this id, so only absence, not type, can make this
      // lookup fail.
      View majorInvestorBarView = rootView.findViewById(id);
      if (majorInvestorBarView == null) {
        break missingId;
      }

      id = R.id.major_investor_bar_volume_textView;
      TextView majorInvestorBarVolumeTextView = rootView.findViewById(id);
      if (majorInvestorBarVolumeTextView == null) {
        break missingId;
      }

      id = R.id.majorInvestorInvestorFragment_barChart;
      // findViewById is generic and casts to the declared type, so a view with this id that is not
      // a BarChart throws ClassCastException here instead of returning null.
      BarChart majorInvestorInvestorFragmentBarChart = rootView.findViewById(id);
      if (majorInvestorInvestorFragmentBarChart == null) {
        break missingId;
      }

      id = R.id.majorInvestorYAxisBottomInvestorFragment_textView;
      TextView majorInvestorYAxisBottomInvestorFragmentTextView = rootView.findViewById(id);
      if (majorInvestorYAxisBottomInvestorFragmentTextView == null) {
        break missingId;
      }

      id = R.id.majorInvestorYAxisTopInvestorFragment_textView;
      TextView majorInvestorYAxisTopInvestorFragmentTextView = rootView.findViewById(id);
      if (majorInvestorYAxisTopInvestorFragmentTextView == null) {
        break missingId;
      }

      id = R.id.majorQtyInvestorFragment_textView;
      TextView majorQtyInvestorFragmentTextView = rootView.findViewById(id);
      if (majorQtyInvestorFragmentTextView == null) {
        break missingId;
      }

      id = R.id.majorTotalQtyInvestorFragment_textView;
      TextView majorTotalQtyInvestorFragmentTextView = rootView.findViewById(id);
      if (majorTotalQtyInvestorFragmentTextView == null) {
        break missingId;
      }

      id = R.id.retail_investor_bar_volume_textView;
      TextView retailInvestorBarVolumeTextView = rootView.findViewById(id);
      if (retailInvestorBarVolumeTextView == null) {
        break missingId;
      }

      id = R.id.retailInvestorInvestorFragment_barChart;
      BarChart retailInvestorInvestorFragmentBarChart = rootView.findViewById(id);
      if (retailInvestorInvestorFragmentBarChart == null) {
        break missingId;
      }

      id = R.id.retailInvestorYAxisBottomInvestorFragment_textView;
      TextView retailInvestorYAxisBottomInvestorFragmentTextView = rootView.findViewById(id);
      if (retailInvestorYAxisBottomInvestorFragmentTextView == null) {
        break missingId;
      }

      id = R.id.retailInvestorYAxisTopInvestorFragment_textView;
      TextView retailInvestorYAxisTopInvestorFragmentTextView = rootView.findViewById(id);
      if (retailInvestorYAxisTopInvestorFragmentTextView == null) {
        break missingId;
      }

      id = R.id.retailTotalQtyInvestorFragment_textView;
      TextView retailTotalQtyInvestorFragmentTextView = rootView.findViewById(id);
      if (retailTotalQtyInvestorFragmentTextView == null) {
        break missingId;
      }

      id = R.id.retatil_investor_bar_view;
      View retatilInvestorBarView = rootView.findViewById(id);
      if (retatilInvestorBarView == null) {
        break missingId;
      }

      id = R.id.status_investor_bar_imageView;
      ImageView statusInvestorBarImageView = rootView.findViewById(id);
      if (statusInvestorBarImageView == null) {
        break missingId;
      }

      id = R.id.status_investor_bar_textView;
      TextView statusInvestorBarTextView = rootView.findViewById(id);
      if (statusInvestorBarTextView == null) {
        break missingId;
      }

      id = R.id.switch_investor_mode_toggleButton;
      ToggleButton switchInvestorModeToggleButton = rootView.findViewById(id);
      if (switchInvestorModeToggleButton == null) {
        break missingId;
      }

      id = R.id.textView130;
      TextView textView130 = rootView.findViewById(id);
      if (textView130 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = rootView.findViewById(id);
      if (textView47 == null) {
        break missingId;
      }

      // Runs only after all 28 checks pass; the cast still throws ClassCastException if the root
      // is another kind of view.
      return new FragmentInvestorBinding((ConstraintLayout) rootView, constraintLayout14,
          guestInvestorLockConstraintLayout, guideline21, imageView30, imageView68,
          infomationInvestorBarImageView, investorBarContainerConstraintLayout,
          investorBarRootContainerConstraintLayout, investorLockConstraintLayout,
          investorLockGroupAConstraintLayout, majorInvestorBarView, majorInvestorBarVolumeTextView,
          majorInvestorInvestorFragmentBarChart, majorInvestorYAxisBottomInvestorFragmentTextView,
          majorInvestorYAxisTopInvestorFragmentTextView, majorQtyInvestorFragmentTextView,
          majorTotalQtyInvestorFragmentTextView, retailInvestorBarVolumeTextView,
          retailInvestorInvestorFragmentBarChart, retailInvestorYAxisBottomInvestorFragmentTextView,
          retailInvestorYAxisTopInvestorFragmentTextView, retailTotalQtyInvestorFragmentTextView,
          retatilInvestorBarView, statusInvestorBarImageView, statusInvestorBarTextView,
          switchInvestorModeToggleButton, textView130, textView47);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so in the
    // guideline21 example the message ends in id/guideline21 rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure always surfaces as this NullPointerException with its message; no partially filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
