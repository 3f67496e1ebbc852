/*
 * Gives typed access to the three views of the layout_official_tab layout under its
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * can also wrap a view that is already inflated. bind finds a guideline, an image view and a text
 * view by ID, in that order, and throws naming the first one that is absent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutOfficialTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline34;

  @NonNull
  public final ImageView notificationImageView;

  @NonNull
  public final TextView textViewOfficialTab;

  private LayoutOfficialTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline34, @NonNull ImageView notificationImageView,
      @NonNull TextView textViewOfficialTab) {
    this.rootView = rootView;
    this.guideline34 = guideline34;
    this.notificationImageView = notificationImageView;
    this.textViewOfficialTab = textViewOfficialTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOfficialTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOfficialTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout parameters, and the root is added
    // below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_official_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOfficialTabBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it at the ID that was not found.
    int id;
    missingId: {
      id = R.id.guideline34;
      Guideline guideline34 = rootView.findViewById(id);
      if (guideline34 == null) {
        break missingId;
      }

      id = R.id.notificationImageView;
      ImageView notificationImageView = rootView.findViewById(id);
      if (notificationImageView == null) {
        break missingId;
      }

      id = R.id.textViewOfficialTab;
      TextView textViewOfficialTab = rootView.findViewById(id);
      if (textViewOfficialTab == null) {
        break missingId;
      }

      // Reached only when all three views exist; throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new LayoutOfficialTabBinding((ConstraintLayout) rootView, guideline34,
          notificationImageView, textViewOfficialTab);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
