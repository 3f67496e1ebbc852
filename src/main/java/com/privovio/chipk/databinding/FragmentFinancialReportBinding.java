/*
 * Holds typed references to the views of the fragment_financial_report layout so callers skip
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind, which
 * finds each required view by id in a fixed order and stops at the first one absent. Two included
 * sub-layouts are wrapped in their own binding objects, reached through emptyDataInclude and
 * fetchFailedInclude. A binding is built only once every lookup succeeds, so each public field is
 * non-null for the object's lifetime.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentFinancialReportBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private so callers reach it through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date1TextView;

  @NonNull
  public final TextView date2TextView;

  /**
   * Not the included view itself but a binding created over it, so the include's children are
   * reached as that binding's own fields.
   */
  @NonNull
  public final IncludeEmptyDataBinding emptyDataInclude;

  @NonNull
  public final LayoutLoadingFailedBinding fetchFailedInclude;

  @NonNull
  public final RecyclerView financialReportRecyclerView;

  @NonNull
  public final TabLayout financialReportTabLayout;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final TextView itemNameTextView;

  @NonNull
  public final ConstraintLayout qoqConstraintLayout;

  @NonNull
  public final ImageView qoqImageView;

  @NonNull
  public final TextView qoqTextView;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private FragmentFinancialReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView date1TextView, @NonNull TextView date2TextView,
      @NonNull IncludeEmptyDataBinding emptyDataInclude,
      @NonNull LayoutLoadingFailedBinding fetchFailedInclude,
      @NonNull RecyclerView financialReportRecyclerView,
      @NonNull TabLayout financialReportTabLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ConstraintLayout headerConstraintLayout, @NonNull TextView itemNameTextView,
      @NonNull ConstraintLayout qoqConstraintLayout, @NonNull ImageView qoqImageView,
      @NonNull TextView qoqTextView) {
    this.rootView = rootView;
    this.date1TextView = date1TextView;
    this.date2TextView = date2TextView;
    this.emptyDataInclude = emptyDataInclude;
    this.fetchFailedInclude = fetchFailedInclude;
    this.financialReportRecyclerView = financialReportRecyclerView;
    this.financialReportTabLayout = financialReportTabLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.headerConstraintLayout = headerConstraintLayout;
    this.itemNameTextView = itemNameTextView;
    this.qoqConstraintLayout = qoqConstraintLayout;
    this.qoqImageView = qoqImageView;
    this.qoqTextView = qoqTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancialReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so the
    // root's layout attributes from XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancialReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // left to the explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_financial_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancialReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so when a check breaks out of the block the message
      // after it names exactly the view that failed.
      id = com.privovio.chipk.capital.R.id.date1_textView;
      TextView date1TextView = rootView.findViewById(id);
      if (date1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.date2_textView;
      TextView date2TextView = rootView.findViewById(id);
      if (date2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.empty_data_include;
      View emptyDataInclude = rootView.findViewById(id);
      if (emptyDataInclude == null) {
        break missingId;
      }
      // The found view is handed straight to the include's own binding class; the field keeps that
      // binding, not the raw View.
      IncludeEmptyDataBinding binding_emptyDataInclude = IncludeEmptyDataBinding.bind(emptyDataInclude);

      id = com.privovio.chipk.capital.R.id.fetch_failed_include;
      View fetchFailedInclude = rootView.findViewById(id);
      if (fetchFailedInclude == null) {
        break missingId;
      }
      LayoutLoadingFailedBinding binding_fetchFailedInclude = LayoutLoadingFailedBinding.bind(fetchFailedInclude);

      id = com.privovio.chipk.capital.R.id.financial_report_recyclerView;
      RecyclerView financialReportRecyclerView = rootView.findViewById(id);
      if (financialReportRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.financial_report_tabLayout;
      TabLayout financialReportTabLayout = rootView.findViewById(id);
      if (financialReportTabLayout == null) {
        break missingId;
      }

      // This id, guideline2, guideline3 and qoq_constraintLayout resolve through
      // com.privovio.chipk.R, and the rest through com.privovio.chipk.capital.R. Either way the view
      // must exist under rootView.
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.item_name_textView;
      TextView itemNameTextView = rootView.findViewById(id);
      if (itemNameTextView == null) {
        break missingId;
      }

      id = R.id.qoq_constraintLayout;
      ConstraintLayout qoqConstraintLayout = rootView.findViewById(id);
      if (qoqConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.qoq_imageView;
      ImageView qoqImageView = rootView.findViewById(id);
      if (qoqImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.qoq_textView;
      TextView qoqTextView = rootView.findViewById(id);
      if (qoqTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every id was found.
      return new FragmentFinancialReportBinding((ConstraintLayout) rootView, date1TextView,
          date2TextView, binding_emptyDataInclude, binding_fetchFailedInclude,
          financialReportRecyclerView, financialReportTabLayout, guideline1, guideline2, guideline3,
          headerConstraintLayout, itemNameTextView, qoqConstraintLayout, qoqImageView, qoqTextView);
    }
    // Reached only through a break, so id holds the failing id; for example, if date2_textView is
    // absent, id still holds that id when the block is left, and getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null field, so callers
    // never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
