/*
 * Binds the order_fragment_no_login layout, whose root is a ConstraintLayout holding a guideline,
 * two LinearLayouts and a title TextView. inflate turns the layout into a tree, using the parent
 * only for layout params, optionally attaches the tree, and passes the root to bind. bind checks
 * each id in turn and either builds the binding or throws, naming the first missing view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class OrderFragmentNoLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline30;

  @NonNull
  public final LinearLayout loginLinearLayout;

  @NonNull
  public final LinearLayout onlineRegisterLinearLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after checking each argument for null; the constructor just stores the
   * references.
   */
  private OrderFragmentNoLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline30, @NonNull LinearLayout loginLinearLayout,
      @NonNull LinearLayout onlineRegisterLinearLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.guideline30 = guideline30;
    this.loginLinearLayout = loginLinearLayout;
    this.onlineRegisterLinearLayout = onlineRegisterLinearLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentNoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here and done by addView below, so bind receives the layout's own
    // ConstraintLayout. A null parent with attachToParent true throws before binding.
    View root = inflater.inflate(R.layout.order_fragment_no_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentNoLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break out of this block leaves id set to the view
    // that was not found, and the code after the block turns it into the message.
    missingId: {
      id = R.id.guideline30;
      Guideline guideline30 = rootView.findViewById(id);
      if (guideline30 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.login_linearLayout;
      LinearLayout loginLinearLayout = rootView.findViewById(id);
      if (loginLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.online_register_linearLayout;
      LinearLayout onlineRegisterLinearLayout = rootView.findViewById(id);
      if (onlineRegisterLinearLayout == null) {
        break missingId;
      }

      // This id comes from the com.privovio.capitalorder R class, unlike the others, so it must be
      // present there and in this layout.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast without a check; if bind is given a view that is not a ConstraintLayout,
      // this throws ClassCastException even though every lookup passed.
      return new OrderFragmentNoLoginBinding((ConstraintLayout) rootView, guideline30,
          loginLinearLayout, onlineRegisterLinearLayout, titleTextView);
    }
    // The message names the first missing id as package:type/entry; an id unknown to the resources
    // raises Resources.NotFoundException here instead.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
