/*
 * Wraps the item_director_and_supervisor_state layout. inflate builds the view tree and bind
 * fetches four TextViews from it by ID, all of which are required. The binding object holds only
 * the root and those four views and changes nothing on them. Callers that already have a root from
 * this layout can call bind directly instead of inflating again. A missing view ends binding with
 * a NullPointerException naming its resource.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemDirectorAndSupervisorStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView holdingSharePercentageTextView;

  @NonNull
  public final TextView holdingShareTextView;

  @NonNull
  public final TextView identityTextView;

  @NonNull
  public final TextView nameTextView;

  private ItemDirectorAndSupervisorStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView holdingSharePercentageTextView, @NonNull TextView holdingShareTextView,
      @NonNull TextView identityTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.holdingSharePercentageTextView = holdingSharePercentageTextView;
    this.holdingShareTextView = holdingShareTextView;
    this.identityTextView = identityTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectorAndSupervisorStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectorAndSupervisorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root that bind casts. When
    // attachToParent is true, addView attaches the root and parent must not be null.
    View root = inflater.inflate(R.layout.item_director_and_supervisor_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectorAndSupervisorStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All four IDs come from com.privovio.chipk.capital.R but are searched within this layout's
      // views.
      id = com.privovio.chipk.capital.R.id.holding_share_percentage_textView;
      // Because this ID is searched first, it is the one reported whenever it is absent, even if
      // later views such as the name view are also missing.
      TextView holdingSharePercentageTextView = rootView.findViewById(id);
      if (holdingSharePercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.holding_share_textView;
      TextView holdingShareTextView = rootView.findViewById(id);
      if (holdingShareTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.identity_textView;
      TextView identityTextView = rootView.findViewById(id);
      if (identityTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ItemDirectorAndSupervisorStateBinding((ConstraintLayout) rootView,
          holdingSharePercentageTextView, holdingShareTextView, identityTextView, nameTextView);
    }
    // id still holds the ID of the lookup that broke out, and it is resolved to its resource name
    // for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
