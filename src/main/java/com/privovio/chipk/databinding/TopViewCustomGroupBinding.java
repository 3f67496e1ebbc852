/*
 * Gives typed access to the buttons and guidelines of the top_view_custom_group layout, whose top
 * view must be a ConstraintLayout. inflate builds the view tree and passes its top view to bind,
 * which looks up each required id in order and throws a NullPointerException naming the first one
 * it cannot find; only a complete set of lookups produces a binding.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class TopViewCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline19;

  @NonNull
  public final Guideline guideline20;

  @NonNull
  public final Button mainPageActivityButtonAfterMarket;

  @NonNull
  public final Button mainPageActivityButtonForum;

  @NonNull
  public final Button mainPageActivityButtonRealTime;

  /**
   * Private, and bind is its only caller; because the buttons share one type and the guidelines
   * another, arguments swapped in that call would still compile.
   */
  private TopViewCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull Guideline guideline19, @NonNull Guideline guideline20,
      @NonNull Button mainPageActivityButtonAfterMarket,
      @NonNull Button mainPageActivityButtonForum,
      @NonNull Button mainPageActivityButtonRealTime) {
    this.rootView = rootView;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.guideline19 = guideline19;
    this.guideline20 = guideline20;
    this.mainPageActivityButtonAfterMarket = mainPageActivityButtonAfterMarket;
    this.mainPageActivityButtonForum = mainPageActivityButtonForum;
    this.mainPageActivityButtonRealTime = mainPageActivityButtonRealTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopViewCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout params for the top view, leaving that to
    // whoever adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopViewCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can make matching layout params; attachment happens
    // below, so bind always gets the inflated top view. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.top_view_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same early-exit pattern as the other binding: the labeled block breaks on the first null
   * lookup and id then holds the failing id. Example: if guideline17 and guideline18 exist but
   * guideline19 does not, the throw names guideline19 and the buttons are never looked up.
   */
  @NonNull
  public static TopViewCustomGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline17;
      Guideline guideline17 = rootView.findViewById(id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = rootView.findViewById(id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = rootView.findViewById(id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.guideline20;
      Guideline guideline20 = rootView.findViewById(id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.mainPage_activity_button_afterMarket;
      Button mainPageActivityButtonAfterMarket = rootView.findViewById(id);
      if (mainPageActivityButtonAfterMarket == null) {
        break missingId;
      }

      id = R.id.mainPage_activity_button_forum;
      Button mainPageActivityButtonForum = rootView.findViewById(id);
      if (mainPageActivityButtonForum == null) {
        break missingId;
      }

      id = R.id.mainPage_activity_button_realTime;
      Button mainPageActivityButtonRealTime = rootView.findViewById(id);
      if (mainPageActivityButtonRealTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view bind received is not a ConstraintLayout,
      // even though every lookup succeeded.
      return new TopViewCustomGroupBinding((ConstraintLayout) rootView, guideline17, guideline18,
          guideline19, guideline20, mainPageActivityButtonAfterMarket, mainPageActivityButtonForum,
          mainPageActivityButtonRealTime);
    }
    // getResourceName expands the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
