/*
 * Binds the stock bargaining chip screen's layout to twenty-seven typed view fields. inflate
 * builds the tree from R.layout.activity_stock_bargaining_chip, adds it to a parent when asked,
 * and passes it to bind. bind looks up each view by an id from R in field order and calls the
 * private constructor only when all are present. A missing id ends the lookup and surfaces as a
 * NullPointerException naming that id. Besides platform widgets, the binding holds a ViewStub, two
 * ViewPager2 instances, a Material TabLayout and the imported DraggableLayout and
 * AutoResizeTextView types, so the layout elements under those ids must be of those classes.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.DraggableLayout;
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * activity_stock_bargaining_chip
 */
public final class ActivityStockBargainingChipBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from a cast of the view given to bind, so the layout's top
   * element must be a ConstraintLayout or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout animtorLayout;

  @NonNull
  public final ImageButton btnNextStock;

  @NonNull
  public final ImageButton btnPreStock;

  /**
   * Typed as plain View, so any kind of element under cancel_navigation_view binds; bind checks
   * only that one exists.
   */
  @NonNull
  public final View cancelNavigationView;

  @NonNull
  public final ConstraintLayout constraintLayout43;

  @NonNull
  public final ImageButton imageButtonAddToList;

  @NonNull
  public final ImageButton imageButtonBack;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the element under this id must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imageViewNotificationStockBargaining;

  @NonNull
  public final ImageView nextStockHoverImageView;

  /**
   * The element under page_switch_draggableLayout must be a DraggableLayout or a subclass, since
   * bind assigns the lookup result straight to this type.
   */
  @NonNull
  public final DraggableLayout pageSwitchDraggableLayout;

  @NonNull
  public final ImageView previousStockHoverImageView;

  @NonNull
  public final ImageButton priceMonitorImageButton;

  @NonNull
  public final ImageView priceMonitorNewImageView;

  @NonNull
  public final ConstraintLayout quickNavigatorConstraintLayout;

  /**
   * Holds the stub itself, not the layout it may later inflate. ViewStub.inflate removes the stub
   * from its parent, so bind finds the stub only in a tree where it has not yet been inflated.
   */
  @NonNull
  public final ViewStub stockBargainingChipTeachingStub;

  /**
   * One of two separate ViewPager2 fields. stock_content_viewPager2 and stock_detail_viewPager2
   * are looked up independently, and both must be present.
   */
  @NonNull
  public final ViewPager2 stockContentViewPager2;

  @NonNull
  public final ViewPager2 stockDetailViewPager2;

  @NonNull
  public final RecyclerView tabNavigationRecyclerView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView253;

  @NonNull
  public final TextView textViewCustomGroupName;

  /**
   * Bound as AutoResizeTextView, so a plain TextView under this id fails the cast in bind instead
   * of being reported as missing.
   */
  @NonNull
  public final AutoResizeTextView textViewNotificationUnreadcountStockBargaining;

  @NonNull
  public final ImageView toggleNavigatorImageView;

  /**
   * view41, view42, view43 and view45 are plain View fields, like cancelNavigationView, and bind
   * checks only that each is present.
   */
  @NonNull
  public final View view41;

  @NonNull
  public final View view42;

  @NonNull
  public final View view43;

  @NonNull
  public final View view45;

  /**
   * Private, with bind as its only caller, so an instance exists only after all twenty-seven
   * lookups succeeded and every public field is non-null.
   */
  private ActivityStockBargainingChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout animtorLayout, @NonNull ImageButton btnNextStock,
      @NonNull ImageButton btnPreStock, @NonNull View cancelNavigationView,
      @NonNull ConstraintLayout constraintLayout43, @NonNull ImageButton imageButtonAddToList,
      @NonNull ImageButton imageButtonBack,
      @NonNull AppCompatImageView imageViewNotificationStockBargaining,
      @NonNull ImageView nextStockHoverImageView,
      @NonNull DraggableLayout pageSwitchDraggableLayout,
      @NonNull ImageView previousStockHoverImageView,
      @NonNull ImageButton priceMonitorImageButton, @NonNull ImageView priceMonitorNewImageView,
      @NonNull ConstraintLayout quickNavigatorConstraintLayout,
      @NonNull ViewStub stockBargainingChipTeachingStub,
      @NonNull ViewPager2 stockContentViewPager2, @NonNull ViewPager2 stockDetailViewPager2,
      @NonNull RecyclerView tabNavigationRecyclerView,
      @NonNull TabLayout tabs, @NonNull TextView textView253,
      @NonNull TextView textViewCustomGroupName,
      @NonNull AutoResizeTextView textViewNotificationUnreadcountStockBargaining,
      @NonNull ImageView toggleNavigatorImageView, @NonNull View view41, @NonNull View view42,
      @NonNull View view43, @NonNull View view45) {
    this.rootView = rootView;
    this.animtorLayout = animtorLayout;
    this.btnNextStock = btnNextStock;
    this.btnPreStock = btnPreStock;
    this.cancelNavigationView = cancelNavigationView;
    this.constraintLayout43 = constraintLayout43;
    this.imageButtonAddToList = imageButtonAddToList;
    this.imageButtonBack = imageButtonBack;
    this.imageViewNotificationStockBargaining = imageViewNotificationStockBargaining;
    this.nextStockHoverImageView = nextStockHoverImageView;
    this.pageSwitchDraggableLayout = pageSwitchDraggableLayout;
    this.previousStockHoverImageView = previousStockHoverImageView;
    this.priceMonitorImageButton = priceMonitorImageButton;
    this.priceMonitorNewImageView = priceMonitorNewImageView;
    this.quickNavigatorConstraintLayout = quickNavigatorConstraintLayout;
    this.stockBargainingChipTeachingStub = stockBargainingChipTeachingStub;
    this.stockContentViewPager2 = stockContentViewPager2;
    this.stockDetailViewPager2 = stockDetailViewPager2;
    this.tabNavigationRecyclerView = tabNavigationRecyclerView;
    this.tabs = tabs;
    this.textView253 = textView253;
    this.textViewCustomGroupName = textViewCustomGroupName;
    this.textViewNotificationUnreadcountStockBargaining = textViewNotificationUnreadcountStockBargaining;
    this.toggleNavigatorImageView = toggleNavigatorImageView;
    this.view41 = view41;
    this.view42 = view42;
    this.view43 = view43;
    this.view45 = view45;
  }

  /**
   * Returns the same object that was given to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_ attributes yield no LayoutParams at inflation time.
   */
  @NonNull
  public static ActivityStockBargainingChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBargainingChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that this returns the layout root. A non-null parent only
    // lends LayoutParams, and attaching happens below if asked.
    View root = inflater.inflate(R.layout.activity_stock_bargaining_chip, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups search only the inflated root and its descendants, so views elsewhere in the
    // parent are never matched.
    return bind(root);
  }

  /**
   * Each findViewById result is cast to its field's type on assignment, so a view of the wrong
   * class under a matching id throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityStockBargainingChipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order decides what is reported. If animtorLayout is present but btn_nextStock and view45
      // are both absent, the block is left at btn_nextStock, and only that id is named.
      id = R.id.animtorLayout;
      RelativeLayout animtorLayout = rootView.findViewById(id);
      if (animtorLayout == null) {
        break missingId;
      }

      id = R.id.btn_nextStock;
      ImageButton btnNextStock = rootView.findViewById(id);
      if (btnNextStock == null) {
        break missingId;
      }

      id = R.id.btn_preStock;
      ImageButton btnPreStock = rootView.findViewById(id);
      if (btnPreStock == null) {
        break missingId;
      }

      id = R.id.cancel_navigation_view;
      View cancelNavigationView = rootView.findViewById(id);
      if (cancelNavigationView == null) {
        break missingId;
      }

      id = R.id.constraintLayout43;
      ConstraintLayout constraintLayout43 = rootView.findViewById(id);
      if (constraintLayout43 == null) {
        break missingId;
      }

      id = R.id.imageButton_addToList;
      ImageButton imageButtonAddToList = rootView.findViewById(id);
      if (imageButtonAddToList == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageView_notification_stock_bargaining;
      AppCompatImageView imageViewNotificationStockBargaining = rootView.findViewById(id);
      if (imageViewNotificationStockBargaining == null) {
        break missingId;
      }

      id = R.id.next_stock_hover_imageView;
      ImageView nextStockHoverImageView = rootView.findViewById(id);
      if (nextStockHoverImageView == null) {
        break missingId;
      }

      id = R.id.page_switch_draggableLayout;
      DraggableLayout pageSwitchDraggableLayout = rootView.findViewById(id);
      if (pageSwitchDraggableLayout == null) {
        break missingId;
      }

      id = R.id.previous_stock_hover_imageView;
      ImageView previousStockHoverImageView = rootView.findViewById(id);
      if (previousStockHoverImageView == null) {
        break missingId;
      }

      id = R.id.price_monitor_imageButton;
      ImageButton priceMonitorImageButton = rootView.findViewById(id);
      if (priceMonitorImageButton == null) {
        break missingId;
      }

      id = R.id.price_monitor_new_imageView;
      ImageView priceMonitorNewImageView = rootView.findViewById(id);
      if (priceMonitorNewImageView == null) {
        break missingId;
      }

      id = R.id.quick_navigator_constraintLayout;
      ConstraintLayout quickNavigatorConstraintLayout = rootView.findViewById(id);
      if (quickNavigatorConstraintLayout == null) {
        break missingId;
      }

      id = R.id.stockBargainingChipTeachingStub;
      ViewStub stockBargainingChipTeachingStub = rootView.findViewById(id);
      if (stockBargainingChipTeachingStub == null) {
        break missingId;
      }

      id = R.id.stock_content_viewPager2;
      ViewPager2 stockContentViewPager2 = rootView.findViewById(id);
      if (stockContentViewPager2 == null) {
        break missingId;
      }

      id = R.id.stock_detail_viewPager2;
      ViewPager2 stockDetailViewPager2 = rootView.findViewById(id);
      if (stockDetailViewPager2 == null) {
        break missingId;
      }

      id = R.id.tab_navigation_recyclerView;
      RecyclerView tabNavigationRecyclerView = rootView.findViewById(id);
      if (tabNavigationRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView253;
      TextView textView253 = rootView.findViewById(id);
      if (textView253 == null) {
        break missingId;
      }

      id = R.id.textView_customGroupName;
      TextView textViewCustomGroupName = rootView.findViewById(id);
      if (textViewCustomGroupName == null) {
        break missingId;
      }

      id = R.id.textView_notification_unreadcount_stock_bargaining;
      AutoResizeTextView textViewNotificationUnreadcountStockBargaining = rootView.findViewById(id);
      if (textViewNotificationUnreadcountStockBargaining == null) {
        break missingId;
      }

      id = R.id.toggle_navigator_imageView;
      ImageView toggleNavigatorImageView = rootView.findViewById(id);
      if (toggleNavigatorImageView == null) {
        break missingId;
      }

      id = R.id.view41;
      View view41 = rootView.findViewById(id);
      if (view41 == null) {
        break missingId;
      }

      id = R.id.view42;
      View view42 = rootView.findViewById(id);
      if (view42 == null) {
        break missingId;
      }

      id = R.id.view43;
      View view43 = rootView.findViewById(id);
      if (view43 == null) {
        break missingId;
      }

      id = R.id.view45;
      View view45 = rootView.findViewById(id);
      if (view45 == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup, so a missing view is reported even when
      // the root is not a ConstraintLayout.
      return new ActivityStockBargainingChipBinding((ConstraintLayout) rootView, animtorLayout,
          btnNextStock, btnPreStock, cancelNavigationView, constraintLayout43,
          imageButtonAddToList, imageButtonBack, imageViewNotificationStockBargaining,
          nextStockHoverImageView, pageSwitchDraggableLayout, previousStockHoverImageView,
          priceMonitorImageButton, priceMonitorNewImageView, quickNavigatorConstraintLayout,
          stockBargainingChipTeachingStub, stockContentViewPager2, stockDetailViewPager2,
          tabNavigationRecyclerView, tabs, textView253, textViewCustomGroupName,
          textViewNotificationUnreadcountStockBargaining, toggleNavigatorImageView, view41, view42,
          view43, view45);
    }
    // id is whatever was assigned before the failing lookup. getResourceName expands it to the
    // package:type/entry form, for example ending in id/btn_nextStock in the case above, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes through inflate to the caller; its text is the
    // fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
