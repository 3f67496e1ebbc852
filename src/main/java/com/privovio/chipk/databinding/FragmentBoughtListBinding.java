/*
 * Binds the bought-list layout, whose root is a FrameLayout, to typed fields for an empty-state
 * LinearLayout and a RecyclerView. The inflate overloads inflate the layout detached, optionally
 * add it to a parent, and then call bind. bind resolves both children in order and stops at the
 * first missing one, naming it in a NullPointerException. Both child ids come from the other
 * module's R class, while the layout itself comes from this module's R.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentBoughtListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyBoughtLayout;

  @NonNull
  public final RecyclerView mediaBoughtRecyclerView;

  private FragmentBoughtListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyBoughtLayout, @NonNull RecyclerView mediaBoughtRecyclerView) {
    this.rootView = rootView;
    this.emptyBoughtLayout = emptyBoughtLayout;
    this.mediaBoughtRecyclerView = mediaBoughtRecyclerView;
  }

  /**
   * Returns the FrameLayout type rather than a plain View, so callers can use FrameLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoughtListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoughtListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated top view; attaching is done
    // separately below when requested.
    View root = inflater.inflate(R.layout.fragment_bought_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoughtListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The layout is looked up in this module's R but its child ids in the other module's R, so a
      // changed id on either side breaks the lookup.
      id = com.privovio.chipk.capital.R.id.empty_bought_layout;
      LinearLayout emptyBoughtLayout = rootView.findViewById(id);
      if (emptyBoughtLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.media_bought_recyclerView;
      RecyclerView mediaBoughtRecyclerView = rootView.findViewById(id);
      if (mediaBoughtRecyclerView == null) {
        break missingId;
      }

      // A layout root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentBoughtListBinding((FrameLayout) rootView, emptyBoughtLayout,
          mediaBoughtRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
