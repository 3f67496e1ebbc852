/*
 * Wraps the fragment_user_pick_strategy layout in typed references: a button, a floating action
 * button, a LinearLayout, a TextView, a TabLayout and a ViewPager found by id. It also holds the
 * ConstraintLayout root, exposed twice, through getRoot and as a named field. inflate builds the
 * tree from the layout resource and passes its root to bind. bind checks the views in declaration
 * order and throws naming the first one absent, so a constructed object never holds a null view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentUserPickStrategyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonTeachChipkPickCondition;

  @NonNull
  public final FloatingActionButton checkPickStrategyFab;

  /**
   * Holds the same object as the private root, not a separate child, because bind assigns it from
   * the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout customGroupStockContainerConstraintLayout;

  @NonNull
  public final LinearLayout layoutNoChipkPickCondition;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TabLayout userPickStrategyTabLayout;

  @NonNull
  public final ViewPager userPickStrategyViewpager;

  private FragmentUserPickStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonTeachChipkPickCondition,
      @NonNull FloatingActionButton checkPickStrategyFab,
      @NonNull ConstraintLayout customGroupStockContainerConstraintLayout,
      @NonNull LinearLayout layoutNoChipkPickCondition, @NonNull TextView textView,
      @NonNull TabLayout userPickStrategyTabLayout, @NonNull ViewPager userPickStrategyViewpager) {
    this.rootView = rootView;
    this.buttonTeachChipkPickCondition = buttonTeachChipkPickCondition;
    this.checkPickStrategyFab = checkPickStrategyFab;
    this.customGroupStockContainerConstraintLayout = customGroupStockContainerConstraintLayout;
    this.layoutNoChipkPickCondition = layoutNoChipkPickCondition;
    this.textView = textView;
    this.userPickStrategyTabLayout = userPickStrategyTabLayout;
    this.userPickStrategyViewpager = userPickStrategyViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPickStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPickStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, which bind
    // needs, while a given parent still lends its layout params. When attachToParent is true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_user_pick_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPickStrategyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id just tried. For example, if the tab layout is absent, the button and the fab
    // are found, id ends as user_pick_strategy_TabLayout, and the message names it.
    missingId: {
      id = R.id.button_teach_chipk_pick_condition;
      Button buttonTeachChipkPickCondition = rootView.findViewById(id);
      if (buttonTeachChipkPickCondition == null) {
        break missingId;
      }

      id = R.id.check_pick_strategy_Fab;
      FloatingActionButton checkPickStrategyFab = rootView.findViewById(id);
      if (checkPickStrategyFab == null) {
        break missingId;
      }

      // There is no lookup here, so this step cannot hit the missing-view path. A root that is not
      // a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout customGroupStockContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.layout_no_chipk_pick_condition;
      LinearLayout layoutNoChipkPickCondition = rootView.findViewById(id);
      if (layoutNoChipkPickCondition == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.user_pick_strategy_TabLayout;
      TabLayout userPickStrategyTabLayout = rootView.findViewById(id);
      if (userPickStrategyTabLayout == null) {
        break missingId;
      }

      id = R.id.user_pick_strategy_Viewpager;
      ViewPager userPickStrategyViewpager = rootView.findViewById(id);
      if (userPickStrategyViewpager == null) {
        break missingId;
      }

      return new FragmentUserPickStrategyBinding((ConstraintLayout) rootView,
          buttonTeachChipkPickCondition, checkPickStrategyFab,
          customGroupStockContainerConstraintLayout, layoutNoChipkPickCondition, textView,
          userPickStrategyTabLayout, userPickStrategyViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
