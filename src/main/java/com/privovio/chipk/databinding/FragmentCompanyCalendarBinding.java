/*
 * Binds the fragment_company_calendar layout to two typed fields, a RecyclerView and a message
 * TextView. inflate inflates the layout unattached, adds it to the parent only when asked, and
 * then calls bind. bind finds both views and builds the instance through the private constructor,
 * or throws NullPointerException naming the first view that is missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentCompanyCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView calendarRecyclerView;

  @NonNull
  public final TextView messageTextView;

  /**
   * Private, so every instance comes from bind with both views already checked non-null.
   */
  private FragmentCompanyCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView calendarRecyclerView, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.calendarRecyclerView = calendarRecyclerView;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_company_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both IDs come from the com.privovio.chipk.capital resource class. rootView must be a
   * ConstraintLayout, or the final cast throws.
   */
  @NonNull
  public static FragmentCompanyCalendarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If calendar_recyclerView is missing, id still holds its value when the block is left. The
    // message then names that view, and message_textView is never searched.
    missingId: {
      id = com.privovio.chipk.capital.R.id.calendar_recyclerView;
      RecyclerView calendarRecyclerView = rootView.findViewById(id);
      if (calendarRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.message_textView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      return new FragmentCompanyCalendarBinding((ConstraintLayout) rootView, calendarRecyclerView,
          messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
