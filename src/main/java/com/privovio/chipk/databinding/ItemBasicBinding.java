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

/**
 * A view binding class for the layout file R.layout.item_basic.
 *
 * <p>Provides access to the root view and to the child views by ID.</p>
 */
public final class ItemBasicBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot. It is cast from the view given to bind, so that
   * view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView textView93;

  /**
   * Called only from bind, after both text views have been found as non-null.
   */
  private ItemBasicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView92,
      @NonNull TextView textView93) {
    this.rootView = rootView;
    this.textView92 = textView92;
    this.textView93 = textView93;
  }

  /**
   * Returns the root view for the layout R.layout.item_basic.
   *
   * @return the root view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout R.layout.item_basic using LayoutInflater provided.
   *
   * @param inflater the LayoutInflater to use for inflating the layout.
   * @return the view binding instance for the inflated layout.
   */
  @NonNull
  public static ItemBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout R.layout.item_basic using LayoutInflater provided.
   *
   * @param inflater the LayoutInflater to use for inflating the layout.
   * @param parent the parent view group used to create the layout parameters; if attachToParent
   *               is true, the root view is also added as a child of this parent view group.
   * @param attachToParent whether or not the inflated layout should be attached as a child of the
   *                       parent view group
   * @return the view binding instance for the inflated layout.
   */
  @NonNull
  public static ItemBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. Attaching manually keeps root as the
    // inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.item_basic, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided view to the ItemBasicBinding instance.
   *
   * @param rootView the root view of the inflated layout.
   * @return the view binding instance for the bound layout.
   */
  @NonNull
  public static ItemBasicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // If textView92 is missing, the break leaves id as R.id.textView92. If only textView93 is
    // missing, id holds that value instead.
    missingId: {
      id = R.id.textView92;
      TextView textView92 = rootView.findViewById(id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.textView93;
      TextView textView93 = rootView.findViewById(id);
      if (textView93 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new ItemBasicBinding((ConstraintLayout) rootView, textView92, textView93);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
