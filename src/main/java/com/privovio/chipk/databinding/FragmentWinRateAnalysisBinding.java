/*
 * Wraps the fragment_win_rate_analysis layout in references to two TextViews and a RecyclerView
 * under a ConstraintLayout root. inflate turns the layout resource into a view tree and hands its
 * root to bind. bind finds each view by id in declaration order and throws on the first one
 * absent, so every field of a built object is non-null.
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

public final class FragmentWinRateAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView winRateInfomationTextView;

  @NonNull
  public final RecyclerView winRateRecyclerView;

  @NonNull
  public final TextView winRateUpdateTimeTextView;

  private FragmentWinRateAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView winRateInfomationTextView, @NonNull RecyclerView winRateRecyclerView,
      @NonNull TextView winRateUpdateTimeTextView) {
    this.rootView = rootView;
    this.winRateInfomationTextView = winRateInfomationTextView;
    this.winRateRecyclerView = winRateRecyclerView;
    this.winRateUpdateTimeTextView = winRateUpdateTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWinRateAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWinRateAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the inflated root, not the parent, is what bind searches and
    // casts. attachToParent true then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_win_rate_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWinRateAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, and a null result breaks out with id naming that view.
    // For example, a layout lacking only win_rate_update_time_textView gets past the first two
    // lookups and reports that id.
    missingId: {
      id = R.id.win_rate_infomation_textView;
      TextView winRateInfomationTextView = rootView.findViewById(id);
      if (winRateInfomationTextView == null) {
        break missingId;
      }

      id = R.id.win_rate_recyclerView;
      RecyclerView winRateRecyclerView = rootView.findViewById(id);
      if (winRateRecyclerView == null) {
        break missingId;
      }

      id = R.id.win_rate_update_time_textView;
      TextView winRateUpdateTimeTextView = rootView.findViewById(id);
      if (winRateUpdateTimeTextView == null) {
        break missingId;
      }

      return new FragmentWinRateAnalysisBinding((ConstraintLayout) rootView,
          winRateInfomationTextView, winRateRecyclerView, winRateUpdateTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
