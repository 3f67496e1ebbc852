/*
 * Provides typed fields for the fragment_fund_held layout: two recyclers, a tab strip and several
 * text views. The inflate overloads inflate the layout and hand its root to bind, which looks up
 * seven ids in a fixed order, six from com.privovio.chipk.capital.R and one from
 * com.privovio.chipk.R, leaving at the first one not found. A missing view raises
 * NullPointerException with that id's name; otherwise the root, cast to ConstraintLayout, and the
 * seven views go to the private constructor.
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
import com.google.android.material.tabs.TabLayout;

public final class FragmentFundHeldBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final TextView emptyContentTextView;

  @NonNull
  public final RecyclerView headerRecyclerView;

  @NonNull
  public final TextView infoFundTextView;

  @NonNull
  public final TabLayout periodTabLayout;

  /**
   * Named after its layout id as it stands; bound like the other text views and required by bind.
   */
  @NonNull
  public final TextView textView267;

  @NonNull
  public final TextView updateTimeTextView;

  /**
   * Called only from bind, so each field is non-null once constructed.
   */
  private FragmentFundHeldBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecyclerView, @NonNull TextView emptyContentTextView,
      @NonNull RecyclerView headerRecyclerView, @NonNull TextView infoFundTextView,
      @NonNull TabLayout periodTabLayout, @NonNull TextView textView267,
      @NonNull TextView updateTimeTextView) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.emptyContentTextView = emptyContentTextView;
    this.headerRecyclerView = headerRecyclerView;
    this.infoFundTextView = infoFundTextView;
    this.periodTabLayout = periodTabLayout;
    this.textView267 = textView267;
    this.updateTimeTextView = updateTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundHeldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundHeldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; attaching is done explicitly below when requested.
    View root = inflater.inflate(R.layout.fragment_fund_held, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout lacking any required id fails right after
    // inflation.
    return bind(root);
  }

  @NonNull
  public static FragmentFundHeldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups search the whole subtree under rootView, not just its direct children.
      id = com.privovio.chipk.capital.R.id.content_recyclerView;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.empty_content_textView;
      TextView emptyContentTextView = rootView.findViewById(id);
      if (emptyContentTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_recyclerView;
      RecyclerView headerRecyclerView = rootView.findViewById(id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.info_fund_textView;
      TextView infoFundTextView = rootView.findViewById(id);
      if (infoFundTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.period_tabLayout;
      TabLayout periodTabLayout = rootView.findViewById(id);
      if (periodTabLayout == null) {
        break missingId;
      }

      // Unlike the other ids here, textView267 resolves through com.privovio.chipk.R. If the layout
      // lacks it, bind fails with this id's name.
      id = R.id.textView267;
      TextView textView267 = rootView.findViewById(id);
      if (textView267 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.update_time_textView;
      TextView updateTimeTextView = rootView.findViewById(id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a different root type throws ClassCastException
      // here.
      return new FragmentFundHeldBinding((ConstraintLayout) rootView, contentRecyclerView,
          emptyContentTextView, headerRecyclerView, infoFundTextView, periodTabLayout, textView267,
          updateTimeTextView);
    }
    // Example: if period_tabLayout is missing, the first four lookups pass, id holds
    // period_tabLayout's id, and textView267 and update_time_textView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
