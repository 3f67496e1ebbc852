/*
 * Holds the four TextViews of R.layout.layout_delete_message_success under a LinearLayout root.
 * inflate builds the views and hands the root to bind. bind looks each id up in the order of the
 * fields and returns a binding only when all four are found; otherwise it throws naming the first
 * missing id.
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

public final class LayoutDeleteMessageSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1stLine;

  @NonNull
  public final TextView textView2ndLine;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Only bind calls this, once every argument is known to be non-null; the fields are final, so
   * callers can change the views' content but not which views are bound.
   */
  private LayoutDeleteMessageSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView1stLine, @NonNull TextView textView2ndLine,
      @NonNull TextView textView33, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textView1stLine = textView1stLine;
    this.textView2ndLine = textView2ndLine;
    this.textView33 = textView33;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteMessageSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is passed to inflate so LayoutParams can be built from the root's XML. Attaching with
   * a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static LayoutDeleteMessageSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_delete_message_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteMessageSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Lookups run first line, second line, textView33, then title. If textView33 and
    // textView_title are both missing, the error names textView33 only.
    missingId: {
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

      id = R.id.textView33;
      TextView textView33 = rootView.findViewById(id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups, so a root of another type passes every
      // id check before failing with ClassCastException.
      return new LayoutDeleteMessageSuccessBinding((LinearLayout) rootView, textView1stLine,
          textView2ndLine, textView33, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
