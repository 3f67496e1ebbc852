/*
 * Wraps the award-record page layout so callers get typed references to its empty-state
 * ConstraintLayout and its RecyclerView instead of looking them up by id. Both inflate overloads
 * end in bind, which finds each child once and throws with the resource name of the first view it
 * cannot find. The object only holds these references and keeps no other state.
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

public final class FragmentAwardRecordPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout noItemConstrainLayout;

  @NonNull
  public final RecyclerView prizeRecyclerView;

  private FragmentAwardRecordPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noItemConstrainLayout, @NonNull RecyclerView prizeRecyclerView) {
    this.rootView = rootView;
    this.noItemConstrainLayout = noItemConstrainLayout;
    this.prizeRecyclerView = prizeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes get no parent to resolve against and
   * the view stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentAwardRecordPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAwardRecordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent, and
    // bind would then receive the parent instead of the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_award_record_page, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent despite the @Nullable annotation, or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAwardRecordPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing only the first one is
    // reported.
    missingId: {
      id = R.id.no_item_constrainLayout;
      ConstraintLayout noItemConstrainLayout = rootView.findViewById(id);
      if (noItemConstrainLayout == null) {
        break missingId;
      }

      id = R.id.prize_recyclerView;
      RecyclerView prizeRecyclerView = rootView.findViewById(id);
      if (prizeRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new FragmentAwardRecordPageBinding((ConstraintLayout) rootView, noItemConstrainLayout,
          prizeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
