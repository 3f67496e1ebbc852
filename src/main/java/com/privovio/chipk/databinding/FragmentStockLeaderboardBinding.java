/*
 * Binds the leaderboard layout: inflate creates the layout and hands its root to bind. bind
 * resolves an empty-list container, a RecyclerView and one text view by id, and throws with the
 * resource name of the first id it cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentStockLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind finds this alongside the list, but nothing here sets its visibility, so choosing between
   * it and the list is up to callers.
   */
  @NonNull
  public final ConstraintLayout emptyListConstraintLayout;

  @NonNull
  public final RecyclerView leaderboardRecyclerView;

  @NonNull
  public final TextView textView200;

  private FragmentStockLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyListConstraintLayout,
      @NonNull RecyclerView leaderboardRecyclerView, @NonNull TextView textView200) {
    this.rootView = rootView;
    this.emptyListConstraintLayout = emptyListConstraintLayout;
    this.leaderboardRecyclerView = leaderboardRecyclerView;
    this.textView200 = textView200;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the inflater itself never attaches,
   * because it is passed false.
   */
  @NonNull
  public static FragmentStockLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks in the order empty list, RecyclerView, textView200. Example: if only the RecyclerView
   * is absent, id ends as leaderboard_recyclerView and textView200 is never looked up.
   */
  @NonNull
  public static FragmentStockLeaderboardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.empty_list_constraintLayout;
      ConstraintLayout emptyListConstraintLayout = rootView.findViewById(id);
      if (emptyListConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.leaderboard_recyclerView;
      RecyclerView leaderboardRecyclerView = rootView.findViewById(id);
      if (leaderboardRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView200;
      TextView textView200 = rootView.findViewById(id);
      if (textView200 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentStockLeaderboardBinding((ConstraintLayout) rootView,
          emptyListConstraintLayout, leaderboardRecyclerView, textView200);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
