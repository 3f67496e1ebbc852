/*
 * Holds typed references to the five views of the activity_intro layout, rooted at a
 * ConstraintLayout: a TabLayout, a ViewPager, an ImageView and two TextViews. inflate creates the
 * tree and hands its root to bind. bind finds each view by ID and either builds the instance or
 * throws a NullPointerException naming the first ID that was not found.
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

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout introTabLayout;

  @NonNull
  public final ViewPager introViewPager;

  @NonNull
  public final ImageView nextStepImageView;

  @NonNull
  public final TextView nextStepTextView;

  @NonNull
  public final TextView skipTextView;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout introTabLayout, @NonNull ViewPager introViewPager,
      @NonNull ImageView nextStepImageView, @NonNull TextView nextStepTextView,
      @NonNull TextView skipTextView) {
    this.rootView = rootView;
    this.introTabLayout = introTabLayout;
    this.introViewPager = introViewPager;
    this.nextStepImageView = nextStepImageView;
    this.nextStepTextView = nextStepTextView;
    this.skipTextView = skipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the layout's own root. A parent, if given, only
    // provides LayoutParams and is attached to in the next step. Passing attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it names the view that was missing.
    int id;
    missingId: {
      // All IDs here come from com.privovio.chipk.capital.R, while the layout comes from
      // com.privovio.chipk.R.
      id = com.privovio.chipk.capital.R.id.intro_tabLayout;
      TabLayout introTabLayout = rootView.findViewById(id);
      if (introTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.intro_viewPager;
      ViewPager introViewPager = rootView.findViewById(id);
      if (introViewPager == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.next_step_imageView;
      ImageView nextStepImageView = rootView.findViewById(id);
      if (nextStepImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.next_step_textView;
      TextView nextStepTextView = rootView.findViewById(id);
      if (nextStepTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.skip_textView;
      TextView skipTextView = rootView.findViewById(id);
      if (skipTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, unlike the LinearLayout roots the
      // other bindings here expect. A mismatch throws ClassCastException.
      return new ActivityIntroBinding((ConstraintLayout) rootView, introTabLayout, introViewPager,
          nextStepImageView, nextStepTextView, skipTextView);
    }
    // Example: if skip_textView is the only missing view, the first four lookups succeed and id is
    // left at com.privovio.chipk.capital.R.id.skip_textView. The message then ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
