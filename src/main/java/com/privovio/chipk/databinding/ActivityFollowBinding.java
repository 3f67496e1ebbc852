/*
 * Inflates the follow screen layout and binds its back button, channel name, container, tab strip
 * and pager into final fields. inflate builds the tree and passes its root to bind. bind looks up
 * each view in turn and builds the binding only when all of them are found; otherwise it throws,
 * naming the first id that was missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView channelNameTextView;

  @NonNull
  public final ConstraintLayout constraintLayout34;

  @NonNull
  public final TabLayout followTabLayout;

  /**
   * The pager and the tab layout above are only bound here; the code that connects them is not
   * part of this class.
   */
  @NonNull
  public final ViewPager2 followViewPager2;

  private ActivityFollowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView channelNameTextView, @NonNull ConstraintLayout constraintLayout34,
      @NonNull TabLayout followTabLayout, @NonNull ViewPager2 followViewPager2) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.channelNameTextView = channelNameTextView;
    this.constraintLayout34 = constraintLayout34;
    this.followTabLayout = followTabLayout;
    this.followViewPager2 = followViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; the parent, which
    // must be non-null if attachToParent is true, only supplies layout params before addView.
    View root = inflater.inflate(R.layout.activity_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and a break jumps past the constructor to the throw below;
    // id keeps the last id tried.
    missingId: {
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.channel_name_textView;
      TextView channelNameTextView = rootView.findViewById(id);
      if (channelNameTextView == null) {
        break missingId;
      }

      // This id comes from com.privovio.chipk.R, while the others come from the capital package's
      // resource class.
      id = R.id.constraintLayout34;
      ConstraintLayout constraintLayout34 = rootView.findViewById(id);
      if (constraintLayout34 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.follow_tabLayout;
      TabLayout followTabLayout = rootView.findViewById(id);
      if (followTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.follow_viewPager2;
      ViewPager2 followViewPager2 = rootView.findViewById(id);
      if (followViewPager2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all lookups have passed.
      return new ActivityFollowBinding((ConstraintLayout) rootView, backImageView, channelNameTextView,
          constraintLayout34, followTabLayout, followViewPager2);
    }
    // For example, if follow_tabLayout is absent, the message ends with
    // package:id/follow_tabLayout, and the pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
