/*
 * Binds an ImageView and two TextViews of R.layout.layout_disband_room_alert_dialog under a
 * LinearLayout root. inflate produces the views and passes the root to bind, which resolves the
 * three ids in order. bind returns a binding when all three are found and otherwise throws for the
 * first one missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutDisbandRoomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView1stLine;

  @NonNull
  public final TextView textView2ndLine;

  private LayoutDisbandRoomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView textView1stLine,
      @NonNull TextView textView2ndLine) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.textView1stLine = textView1stLine;
    this.textView2ndLine = textView2ndLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisbandRoomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisbandRoomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root joins parent only through the explicit
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_disband_room_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * textView_1st_line and textView_2nd_line are the same R ids that
   * LayoutDeleteMessageSuccessBinding looks up. Each search is confined to this rootView's
   * subtree, so sharing ids across layouts does not mix their views.
   */
  @NonNull
  public static LayoutDisbandRoomAlertDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // The image view is checked first; if it and the second line are both absent, the error names
    // imageView2.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView_1st_line;
      TextView textView1stLine = rootView.findViewById(id);
      if (textView1stLine == null) {
        break missingId;
      }

      id = R.id.textView_2nd_line;
      TextView textView2ndLine = rootView.findViewById(id);
      if (textView2ndLine == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all three lookups, so a wrong root type surfaces only
      // when every id was found.
      return new LayoutDisbandRoomAlertDialogBinding((LinearLayout) rootView, imageView2,
          textView1stLine, textView2ndLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
