/*
 * Wraps the dialog_bonus_point_info layout: a LinearLayout root with three TextViews. One inflate
 * overload delegates to the other, which inflates the layout and passes the tree to bind. bind
 * resolves the three TextViews in turn and returns a binding holding all of them. If any lookup
 * returns null, bind raises NullPointerException naming that view's ID, so no binding is returned
 * with a gap.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogBonusPointInfoBinding implements ViewBinding {
  /**
   * Root given to bind, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final TextView moreBonusTextView;

  private DialogBonusPointInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTextView, @NonNull TextView detailTextView,
      @NonNull TextView moreBonusTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.detailTextView = detailTextView;
    this.moreBonusTextView = moreBonusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root stays detached unless attachToParent asks
    // for it to be added below.
    View root = inflater.inflate(R.layout.dialog_bonus_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusPointInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The three lookups run in the order cancel, detail, more_bonus. If detail_textView is
      // missing, id keeps its ID and the more_bonus lookup is skipped.
      id = com.privovio.chipk.capital.R.id.cancel_textView;
      TextView cancelTextView = rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.detail_textView;
      TextView detailTextView = rootView.findViewById(id);
      if (detailTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.more_bonus_textView;
      TextView moreBonusTextView = rootView.findViewById(id);
      if (moreBonusTextView == null) {
        break missingId;
      }

      // All three TextViews were found. A root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new DialogBonusPointInfoBinding((LinearLayout) rootView, cancelTextView,
          detailTextView, moreBonusTextView);
    }
    // getResourceName converts the stored id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
