/*
 * Binds a small success layout with a title and two lines of text in a LinearLayout root. inflate
 * builds the tree from the layout resource, and bind fetches the three text views by ID. bind
 * returns a binding only when all three are present; otherwise it throws a NullPointerException
 * that names the first missing one.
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

public final class LayoutReportSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1stLine;

  @NonNull
  public final TextView textView2ndLine;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Reachable only through bind, after every view has been checked for null.
   */
  private LayoutReportSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView1stLine, @NonNull TextView textView2ndLine,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textView1stLine = textView1stLine;
    this.textView2ndLine = textView2ndLine;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static LayoutReportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_report_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; any other type fails the cast below with ClassCastException
   * even if all three IDs exist.
   */
  @NonNull
  public static LayoutReportSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run first line, second line, then title, and the first absent one ends the search.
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

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new LayoutReportSuccessBinding((LinearLayout) rootView, textView1stLine,
          textView2ndLine, textViewTitle);
    }
    // getResourceName turns the integer ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
