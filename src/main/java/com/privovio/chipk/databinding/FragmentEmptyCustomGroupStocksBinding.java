/*
 * Binds fragment_empty_custom_group_stocks: a done button, the popular-stock prompt and its
 * container, two decorative text views, the not-added hint and its container, the popular-stock
 * list, the search text view, and an included failure layout wrapped in IncludeEventBinding. The
 * inflate overloads load the layout and hand its root to bind. bind checks all ten ids in field
 * order and leaves at the first missing one. It builds the binding only after every lookup has
 * passed, so none of the public fields is ever null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * 自選股空狀態
 */
public final class FragmentEmptyCustomGroupStocksBinding implements ViewBinding {
  /**
   * Backs getRoot; the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 選好了
   */
  @NonNull
  public final Button chooseDoneButton;

  /**
   * 從熱門選起吧
   */
  @NonNull
  public final TextView chooseFromPopularStcokTextView;

  /**
   * 從熱門選起吧
   */
  @NonNull
  public final ConstraintLayout chooseFromPopularStockConstraintLayout;

  /**
   * 樣式左側
   */
  @NonNull
  public final TextView decoLeftTextView;

  /**
   * 樣式右側
   */
  @NonNull
  public final TextView decoRightTextView;

  /**
   * 失敗事件
   */
  @NonNull
  public final IncludeEventBinding fetchFailedInclude;

  /**
   * 還沒加入自選股哦
   */
  @NonNull
  public final TextView notAddHintTextView;

  /**
   * 還沒加入自選股哦
   */
  @NonNull
  public final ConstraintLayout notAddStockConstraintLayout;

  /**
   * 熱門股票列表
   */
  @NonNull
  public final RecyclerView popularStockRecyclerView;

  /**
   * 搜尋你想加的股票
   */
  @NonNull
  public final TextView searchTextView;

  private FragmentEmptyCustomGroupStocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chooseDoneButton, @NonNull TextView chooseFromPopularStcokTextView,
      @NonNull ConstraintLayout chooseFromPopularStockConstraintLayout,
      @NonNull TextView decoLeftTextView, @NonNull TextView decoRightTextView,
      @NonNull IncludeEventBinding fetchFailedInclude, @NonNull TextView notAddHintTextView,
      @NonNull ConstraintLayout notAddStockConstraintLayout,
      @NonNull RecyclerView popularStockRecyclerView, @NonNull TextView searchTextView) {
    this.rootView = rootView;
    this.chooseDoneButton = chooseDoneButton;
    this.chooseFromPopularStcokTextView = chooseFromPopularStcokTextView;
    this.chooseFromPopularStockConstraintLayout = chooseFromPopularStockConstraintLayout;
    this.decoLeftTextView = decoLeftTextView;
    this.decoRightTextView = decoRightTextView;
    this.fetchFailedInclude = fetchFailedInclude;
    this.notAddHintTextView = notAddHintTextView;
    this.notAddStockConstraintLayout = notAddStockConstraintLayout;
    this.popularStockRecyclerView = popularStockRecyclerView;
    this.searchTextView = searchTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyCustomGroupStocksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyCustomGroupStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachment is done below when asked.
    View root = inflater.inflate(R.layout.fragment_empty_custom_group_stocks, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyCustomGroupStocksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids alternate between com.privovio.chipk.capital.R and com.privovio.chipk.R; each line
      // must keep the R class its id was declared in.
      id = com.privovio.chipk.capital.R.id.choose_done_button;
      // This is the first check, so a layout missing the done button and anything else always
      // reports choose_done_button.
      Button chooseDoneButton = rootView.findViewById(id);
      if (chooseDoneButton == null) {
        break missingId;
      }

      id = R.id.choose_from_popular_stcok_textView;
      TextView chooseFromPopularStcokTextView = rootView.findViewById(id);
      if (chooseFromPopularStcokTextView == null) {
        break missingId;
      }

      id = R.id.choose_from_popular_stock_constraintLayout;
      // Checked only after the prompt text view is found.
      ConstraintLayout chooseFromPopularStockConstraintLayout = rootView.findViewById(id);
      if (chooseFromPopularStockConstraintLayout == null) {
        break missingId;
      }

      id = R.id.deco_left_textView;
      TextView decoLeftTextView = rootView.findViewById(id);
      if (decoLeftTextView == null) {
        break missingId;
      }

      id = R.id.deco_right_textView;
      TextView decoRightTextView = rootView.findViewById(id);
      if (decoRightTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fetch_failed_include;
      // Found as a plain View first, because the typed wrapper needs an existing view to bind to.
      View fetchFailedInclude = rootView.findViewById(id);
      if (fetchFailedInclude == null) {
        break missingId;
      }
      // The included layout is wrapped immediately, so anything IncludeEventBinding.bind throws
      // propagates before the hint, list and search views are checked.
      IncludeEventBinding binding_fetchFailedInclude = IncludeEventBinding.bind(fetchFailedInclude);

      id = R.id.not_add_hint_textView;
      TextView notAddHintTextView = rootView.findViewById(id);
      if (notAddHintTextView == null) {
        break missingId;
      }

      id = R.id.not_add_stock_constraintLayout;
      // Each lookup searches the whole tree under rootView, so a view is found wherever the layout
      // nests it.
      ConstraintLayout notAddStockConstraintLayout = rootView.findViewById(id);
      if (notAddStockConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.popular_stock_recyclerView;
      RecyclerView popularStockRecyclerView = rootView.findViewById(id);
      if (popularStockRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.search_textView;
      // This is the last check; passing it means all ten views were found.
      TextView searchTextView = rootView.findViewById(id);
      if (searchTextView == null) {
        break missingId;
      }

      // The arguments are positional and several share a type (five TextViews, two
      // ConstraintLayouts), so reordering them would still compile but would store views in the
      // wrong fields; the cast throws ClassCastException for a non-ConstraintLayout root.
      return new FragmentEmptyCustomGroupStocksBinding((ConstraintLayout) rootView,
          chooseDoneButton, chooseFromPopularStcokTextView,
          chooseFromPopularStockConstraintLayout, decoLeftTextView, decoRightTextView,
          binding_fetchFailedInclude, notAddHintTextView, notAddStockConstraintLayout,
          popularStockRecyclerView, searchTextView);
    }
    // For example, a layout with everything but the search view produces a message ending in
    // id/search_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
