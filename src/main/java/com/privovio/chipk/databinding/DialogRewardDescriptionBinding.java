/*
 * Binds the reward description dialog layout, a ConstraintLayout root with two ImageFilterViews,
 * three TextViews and one plain View. inflate builds the tree and passes it to bind, which looks
 * up the six children in a fixed order and throws naming the first missing one. Otherwise it
 * returns a holder whose public fields are all non-null. Its ids come from three different R
 * classes, so renaming an id in any of those resource sets breaks this lookup.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogRewardDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView closeImageView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageFilterView iconImageFilterView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed only as View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View view3;

  private DialogRewardDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView closeImageView, @NonNull TextView confirmTextView,
      @NonNull TextView descriptionTextView, @NonNull ImageFilterView iconImageFilterView,
      @NonNull TextView titleTextView, @NonNull View view3) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.confirmTextView = confirmTextView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageFilterView = iconImageFilterView;
    this.titleTextView = titleTextView;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below only when requested; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_reward_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardDescriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.close_imageView;
      // findViewById's return type is inferred from this variable, so a view with this id but a
      // different class throws ClassCastException here instead of taking the missing-id path.
      ImageFilterView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.confirm_textView;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.icon_imageFilterView;
      ImageFilterView iconImageFilterView = rootView.findViewById(id);
      if (iconImageFilterView == null) {
        break missingId;
      }

      // This id is taken from another package's R class; the layout must give its title view
      // exactly that id or the check fails.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogRewardDescriptionBinding((ConstraintLayout) rootView, closeImageView,
          confirmTextView, descriptionTextView, iconImageFilterView, titleTextView, view3);
    }
    // id holds the failed lookup, so a missing view3 is reported by its own resource name even
    // though all earlier children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
