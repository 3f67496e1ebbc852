/*
 * Wraps the view tree of the order_fragment_inventory_realtime_legal_person_wind layout, using the
 * same inflate and bind structure as OrderFragmentInventoryRealtimeInventoryBinding. Its fields
 * cover the header and menu controls, the swipe-refresh list, three ConstraintLayout guidelines,
 * and the price, potential-reward, stock and recommend groups. Both inflate overloads delegate to
 * bind, which resolves all twenty views before the private constructor runs. An instance exists
 * only when every lookup succeeded; any gap makes bind throw with the name of the first missing
 * id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class OrderFragmentInventoryRealtimeLegalPersonWindBinding implements ViewBinding {
  /**
   * The layout's top-level view, taken by casting bind's argument. A root that is not a
   * ConstraintLayout throws ClassCastException after all lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton changeAccountFloatingActionButton;

  @NonNull
  public final LinearLayout changeAccountLinearLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefreshLayout;

  /**
   * Guidelines are invisible ConstraintLayout anchors, yet they are looked up and required like
   * the visible views, so a layout without one fails bind as well.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final FrameLayout inventoryStockFrameLayout;

  @NonNull
  public final TextView inventoryStockTextView;

  @NonNull
  public final FloatingActionButton menuFloatingActionButton;

  @NonNull
  public final FrameLayout numberOfRecommendFrameLayout;

  @NonNull
  public final TextView numberOfRecommendTextView;

  @NonNull
  public final ConstraintLayout potentialRewardConstrainLayout;

  @NonNull
  public final ImageView potentialRewardImageView;

  @NonNull
  public final TextView potentialRewardTextView;

  @NonNull
  public final ConstraintLayout priceConstraintLayout;

  @NonNull
  public final ImageView priceImageView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private, so only bind creates instances, and bind has already checked every argument against
   * null. The constructor performs no checks of its own.
   */
  private OrderFragmentInventoryRealtimeLegalPersonWindBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton changeAccountFloatingActionButton,
      @NonNull LinearLayout changeAccountLinearLayout, @NonNull RecyclerView contentRecyclerView,
      @NonNull SwipeRefreshLayout contentSwipeRefreshLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull FrameLayout inventoryStockFrameLayout, @NonNull TextView inventoryStockTextView,
      @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull FrameLayout numberOfRecommendFrameLayout,
      @NonNull TextView numberOfRecommendTextView,
      @NonNull ConstraintLayout potentialRewardConstrainLayout,
      @NonNull ImageView potentialRewardImageView, @NonNull TextView potentialRewardTextView,
      @NonNull ConstraintLayout priceConstraintLayout, @NonNull ImageView priceImageView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.changeAccountFloatingActionButton = changeAccountFloatingActionButton;
    this.changeAccountLinearLayout = changeAccountLinearLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerConstraintLayout = headerConstraintLayout;
    this.inventoryStockFrameLayout = inventoryStockFrameLayout;
    this.inventoryStockTextView = inventoryStockTextView;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.numberOfRecommendFrameLayout = numberOfRecommendFrameLayout;
    this.numberOfRecommendTextView = numberOfRecommendTextView;
    this.potentialRewardConstrainLayout = potentialRewardConstrainLayout;
    this.potentialRewardImageView = potentialRewardImageView;
    this.potentialRewardTextView = potentialRewardTextView;
    this.priceConstraintLayout = priceConstraintLayout;
    this.priceImageView = priceImageView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, so the public fields always refer to views
    // inside this tree.
    return rootView;
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeLegalPersonWindBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout_ attributes are not turned into layout
    // params; the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentInventoryRealtimeLegalPersonWindBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout's own root, which bind needs. A
    // non-null parent still supplies layout params, and attaching happens through addView when
    // requested.
    View root = inflater.inflate(R.layout.order_fragment_inventory_realtime_legal_person_wind, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, because addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose subtree contains the required ids. findViewById checks rootView itself
   * and every descendant.
   */
  @NonNull
  public static OrderFragmentInventoryRealtimeLegalPersonWindBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each failed lookup leaves id at the id it just tried and breaks straight to the throw after
    // the block. For example, if the layout has no guideline2, the four lookups before guideline1
    // and guideline1 itself succeed, and the exception names guideline2. The order of lookups
    // decides which of several missing views is reported.
    missingId: {
      id = com.privovio.chipk.capital.R.id.change_account_floatingActionButton;
      FloatingActionButton changeAccountFloatingActionButton = rootView.findViewById(id);
      if (changeAccountFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_account_linearLayout;
      LinearLayout changeAccountLinearLayout = rootView.findViewById(id);
      if (changeAccountLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_recyclerView;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_swipeRefreshLayout;
      SwipeRefreshLayout contentSwipeRefreshLayout = rootView.findViewById(id);
      if (contentSwipeRefreshLayout == null) {
        break missingId;
      }

      // guideline1 to guideline3 take their ids from com.privovio.chipk.R, while the other views use
      // com.privovio.chipk.capital.R. Each id must match the inflated layout or the binding fails.
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_frameLayout;
      FrameLayout inventoryStockFrameLayout = rootView.findViewById(id);
      if (inventoryStockFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.inventory_stock_textView;
      TextView inventoryStockTextView = rootView.findViewById(id);
      if (inventoryStockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.number_of_recommend_frameLayout;
      FrameLayout numberOfRecommendFrameLayout = rootView.findViewById(id);
      if (numberOfRecommendFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.number_of_recommend_textView;
      TextView numberOfRecommendTextView = rootView.findViewById(id);
      if (numberOfRecommendTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.potential_reward_constrainLayout;
      ConstraintLayout potentialRewardConstrainLayout = rootView.findViewById(id);
      if (potentialRewardConstrainLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.potential_reward_imageView;
      ImageView potentialRewardImageView = rootView.findViewById(id);
      if (potentialRewardImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.potential_reward_textView;
      TextView potentialRewardTextView = rootView.findViewById(id);
      if (potentialRewardTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_constraintLayout;
      ConstraintLayout priceConstraintLayout = rootView.findViewById(id);
      if (priceConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_imageView;
      ImageView priceImageView = rootView.findViewById(id);
      if (priceImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found their views. The arguments follow the
      // constructor's parameter order.
      return new OrderFragmentInventoryRealtimeLegalPersonWindBinding((ConstraintLayout) rootView,
          changeAccountFloatingActionButton, changeAccountLinearLayout, contentRecyclerView,
          contentSwipeRefreshLayout, guideline1, guideline2, guideline3, headerConstraintLayout,
          inventoryStockFrameLayout, inventoryStockTextView, menuFloatingActionButton,
          numberOfRecommendFrameLayout, numberOfRecommendTextView, potentialRewardConstrainLayout,
          potentialRewardImageView, potentialRewardTextView, priceConstraintLayout, priceImageView,
          priceTextView);
    }
    // Only a break reaches this point. getResourceName gives the id's full package:type/entry name
    // for the message, so a mismatch between layout and binding fails at bind time and not at a
    // later use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
