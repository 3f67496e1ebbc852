/*
 * Wraps the fragment_usa_product layout in typed references to its views. inflate turns the layout
 * resource into a view tree, optionally adds it to a parent, and hands the root to bind. bind
 * looks up a barrier, a RecyclerView and two TextViews by id and throws if any is absent, so a
 * returned object holds all four plus the ConstraintLayout root, fixed for its lifetime.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentUsaProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier40;

  @NonNull
  public final RecyclerView productRecyclerView;

  @NonNull
  public final TextView tradeTimeHintTextView;

  @NonNull
  public final TextView valueDelayTextView;

  private FragmentUsaProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier40, @NonNull RecyclerView productRecyclerView,
      @NonNull TextView tradeTimeHintTextView, @NonNull TextView valueDelayTextView) {
    this.rootView = rootView;
    this.barrier40 = barrier40;
    this.productRecyclerView = productRecyclerView;
    this.tradeTimeHintTextView = tradeTimeHintTextView;
    this.valueDelayTextView = valueDelayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsaProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no container layout params until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsaProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because true makes LayoutInflater
    // return the parent instead of the inflated root, and bind would then search the parent. A
    // non-null parent still supplies the root's layout params, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_usa_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsaProductBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first view not found,
    // checked in field order.
    missingId: {
      id = R.id.barrier40;
      Barrier barrier40 = rootView.findViewById(id);
      if (barrier40 == null) {
        break missingId;
      }

      id = R.id.product_recyclerView;
      RecyclerView productRecyclerView = rootView.findViewById(id);
      if (productRecyclerView == null) {
        break missingId;
      }

      id = R.id.trade_time_hint_textView;
      TextView tradeTimeHintTextView = rootView.findViewById(id);
      if (tradeTimeHintTextView == null) {
        break missingId;
      }

      id = R.id.value_delay_textView;
      TextView valueDelayTextView = rootView.findViewById(id);
      if (valueDelayTextView == null) {
        break missingId;
      }

      return new FragmentUsaProductBinding((ConstraintLayout) rootView, barrier40,
          productRecyclerView, tradeTimeHintTextView, valueDelayTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
