/*
 * Binds the fragment_forum_notification layout, exposing a recycler, a swipe-refresh container and
 * an included layout wrapped as IncludeEventBinding. The inflate overloads inflate the layout and
 * delegate to bind, which looks up three ids in order and throws, naming the first one missing;
 * only when all three exist is the binding created.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentForumNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding over the included layout, so its inner views are reached through this object's own
   * fields.
   */
  @NonNull
  public final IncludeEventBinding emptyInclude;

  @NonNull
  public final RecyclerView notificationRecyclerView;

  @NonNull
  public final SwipeRefreshLayout notificationSwipeRefreshLayout;

  /**
   * Private constructor; bind is its only caller, after every lookup succeeded.
   */
  private FragmentForumNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeEventBinding emptyInclude,
      @NonNull RecyclerView notificationRecyclerView,
      @NonNull SwipeRefreshLayout notificationSwipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyInclude = emptyInclude;
    this.notificationRecyclerView = notificationRecyclerView;
    this.notificationSwipeRefreshLayout = notificationSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: nothing is attached, and the caller adds getRoot where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forum_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The include's view is found by its include id and must exist before it can be wrapped.
      id = com.privovio.chipk.capital.R.id.empty_include;
      View emptyInclude = rootView.findViewById(id);
      if (emptyInclude == null) {
        break missingId;
      }
      IncludeEventBinding binding_emptyInclude = IncludeEventBinding.bind(emptyInclude);

      id = com.privovio.chipk.capital.R.id.notification_recyclerView;
      RecyclerView notificationRecyclerView = rootView.findViewById(id);
      if (notificationRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.notification_swipeRefreshLayout;
      SwipeRefreshLayout notificationSwipeRefreshLayout = rootView.findViewById(id);
      if (notificationSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentForumNotificationBinding((ConstraintLayout) rootView, binding_emptyInclude,
          notificationRecyclerView, notificationSwipeRefreshLayout);
    }
    // For instance, if notification_swipeRefreshLayout is absent, the two earlier lookups have
    // passed and id holds that last id, so the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
