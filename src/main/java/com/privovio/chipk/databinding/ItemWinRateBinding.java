/*
 * Binds the item_win_rate layout, a LinearLayout root holding a period label, a bar inside its own
 * ConstraintLayout container, and a rate label. inflate creates the tree and bind resolves the
 * four children by id, constructing the binding only when none is missing. If any is missing, bind
 * throws a NullPointerException that names the absent id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemWinRateBinding implements ViewBinding {
  /**
   * Unlike most roots nearby, this one is a LinearLayout. bind casts to that type, so the layout's
   * top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and non-null once built, because bind checks every lookup
   * before calling the constructor.
   */
  @NonNull
  public final TextView periodNameTextView;

  @NonNull
  public final ConstraintLayout winRateBarContainerConstraintLayout;

  @NonNull
  public final View winRateBarView;

  @NonNull
  public final TextView winRateTextView;

  private ItemWinRateBinding(@NonNull LinearLayout rootView, @NonNull TextView periodNameTextView,
      @NonNull ConstraintLayout winRateBarContainerConstraintLayout,
      @NonNull View winRateBarView, @NonNull TextView winRateTextView) {
    this.rootView = rootView;
    this.periodNameTextView = periodNameTextView;
    this.winRateBarContainerConstraintLayout = winRateBarContainerConstraintLayout;
    this.winRateBarView = winRateBarView;
    this.winRateTextView = winRateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWinRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWinRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root. When attachToParent is true,
    // the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_win_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWinRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the error lines, carrying its id in the id
    // variable.
    missingId: {
      id = R.id.period_name_textView;
      TextView periodNameTextView = rootView.findViewById(id);
      if (periodNameTextView == null) {
        break missingId;
      }

      id = R.id.win_rate_bar_container_constraintLayout;
      ConstraintLayout winRateBarContainerConstraintLayout = rootView.findViewById(id);
      if (winRateBarContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.win_rate_bar_view;
      View winRateBarView = rootView.findViewById(id);
      if (winRateBarView == null) {
        break missingId;
      }

      id = R.id.win_rate_textView;
      TextView winRateTextView = rootView.findViewById(id);
      if (winRateTextView == null) {
        break missingId;
      }

      // All four lookups succeeded by this point.
      return new ItemWinRateBinding((LinearLayout) rootView, periodNameTextView,
          winRateBarContainerConstraintLayout, winRateBarView, winRateTextView);
    }
    // For example, if period_name_textView is found but win_rate_bar_container_constraintLayout is
    // not, the message names the container id; win_rate_bar_view is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
