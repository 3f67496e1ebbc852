/*
 * Binds the referral reward layout. inflate builds activity_referral_reward and passes its root to
 * bind, which resolves five required children by id in order and throws on the first one that is
 * absent. The title bar is an include, so the view found for it is wrapped in an
 * IncludeTitleBarBinding and stored as that nested binding rather than as a plain view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityReferralRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View referralRewardDecoView;

  @NonNull
  public final TextView referralRewardHintTextView;

  @NonNull
  public final TabLayout referralRewardTabLayout;

  /**
   * Holds the nested binding, not the include's root view; the include's own children are reached
   * through it.
   */
  @NonNull
  public final IncludeTitleBarBinding referralRewardTitleInclude;

  @NonNull
  public final ViewPager2 referralRewardViewPager2;

  private ActivityReferralRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View referralRewardDecoView, @NonNull TextView referralRewardHintTextView,
      @NonNull TabLayout referralRewardTabLayout,
      @NonNull IncludeTitleBarBinding referralRewardTitleInclude,
      @NonNull ViewPager2 referralRewardViewPager2) {
    this.rootView = rootView;
    this.referralRewardDecoView = referralRewardDecoView;
    this.referralRewardHintTextView = referralRewardHintTextView;
    this.referralRewardTabLayout = referralRewardTabLayout;
    this.referralRewardTitleInclude = referralRewardTitleInclude;
    this.referralRewardViewPager2 = referralRewardViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams and attaching happens below. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_referral_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralRewardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.referral_reward_deco_view;
      View referralRewardDecoView = rootView.findViewById(id);
      if (referralRewardDecoView == null) {
        break missingId;
      }

      id = R.id.referral_reward_hint_textView;
      TextView referralRewardHintTextView = rootView.findViewById(id);
      if (referralRewardHintTextView == null) {
        break missingId;
      }

      id = R.id.referral_reward_tabLayout;
      TabLayout referralRewardTabLayout = rootView.findViewById(id);
      if (referralRewardTabLayout == null) {
        break missingId;
      }

      id = R.id.referral_reward_title_include;
      // An id on an include tag is applied to the included layout's root, so this finds that root.
      // It is read as a plain View because the included layout decides its type.
      View referralRewardTitleInclude = rootView.findViewById(id);
      if (referralRewardTitleInclude == null) {
        break missingId;
      }
      // The nested bind runs before the referral_reward_viewPager2 lookup, so any failure it
      // raises comes ahead of a missing pager.
      IncludeTitleBarBinding binding_referralRewardTitleInclude = IncludeTitleBarBinding.bind(referralRewardTitleInclude);

      id = R.id.referral_reward_viewPager2;
      ViewPager2 referralRewardViewPager2 = rootView.findViewById(id);
      if (referralRewardViewPager2 == null) {
        break missingId;
      }

      return new ActivityReferralRewardBinding((ConstraintLayout) rootView,
          referralRewardDecoView, referralRewardHintTextView, referralRewardTabLayout,
          binding_referralRewardTitleInclude, referralRewardViewPager2);
    }
    // id still holds the first lookup that failed; for example, with the tab layout missing it
    // names referral_reward_tabLayout, and the title and pager are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
