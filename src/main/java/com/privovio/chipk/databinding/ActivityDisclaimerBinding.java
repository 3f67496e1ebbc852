/*
 * Gives typed access to the views of the activity_disclaimer layout: an inner ConstraintLayout, a
 * back ImageButton and two TextViews. inflate builds the tree from the layout and passes it to
 * bind, and bind can also wrap an existing tree. bind checks the four views in order and throws a
 * NullPointerException naming the first one missing. When all are present, it stores them in final
 * fields alongside the root returned by getRoot.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton imageButtonDisclaimerBack;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final TextView textViewDisclaimerTitle;

  /**
   * Private and reached only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ActivityDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton imageButtonDisclaimerBack, @NonNull TextView textViewDisclaimer,
      @NonNull TextView textViewDisclaimerTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageButtonDisclaimerBack = imageButtonDisclaimerBack;
    this.textViewDisclaimer = textViewDisclaimer;
    this.textViewDisclaimerTitle = textViewDisclaimerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attach false, the parent only shapes the root's layout params. The root is added by hand
   * when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block exits early at the first null lookup, leaving id set to that view's id. For
   * example, if only textView_disclaimer is missing, the first two lookups pass and that id is
   * reported.
   */
  @NonNull
  public static ActivityDisclaimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constraintLayout;
      // This is a child found by id. It is a different view from the root, although both are
      // ConstraintLayouts.
      ConstraintLayout constraintLayout = rootView.findViewById(R.id.constraintLayout);
      if (constraintLayout == null) {
        break missingId;
      }

      // Unlike the other ids in this file, the back button id is resolved from the
      // com.privovio.chipk.capital R class.
      id = com.privovio.chipk.capital.R.id.imageButton_disclaimer_back;
      ImageButton imageButtonDisclaimerBack = rootView.findViewById(com.privovio.chipk.capital.R.id.imageButton_disclaimer_back);
      if (imageButtonDisclaimerBack == null) {
        break missingId;
      }

      id = R.id.textView_disclaimer;
      TextView textViewDisclaimer = rootView.findViewById(R.id.textView_disclaimer);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.textView_disclaimer_Title;
      TextView textViewDisclaimerTitle = rootView.findViewById(R.id.textView_disclaimer_Title);
      if (textViewDisclaimerTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityDisclaimerBinding((ConstraintLayout) rootView, constraintLayout,
          imageButtonDisclaimerBack, textViewDisclaimer, textViewDisclaimerTitle);
    }
    // Resolves the id into package:id/entry form through rootView's resources. An id those
    // resources cannot name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
