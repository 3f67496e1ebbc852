/*
 * Binds the welcome screen: a ConstraintLayout root holding login and register text views, a next
 * image, a nested register ConstraintLayout, a TabLayout and a ViewPager. Both inflate overloads
 * load R.layout.activity_welcome and pass the root to bind, which resolves the six children in a
 * fixed order. bind either constructs the binding or throws with the first ID it could not find.
 * The tab layout and pager are exposed as separate fields, and nothing in this class connects them
 * to each other.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Final public fields let callers configure the views but not replace them; all are non-null
 * because bind constructs only after every lookup succeeds.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loginWelcomeTextView;

  @NonNull
  public final ImageView nextImageView;

  @NonNull
  public final ConstraintLayout registerWelcomeConstraintLayout;

  @NonNull
  public final TextView registerWelcomeTextView;

  @NonNull
  public final TabLayout welcomeTabLayout;

  @NonNull
  public final ViewPager welcomeViewPager;

  /**
   * Private, so bind is the only source of instances; arguments are stored without further checks.
   */
  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loginWelcomeTextView, @NonNull ImageView nextImageView,
      @NonNull ConstraintLayout registerWelcomeConstraintLayout,
      @NonNull TextView registerWelcomeTextView, @NonNull TabLayout welcomeTabLayout,
      @NonNull ViewPager welcomeViewPager) {
    this.rootView = rootView;
    this.loginWelcomeTextView = loginWelcomeTextView;
    this.nextImageView = nextImageView;
    this.registerWelcomeConstraintLayout = registerWelcomeConstraintLayout;
    this.registerWelcomeTextView = registerWelcomeTextView;
    this.welcomeTabLayout = welcomeTabLayout;
    this.welcomeViewPager = welcomeViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no parent layout params and stays detached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned, with layout params from the
    // parent when one is given.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // With a true flag, the parent must be non-null; otherwise addView throws NullPointerException
    // and no binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The block exits early on the first null lookup, leaving id set to that view's ID for the
    // error message.
    missingId: {
      // The order here sets which view is named when several are missing: without both the login
      // text and the ViewPager, only the login text is reported.
      id = R.id.login_welcome_textView;
      TextView loginWelcomeTextView = rootView.findViewById(id);
      if (loginWelcomeTextView == null) {
        break missingId;
      }

      id = R.id.next_imageView;
      ImageView nextImageView = rootView.findViewById(id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.register_welcome_constraintLayout;
      ConstraintLayout registerWelcomeConstraintLayout = rootView.findViewById(id);
      if (registerWelcomeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.register_welcome_textView;
      TextView registerWelcomeTextView = rootView.findViewById(id);
      if (registerWelcomeTextView == null) {
        break missingId;
      }

      id = R.id.welcome_tabLayout;
      TabLayout welcomeTabLayout = rootView.findViewById(id);
      if (welcomeTabLayout == null) {
        break missingId;
      }

      id = R.id.welcome_viewPager;
      // The ViewPager is the last lookup, so it is reported only when all earlier views exist.
      ViewPager welcomeViewPager = rootView.findViewById(id);
      if (welcomeViewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout at this point, so a different root type throws
      // ClassCastException after the lookups.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, loginWelcomeTextView,
          nextImageView, registerWelcomeConstraintLayout, registerWelcomeTextView, welcomeTabLayout,
          welcomeViewPager);
    }
    // getResourceName maps the missing ID to its package:type/entry name for the exception text.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
