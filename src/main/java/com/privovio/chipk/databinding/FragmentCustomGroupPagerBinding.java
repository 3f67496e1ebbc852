/*
 * Gives typed references to the views of the fragment_custom_group_pager layout, so callers reach
 * them without their own lookups. Callers go through an inflate overload, which inflates the
 * layout and passes its root to bind. bind looks up each required view by ID under that root. It
 * then either builds an instance through the private constructor or throws naming the first ID it
 * could not find. Every field is final and set once, so one instance maps to exactly one inflated
 * view tree, whose top-level CoordinatorLayout getRoot returns.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements the androidx ViewBinding interface, whose one method, getRoot, is overridden below
 * with a narrower CoordinatorLayout return type, so callers need no cast.
 */
public final class FragmentCustomGroupPagerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the root view to CoordinatorLayout, so a
   * layout whose top-level element is another type fails with ClassCastException when the instance
   * is built.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton changeLayoutFloatingActionButton;

  @NonNull
  public final LinearLayout changeLayoutLinearLayout;

  @NonNull
  public final FloatingActionButton changePeriodFloatingActionButton;

  @NonNull
  public final LinearLayout changePeriodLinearLayout;

  @NonNull
  public final FloatingActionButton changeSortFloatingActionButton;

  @NonNull
  public final LinearLayout changeSortLinearLayout;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup; the same holds for
   * the other two click views and view38 through view40.
   */
  @NonNull
  public final View clickExpandCountdownEventView;

  @NonNull
  public final View clickExpandDailyEventView;

  @NonNull
  public final View clickExpandEventView;

  @NonNull
  public final ImageView closeCollapseDailyEventImageView;

  @NonNull
  public final ImageView closeCollapseEventImageView;

  @NonNull
  public final ImageView closeExpandCountdownEventImageView;

  @NonNull
  public final ImageView closeExpandDailyEventImageView;

  @NonNull
  public final ImageView closeExpandEventImageView;

  @NonNull
  public final ConstraintLayout collapseDailyEventConstraintLayout;

  @NonNull
  public final ImageView collapseDailyEventImageView;

  @NonNull
  public final ConstraintLayout collapseEventConstraintLayout;

  @NonNull
  public final ImageView collapseEventImageView;

  /**
   * A FrameLayout reference only; nothing in this class adds or replaces children, so filling the
   * container is up to callers.
   */
  @NonNull
  public final FrameLayout customGroupForumContainerFrameLayout;

  @NonNull
  public final ConstraintLayout customGroupStockContainerConstraintLayout;

  /**
   * A Material TabLayout; this class does not connect it to viewpagerCustomGroup, so any syncing
   * of tabs to pages must be done by callers.
   */
  @NonNull
  public final TabLayout customGroupTabLayout;

  @NonNull
  public final ConstraintLayout dailyEventConstraintLayout;

  @NonNull
  public final FloatingActionButton editCustomGroupFloatingActionButton;

  @NonNull
  public final LinearLayout editCustomGroupLinearLayout;

  @NonNull
  public final ConstraintLayout eventConstraintLayout;

  @NonNull
  public final ConstraintLayout expandCountdownEventConstraintLayout;

  @NonNull
  public final ImageView expandCountdownEventImageView;

  @NonNull
  public final ConstraintLayout expandDailyEventConstraintLayout;

  @NonNull
  public final ImageView expandDailyEventImageView;

  @NonNull
  public final ConstraintLayout expandEventConstraintLayout;

  @NonNull
  public final ImageView expandEventImageView;

  @NonNull
  public final TextView foldDailyEventTextView;

  @NonNull
  public final TextView foldEventCountdownTextView;

  @NonNull
  public final TextView foldEventTextView;

  /**
   * A TextSwitcher, which animates between its two children when its text changes. This class sets
   * no text and no view factory, so callers must do both before the hour, minute and second
   * switchers show anything.
   */
  @NonNull
  public final TextSwitcher hourCountdownTextSwitcher;

  @NonNull
  public final FloatingActionButton menuFloatingActionButton;

  @NonNull
  public final TextSwitcher minuteCountdownTextSwitcher;

  /**
   * A LottieAnimationView from the Lottie library; only the reference is held here, so loading,
   * starting and stopping the animation is done elsewhere.
   */
  @NonNull
  public final LottieAnimationView mouseLottieView;

  @NonNull
  public final TextSwitcher secondCountdownTextSwitcher;

  /**
   * Set once in the constructor like every field, and never null after it, because bind creates an
   * instance only after each lookup has returned a view.
   */
  @NonNull
  public final TextView textView214;

  @NonNull
  public final TextView textView222;

  @NonNull
  public final TextView textView224;

  @NonNull
  public final TextView textView227;

  @NonNull
  public final TextView textView228;

  @NonNull
  public final View view38;

  @NonNull
  public final View view39;

  @NonNull
  public final View view40;

  /**
   * A ViewPager2 with no adapter set here; pages appear only after callers attach one.
   */
  @NonNull
  public final ViewPager2 viewpagerCustomGroup;

  /**
   * Private so that bind is the only way to create an instance, which keeps every argument past
   * its null check. The parameter order must match the call in bind exactly. Many parameters share
   * a type, such as ImageView or ConstraintLayout, so a swapped pair would still compile but would
   * bind the wrong view to a field.
   */
  private FragmentCustomGroupPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton changeLayoutFloatingActionButton,
      @NonNull LinearLayout changeLayoutLinearLayout,
      @NonNull FloatingActionButton changePeriodFloatingActionButton,
      @NonNull LinearLayout changePeriodLinearLayout,
      @NonNull FloatingActionButton changeSortFloatingActionButton,
      @NonNull LinearLayout changeSortLinearLayout, @NonNull View clickExpandCountdownEventView,
      @NonNull View clickExpandDailyEventView, @NonNull View clickExpandEventView,
      @NonNull ImageView closeCollapseDailyEventImageView,
      @NonNull ImageView closeCollapseEventImageView,
      @NonNull ImageView closeExpandCountdownEventImageView,
      @NonNull ImageView closeExpandDailyEventImageView,
      @NonNull ImageView closeExpandEventImageView,
      @NonNull ConstraintLayout collapseDailyEventConstraintLayout,
      @NonNull ImageView collapseDailyEventImageView,
      @NonNull ConstraintLayout collapseEventConstraintLayout,
      @NonNull ImageView collapseEventImageView,
      @NonNull FrameLayout customGroupForumContainerFrameLayout,
      @NonNull ConstraintLayout customGroupStockContainerConstraintLayout,
      @NonNull TabLayout customGroupTabLayout,
      @NonNull ConstraintLayout dailyEventConstraintLayout,
      @NonNull FloatingActionButton editCustomGroupFloatingActionButton,
      @NonNull LinearLayout editCustomGroupLinearLayout,
      @NonNull ConstraintLayout eventConstraintLayout,
      @NonNull ConstraintLayout expandCountdownEventConstraintLayout,
      @NonNull ImageView expandCountdownEventImageView,
      @NonNull ConstraintLayout expandDailyEventConstraintLayout,
      @NonNull ImageView expandDailyEventImageView,
      @NonNull ConstraintLayout expandEventConstraintLayout,
      @NonNull ImageView expandEventImageView, @NonNull TextView foldDailyEventTextView,
      @NonNull TextView foldEventCountdownTextView, @NonNull TextView foldEventTextView,
      @NonNull TextSwitcher hourCountdownTextSwitcher,
      @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull TextSwitcher minuteCountdownTextSwitcher,
      @NonNull LottieAnimationView mouseLottieView,
      @NonNull TextSwitcher secondCountdownTextSwitcher, @NonNull TextView textView214,
      @NonNull TextView textView222, @NonNull TextView textView224, @NonNull TextView textView227,
      @NonNull TextView textView228, @NonNull View view38, @NonNull View view39,
      @NonNull View view40, @NonNull ViewPager2 viewpagerCustomGroup) {
    // Plain stores only; no view is styled, measured or given a listener during construction.
    this.rootView = rootView;
    this.changeLayoutFloatingActionButton = changeLayoutFloatingActionButton;
    this.changeLayoutLinearLayout = changeLayoutLinearLayout;
    this.changePeriodFloatingActionButton = changePeriodFloatingActionButton;
    this.changePeriodLinearLayout = changePeriodLinearLayout;
    this.changeSortFloatingActionButton = changeSortFloatingActionButton;
    this.changeSortLinearLayout = changeSortLinearLayout;
    this.clickExpandCountdownEventView = clickExpandCountdownEventView;
    this.clickExpandDailyEventView = clickExpandDailyEventView;
    this.clickExpandEventView = clickExpandEventView;
    this.closeCollapseDailyEventImageView = closeCollapseDailyEventImageView;
    this.closeCollapseEventImageView = closeCollapseEventImageView;
    this.closeExpandCountdownEventImageView = closeExpandCountdownEventImageView;
    this.closeExpandDailyEventImageView = closeExpandDailyEventImageView;
    this.closeExpandEventImageView = closeExpandEventImageView;
    this.collapseDailyEventConstraintLayout = collapseDailyEventConstraintLayout;
    this.collapseDailyEventImageView = collapseDailyEventImageView;
    this.collapseEventConstraintLayout = collapseEventConstraintLayout;
    this.collapseEventImageView = collapseEventImageView;
    this.customGroupForumContainerFrameLayout = customGroupForumContainerFrameLayout;
    this.customGroupStockContainerConstraintLayout = customGroupStockContainerConstraintLayout;
    this.customGroupTabLayout = customGroupTabLayout;
    this.dailyEventConstraintLayout = dailyEventConstraintLayout;
    this.editCustomGroupFloatingActionButton = editCustomGroupFloatingActionButton;
    this.editCustomGroupLinearLayout = editCustomGroupLinearLayout;
    this.eventConstraintLayout = eventConstraintLayout;
    this.expandCountdownEventConstraintLayout = expandCountdownEventConstraintLayout;
    this.expandCountdownEventImageView = expandCountdownEventImageView;
    this.expandDailyEventConstraintLayout = expandDailyEventConstraintLayout;
    this.expandDailyEventImageView = expandDailyEventImageView;
    this.expandEventConstraintLayout = expandEventConstraintLayout;
    this.expandEventImageView = expandEventImageView;
    this.foldDailyEventTextView = foldDailyEventTextView;
    this.foldEventCountdownTextView = foldEventCountdownTextView;
    this.foldEventTextView = foldEventTextView;
    this.hourCountdownTextSwitcher = hourCountdownTextSwitcher;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.minuteCountdownTextSwitcher = minuteCountdownTextSwitcher;
    this.mouseLottieView = mouseLottieView;
    this.secondCountdownTextSwitcher = secondCountdownTextSwitcher;
    this.textView214 = textView214;
    this.textView222 = textView222;
    this.textView224 = textView224;
    this.textView227 = textView227;
    this.textView228 = textView228;
    this.view38 = view38;
    this.view39 = view39;
    this.view40 = view40;
    this.viewpagerCustomGroup = viewpagerCustomGroup;
  }

  /**
   * Returns the same CoordinatorLayout object that bind received, which is the view a fragment
   * returns as its content.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // No lookup or allocation happens here, so repeated calls are cheap and always yield the same
    // object.
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater ignores
   * the root element's layout_ attributes, and the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentCustomGroupPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The three-argument overload handles the null parent because its addView branch runs only
    // when attachToParent is true.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from it even when nothing is
   * attached. Passing attachToParent as true requires a non-null parent, since parent.addView is
   * then called on it.
   */
  @NonNull
  public static FragmentCustomGroupPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because attaching there makes inflate return the parent
    // rather than the layout's own root, and bind must receive that root.
    View root = inflater.inflate(R.layout.fragment_custom_group_pager, parent, false);
    // Attaching by hand keeps the returned root equal to the inflated layout root in both
    // branches, so getRoot is the same whether or not the view was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so with attachToParent true a layout missing a view throws here while
    // its root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required IDs. findViewById checks rootView itself
   * and then its descendants, and if an ID appears twice the first match found wins.
   */
  @NonNull
  public static FragmentCustomGroupPagerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null, which the error message then names.
    int id;
    // The block's only normal exit is the return at its end, and every failed lookup breaks out of
    // it. Reaching the code after the block therefore always means a view was absent. For example,
    // if change_period_linearLayout is missing, the first three lookups succeed, the fourth breaks
    // with id set to that resource, and none of the later lookups run.
    missingId: {
      // Most IDs come from the com.privovio.chipk.capital R class, while the textView and view IDs
      // below come from this package's R. A view whose ID moves between those R classes must have
      // its reference here updated to match.
      id = com.privovio.chipk.capital.R.id.change_layout_floatingActionButton;
      // findViewById is generic, so the result is cast to the declared type on assignment. A view
      // that has this ID but a different class fails with ClassCastException instead of reaching
      // the null check.
      FloatingActionButton changeLayoutFloatingActionButton = rootView.findViewById(id);
      if (changeLayoutFloatingActionButton == null) {
        break missingId;
      }

      // Lookups follow the field declaration order, so when several views are missing only the
      // first in this order is reported.
      id = com.privovio.chipk.capital.R.id.change_layout_linearLayout;
      LinearLayout changeLayoutLinearLayout = rootView.findViewById(id);
      if (changeLayoutLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_period_floatingActionButton;
      FloatingActionButton changePeriodFloatingActionButton = rootView.findViewById(id);
      if (changePeriodFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_period_linearLayout;
      LinearLayout changePeriodLinearLayout = rootView.findViewById(id);
      if (changePeriodLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_sort_floatingActionButton;
      FloatingActionButton changeSortFloatingActionButton = rootView.findViewById(id);
      if (changeSortFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_sort_linearLayout;
      LinearLayout changeSortLinearLayout = rootView.findViewById(id);
      if (changeSortLinearLayout == null) {
        break missingId;
      }

      // No narrowing cast beyond View here, so this check fails only when nothing under the root
      // carries the ID.
      id = com.privovio.chipk.capital.R.id.click_expand_countdown_event_view;
      View clickExpandCountdownEventView = rootView.findViewById(id);
      if (clickExpandCountdownEventView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.click_expand_daily_event_view;
      View clickExpandDailyEventView = rootView.findViewById(id);
      if (clickExpandDailyEventView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.click_expand_event_view;
      View clickExpandEventView = rootView.findViewById(id);
      if (clickExpandEventView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.close_collapse_daily_event_imageView;
      ImageView closeCollapseDailyEventImageView = rootView.findViewById(id);
      if (closeCollapseDailyEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.close_collapse_event_imageView;
      ImageView closeCollapseEventImageView = rootView.findViewById(id);
      if (closeCollapseEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.close_expand_countdown_event_imageView;
      ImageView closeExpandCountdownEventImageView = rootView.findViewById(id);
      if (closeExpandCountdownEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.close_expand_daily_event_imageView;
      ImageView closeExpandDailyEventImageView = rootView.findViewById(id);
      if (closeExpandDailyEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.close_expand_event_imageView;
      ImageView closeExpandEventImageView = rootView.findViewById(id);
      if (closeExpandEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collapse_daily_event_constraintLayout;
      ConstraintLayout collapseDailyEventConstraintLayout = rootView.findViewById(id);
      if (collapseDailyEventConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collapse_daily_event_imageView;
      ImageView collapseDailyEventImageView = rootView.findViewById(id);
      if (collapseDailyEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collapse_event_constraintLayout;
      ConstraintLayout collapseEventConstraintLayout = rootView.findViewById(id);
      if (collapseEventConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.collapse_event_imageView;
      ImageView collapseEventImageView = rootView.findViewById(id);
      if (collapseEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.custom_group_forum_container_frameLayout;
      FrameLayout customGroupForumContainerFrameLayout = rootView.findViewById(id);
      if (customGroupForumContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.custom_group_stock_container_constraintLayout;
      ConstraintLayout customGroupStockContainerConstraintLayout = rootView.findViewById(id);
      if (customGroupStockContainerConstraintLayout == null) {
        break missingId;
      }

      // The resource name mixes case, so this reference must match the layout's android:id
      // exactly, including the capital T and L.
      id = com.privovio.chipk.capital.R.id.custom_group_TabLayout;
      TabLayout customGroupTabLayout = rootView.findViewById(id);
      if (customGroupTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.daily_event_constraintLayout;
      ConstraintLayout dailyEventConstraintLayout = rootView.findViewById(id);
      if (dailyEventConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.edit_custom_group_floatingActionButton;
      FloatingActionButton editCustomGroupFloatingActionButton = rootView.findViewById(id);
      if (editCustomGroupFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.edit_custom_group_linearLayout;
      LinearLayout editCustomGroupLinearLayout = rootView.findViewById(id);
      if (editCustomGroupLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.event_constraintLayout;
      ConstraintLayout eventConstraintLayout = rootView.findViewById(id);
      if (eventConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expand_countdown_event_constraintLayout;
      ConstraintLayout expandCountdownEventConstraintLayout = rootView.findViewById(id);
      if (expandCountdownEventConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expand_countdown_event_imageView;
      ImageView expandCountdownEventImageView = rootView.findViewById(id);
      if (expandCountdownEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expand_daily_event_constraintLayout;
      ConstraintLayout expandDailyEventConstraintLayout = rootView.findViewById(id);
      if (expandDailyEventConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expand_daily_event_imageView;
      ImageView expandDailyEventImageView = rootView.findViewById(id);
      if (expandDailyEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expand_event_constraintLayout;
      ConstraintLayout expandEventConstraintLayout = rootView.findViewById(id);
      if (expandEventConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expand_event_imageView;
      ImageView expandEventImageView = rootView.findViewById(id);
      if (expandEventImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fold_daily_event_textView;
      TextView foldDailyEventTextView = rootView.findViewById(id);
      if (foldDailyEventTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fold_event_countdown_textView;
      TextView foldEventCountdownTextView = rootView.findViewById(id);
      if (foldEventCountdownTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fold_event_textView;
      TextView foldEventTextView = rootView.findViewById(id);
      if (foldEventTextView == null) {
        break missingId;
      }

      // This and the minute and second lookups cast to TextSwitcher, so each of these IDs must be
      // declared on a TextSwitcher or a subclass of it in the layout.
      id = com.privovio.chipk.capital.R.id.hour_countdown_textSwitcher;
      TextSwitcher hourCountdownTextSwitcher = rootView.findViewById(id);
      if (hourCountdownTextSwitcher == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.minute_countdown_textSwitcher;
      TextSwitcher minuteCountdownTextSwitcher = rootView.findViewById(id);
      if (minuteCountdownTextSwitcher == null) {
        break missingId;
      }

      // Besides being present, the view under this ID must be a LottieAnimationView or a subclass,
      // or the assignment throws ClassCastException.
      id = com.privovio.chipk.capital.R.id.mouse_lottieView;
      LottieAnimationView mouseLottieView = rootView.findViewById(id);
      if (mouseLottieView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.second_countdown_textSwitcher;
      TextSwitcher secondCountdownTextSwitcher = rootView.findViewById(id);
      if (secondCountdownTextSwitcher == null) {
        break missingId;
      }

      // This lookup and the ones through view40 use com.privovio.chipk.R, not the capital R used for
      // the other views.
      id = R.id.textView214;
      TextView textView214 = rootView.findViewById(id);
      if (textView214 == null) {
        break missingId;
      }

      id = R.id.textView222;
      TextView textView222 = rootView.findViewById(id);
      if (textView222 == null) {
        break missingId;
      }

      id = R.id.textView224;
      TextView textView224 = rootView.findViewById(id);
      if (textView224 == null) {
        break missingId;
      }

      id = R.id.textView227;
      TextView textView227 = rootView.findViewById(id);
      if (textView227 == null) {
        break missingId;
      }

      id = R.id.textView228;
      TextView textView228 = rootView.findViewById(id);
      if (textView228 == null) {
        break missingId;
      }

      // As with the other plain View lookups, only the view's presence is checked, not its class.
      id = R.id.view38;
      View view38 = rootView.findViewById(id);
      if (view38 == null) {
        break missingId;
      }

      id = R.id.view39;
      View view39 = rootView.findViewById(id);
      if (view39 == null) {
        break missingId;
      }

      id = R.id.view40;
      View view40 = rootView.findViewById(id);
      if (view40 == null) {
        break missingId;
      }

      // Lookups go back to the capital R here, and this is the last one checked, so a layout
      // missing both this pager and an earlier view reports the earlier view.
      id = com.privovio.chipk.capital.R.id.viewpager_custom_group;
      ViewPager2 viewpagerCustomGroup = rootView.findViewById(id);
      if (viewpagerCustomGroup == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes only after every lookup has passed. A layout with all
      // the IDs but a different root class therefore throws ClassCastException here rather than
      // the missing-view exception below.
      return new FragmentCustomGroupPagerBinding((CoordinatorLayout) rootView,
          changeLayoutFloatingActionButton, changeLayoutLinearLayout,
          changePeriodFloatingActionButton, changePeriodLinearLayout,
          changeSortFloatingActionButton, changeSortLinearLayout, clickExpandCountdownEventView,
          clickExpandDailyEventView, clickExpandEventView, closeCollapseDailyEventImageView,
          closeCollapseEventImageView, closeExpandCountdownEventImageView,
          closeExpandDailyEventImageView, closeExpandEventImageView,
          collapseDailyEventConstraintLayout, collapseDailyEventImageView,
          collapseEventConstraintLayout, collapseEventImageView,
          customGroupForumContainerFrameLayout, customGroupStockContainerConstraintLayout,
          customGroupTabLayout, dailyEventConstraintLayout, editCustomGroupFloatingActionButton,
          editCustomGroupLinearLayout, eventConstraintLayout, expandCountdownEventConstraintLayout,
          expandCountdownEventImageView, expandDailyEventConstraintLayout,
          expandDailyEventImageView, expandEventConstraintLayout, expandEventImageView,
          foldDailyEventTextView, foldEventCountdownTextView, foldEventTextView,
          hourCountdownTextSwitcher, menuFloatingActionButton, minuteCountdownTextSwitcher,
          mouseLottieView, secondCountdownTextSwitcher, textView214, textView222, textView224,
          textView227, textView228, view38, view39, view40, viewpagerCustomGroup);
    }
    // Reached only through a break, so id always holds the ID that failed. getResourceName turns
    // it into the package:type/entry form and throws Resources.NotFoundException if the ID is not
    // among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so neither bind nor inflate declares it. A layout that does not
    // match this class fails at binding time instead of leaving a null field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
