/*
 * Wraps the reward page layout's root ConstraintLayout and its single RecyclerView so callers
 * reach them through typed fields instead of doing their own lookups. Both inflate overloads end
 * in bind, which finds the list by id and only then builds the object through the private
 * constructor, so every instance holds non-null views.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentHeadLoginRewardPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rewardRecyclerView;

  private FragmentHeadLoginRewardPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rewardRecyclerView) {
    this.rootView = rootView;
    this.rewardRecyclerView = rewardRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeadLoginRewardPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadLoginRewardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_head_login_reward_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeadLoginRewardPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.reward_recyclerView;
      RecyclerView rewardRecyclerView = rootView.findViewById(id);
      if (rewardRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHeadLoginRewardPageBinding((ConstraintLayout) rootView, rewardRecyclerView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
