/*
 * Gives typed access to the views of the activity_dawn_report layout: seven RecyclerViews, a close
 * ImageView, a title ConstraintLayout and seven plain Views. inflate builds the tree from that
 * layout and hands it to bind. bind can also wrap a tree the caller already has. bind fetches each
 * view by id in a fixed order and stops at the first absent one with a NullPointerException naming
 * it. Otherwise it builds an instance whose final fields hold every view, and getRoot returns the
 * original root.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityDawnReportBinding implements ViewBinding {
  /**
   * The bound tree's top view, stored after being cast to ConstraintLayout. Callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor. After bind succeeds, each
   * refers to a non-null view inside rootView's subtree.
   */
  @NonNull
  public final RecyclerView chipChangeRecyclerView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final RecyclerView newsAsiaIndexRecyclerView;

  @NonNull
  public final RecyclerView newsEuropeanIndexRecyclerView;

  @NonNull
  public final RecyclerView newsTaiwanIndexRecyclerView;

  @NonNull
  public final RecyclerView newsUsaIndexRecyclerView;

  @NonNull
  public final RecyclerView strongStocksRecyclerView;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup. The same holds for
   * the other viewNN fields.
   */
  @NonNull
  public final View view24;

  @NonNull
  public final View view25;

  @NonNull
  public final View view26;

  @NonNull
  public final View view27;

  @NonNull
  public final View view28;

  @NonNull
  public final View view29;

  @NonNull
  public final View view31;

  @NonNull
  public final RecyclerView weakStocksRecyclerView;

  /**
   * Private, so bind is the sole creator in this class. The constructor only copies references,
   * trusting bind to have checked that each one is non-null.
   */
  private ActivityDawnReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chipChangeRecyclerView, @NonNull ImageView closeImageView,
      @NonNull RecyclerView newsAsiaIndexRecyclerView,
      @NonNull RecyclerView newsEuropeanIndexRecyclerView,
      @NonNull RecyclerView newsTaiwanIndexRecyclerView,
      @NonNull RecyclerView newsUsaIndexRecyclerView,
      @NonNull RecyclerView strongStocksRecyclerView,
      @NonNull ConstraintLayout titleConstraintLayout, @NonNull View view24, @NonNull View view25,
      @NonNull View view26, @NonNull View view27, @NonNull View view28, @NonNull View view29,
      @NonNull View view31, @NonNull RecyclerView weakStocksRecyclerView) {
    this.rootView = rootView;
    this.chipChangeRecyclerView = chipChangeRecyclerView;
    this.closeImageView = closeImageView;
    this.newsAsiaIndexRecyclerView = newsAsiaIndexRecyclerView;
    this.newsEuropeanIndexRecyclerView = newsEuropeanIndexRecyclerView;
    this.newsTaiwanIndexRecyclerView = newsTaiwanIndexRecyclerView;
    this.newsUsaIndexRecyclerView = newsUsaIndexRecyclerView;
    this.strongStocksRecyclerView = strongStocksRecyclerView;
    this.titleConstraintLayout = titleConstraintLayout;
    this.view24 = view24;
    this.view25 = view25;
    this.view26 = view26;
    this.view27 = view27;
    this.view28 = view28;
    this.view29 = view29;
    this.view31 = view31;
    this.weakStocksRecyclerView = weakStocksRecyclerView;
  }

  /**
   * Returns the root that bind was given, already narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the root's layout params come only
   * from the layout file.
   */
  @NonNull
  public static ActivityDawnReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the root's layout params during inflation, but attach stays false there. The
   * root is added by hand afterwards only when asked. attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityDawnReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dawn_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. Each one records its id before searching, so the value left in id
   * names the first missing view. For example, if view26 and weak_stocks_recyclerView are both
   * absent, view26 is reported, because it is checked first.
   */
  @NonNull
  public static ActivityDawnReportBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only way to reach the error path after it. Normal
    // completion returns from inside the block.
    missingId: {
      id = R.id.chip_change_recyclerView;
      // The search covers rootView and all its descendants. Where two views share this id, the
      // first one found is bound and the other is ignored.
      RecyclerView chipChangeRecyclerView = rootView.findViewById(R.id.chip_change_recyclerView);
      if (chipChangeRecyclerView == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      ImageView closeImageView = rootView.findViewById(R.id.close_imageView);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.news_asia_index_recyclerView;
      RecyclerView newsAsiaIndexRecyclerView = rootView.findViewById(R.id.news_asia_index_recyclerView);
      if (newsAsiaIndexRecyclerView == null) {
        break missingId;
      }

      id = R.id.news_european_index_recyclerView;
      RecyclerView newsEuropeanIndexRecyclerView = rootView.findViewById(R.id.news_european_index_recyclerView);
      if (newsEuropeanIndexRecyclerView == null) {
        break missingId;
      }

      id = R.id.news_taiwan_index_recyclerView;
      RecyclerView newsTaiwanIndexRecyclerView = rootView.findViewById(R.id.news_taiwan_index_recyclerView);
      if (newsTaiwanIndexRecyclerView == null) {
        break missingId;
      }

      id = R.id.news_usa_index_recyclerView;
      RecyclerView newsUsaIndexRecyclerView = rootView.findViewById(R.id.news_usa_index_recyclerView);
      if (newsUsaIndexRecyclerView == null) {
        break missingId;
      }

      id = R.id.strong_stocks_recyclerView;
      RecyclerView strongStocksRecyclerView = rootView.findViewById(R.id.strong_stocks_recyclerView);
      if (strongStocksRecyclerView == null) {
        break missingId;
      }

      // This id is taken from the com.privovio.chipk.capital R class, while the other ids here come
      // from the app's own R.
      id = com.privovio.chipk.capital.R.id.title_constraintLayout;
      // The id comes from a different R class, but findViewById still searches only this tree. It
      // succeeds only if the inflated layout carries a view with that exact id value.
      ConstraintLayout titleConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.title_constraintLayout);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.view24;
      View view24 = rootView.findViewById(R.id.view24);
      if (view24 == null) {
        break missingId;
      }

      id = R.id.view25;
      View view25 = rootView.findViewById(R.id.view25);
      if (view25 == null) {
        break missingId;
      }

      id = R.id.view26;
      View view26 = rootView.findViewById(R.id.view26);
      if (view26 == null) {
        break missingId;
      }

      id = R.id.view27;
      View view27 = rootView.findViewById(R.id.view27);
      if (view27 == null) {
        break missingId;
      }

      id = R.id.view28;
      View view28 = rootView.findViewById(R.id.view28);
      if (view28 == null) {
        break missingId;
      }

      id = R.id.view29;
      View view29 = rootView.findViewById(R.id.view29);
      if (view29 == null) {
        break missingId;
      }

      id = R.id.view31;
      View view31 = rootView.findViewById(R.id.view31);
      if (view31 == null) {
        break missingId;
      }

      id = R.id.weak_stocks_recyclerView;
      RecyclerView weakStocksRecyclerView = rootView.findViewById(R.id.weak_stocks_recyclerView);
      if (weakStocksRecyclerView == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The root itself was never checked, so a root that is
      // not a ConstraintLayout throws ClassCastException in this cast.
      return new ActivityDawnReportBinding((ConstraintLayout) rootView, chipChangeRecyclerView,
          closeImageView, newsAsiaIndexRecyclerView, newsEuropeanIndexRecyclerView,
          newsTaiwanIndexRecyclerView, newsUsaIndexRecyclerView, strongStocksRecyclerView,
          titleConstraintLayout, view24, view25, view26, view27, view28, view29, view31,
          weakStocksRecyclerView);
    }
    // getResourceName turns the id into package:id/entry form using rootView's resources. It
    // throws Resources.NotFoundException for an id those resources cannot name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception means the layout lacks a required view. No binding object is returned in that
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
