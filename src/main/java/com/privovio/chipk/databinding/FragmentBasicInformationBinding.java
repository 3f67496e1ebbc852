/*
 * Binds the basic-information layout, exposing its RecyclerView and a nested binding for an
 * included empty-data block. inflate builds the view tree and hands its root to bind. bind finds
 * each required child, wraps the included view through IncludeEmptyDataBinding.bind and throws
 * NullPointerException naming the first missing id. The include's id is taken from a different
 * module's R class than the layout and the RecyclerView id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentBasicInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView basicInformationRecyclerView;

  /**
   * Holds a nested binding instead of a plain View, so the included layout's children are
   * reachable as typed fields of that object.
   */
  @NonNull
  public final IncludeEmptyDataBinding emptyDataInclude;

  private FragmentBasicInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView basicInformationRecyclerView,
      @NonNull IncludeEmptyDataBinding emptyDataInclude) {
    this.rootView = rootView;
    this.basicInformationRecyclerView = basicInformationRecyclerView;
    this.emptyDataInclude = emptyDataInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so the root handed to bind is the layout's
    // own top view and not the parent.
    View root = inflater.inflate(R.layout.fragment_basic_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.basic_information_recyclerView;
      RecyclerView basicInformationRecyclerView = rootView.findViewById(id);
      if (basicInformationRecyclerView == null) {
        break missingId;
      }

      // This id comes from the other module's R class, so the include in this layout must use that
      // id for the lookup to succeed.
      id = com.privovio.chipk.capital.R.id.empty_data_include;
      View emptyDataInclude = rootView.findViewById(id);
      if (emptyDataInclude == null) {
        break missingId;
      }
      // The nested bind runs only after the include is found; any exception it throws leaves this
      // method directly and does not reach the missing-id report below.
      IncludeEmptyDataBinding binding_emptyDataInclude = IncludeEmptyDataBinding.bind(emptyDataInclude);

      // Requires the layout's root to be a ConstraintLayout; another type fails the cast with
      // ClassCastException.
      return new FragmentBasicInformationBinding((ConstraintLayout) rootView,
          basicInformationRecyclerView, binding_emptyDataInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
