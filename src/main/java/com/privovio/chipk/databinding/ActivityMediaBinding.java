/*
 * Gives typed access to the two child ConstraintLayouts of the activity_media layout, so callers
 * do not look them up by ID themselves. Either inflate overload builds the view tree from the
 * layout resource and passes its root to bind. bind checks the required children in a fixed order
 * and builds the binding through the private constructor only when every lookup succeeds;
 * otherwise it throws, naming the first missing ID. The binding holds references only and keeps no
 * other state.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentConstraintLayout;

  /**
   * Holds the same object as rootView under a second name; bind fills it by casting the root, not
   * by searching for it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  private ActivityMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentConstraintLayout, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout titleConstraintLayout) {
    this.rootView = rootView;
    this.contentConstraintLayout = contentConstraintLayout;
    this.root = root;
    this.titleConstraintLayout = titleConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for that parent type, while false
    // keeps the view detached so that attaching stays a separate step; when attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.content_constraintLayout;
      ConstraintLayout contentConstraintLayout = rootView.findViewById(id);
      if (contentConstraintLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind throws ClassCastException when the given view is
      // not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // This ID is read from the R class of com.privovio.chipk.capital, not from the app's own R.
      id = com.privovio.chipk.capital.R.id.title_constraintLayout;
      ConstraintLayout titleConstraintLayout = rootView.findViewById(id);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      return new ActivityMediaBinding((ConstraintLayout) rootView, contentConstraintLayout, root,
          titleConstraintLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example, an
    // absent title layout is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
