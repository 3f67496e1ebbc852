/*
 * Wraps the detail_exchange_layout screen: a LinearLayout root with twenty required children,
 * namely seventeen TextViews, one LineChart from the charting library, an ImageButton and an
 * ImageView. inflate builds the tree from the layout resource and passes it to bind. bind runs one
 * findViewById per child in a fixed sequence. It returns a binding only when every child was
 * found, and otherwise throws naming the first ID that returned null. Because each field is final
 * and set once in the private constructor, a binding's views stay the same for its lifetime.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.github.mikephil.charting.charts.LineChart;

public final class DetailExchangeLayoutBinding implements ViewBinding {
  /**
   * The root that bind received; getRoot returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the InstantValue_textView ID; the field name keeps that ID's capital first letter.
   */
  @NonNull
  public final TextView InstantValueTextView;

  /**
   * bind only finds this chart; nothing in this class sets its data or styling.
   */
  @NonNull
  public final LineChart exchangeChart;

  @NonNull
  public final ImageButton imageButtonExchangeDetailBack;

  @NonNull
  public final ImageView imageViewChangeLimit;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textViewChangeLimit;

  @NonNull
  public final TextView textViewCurrency;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewHighPrice;

  @NonNull
  public final TextView textViewLimitLineCenter;

  @NonNull
  public final TextView textViewLimitLineDown1;

  @NonNull
  public final TextView textViewLimitLineDown2;

  @NonNull
  public final TextView textViewLimitLineTop1;

  @NonNull
  public final TextView textViewLimitLineTop2;

  @NonNull
  public final TextView textViewLowPrice;

  @NonNull
  public final TextView textViewOpenPrice;

  @NonNull
  public final TextView textViewPreClosePrice;

  @NonNull
  public final TextView textViewTime;

  /**
   * Takes the root plus all twenty children in the same order as the fields. bind passes them by
   * position, so adding or removing a view means changing the fields, this list, the assignments
   * and the call in bind together.
   */
  private DetailExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView InstantValueTextView, @NonNull LineChart exchangeChart,
      @NonNull ImageButton imageButtonExchangeDetailBack, @NonNull ImageView imageViewChangeLimit,
      @NonNull TextView textView36, @NonNull TextView textView38, @NonNull TextView textView40,
      @NonNull TextView textViewChangeLimit, @NonNull TextView textViewCurrency,
      @NonNull TextView textViewDate, @NonNull TextView textViewHighPrice,
      @NonNull TextView textViewLimitLineCenter, @NonNull TextView textViewLimitLineDown1,
      @NonNull TextView textViewLimitLineDown2, @NonNull TextView textViewLimitLineTop1,
      @NonNull TextView textViewLimitLineTop2, @NonNull TextView textViewLowPrice,
      @NonNull TextView textViewOpenPrice, @NonNull TextView textViewPreClosePrice,
      @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.InstantValueTextView = InstantValueTextView;
    this.exchangeChart = exchangeChart;
    this.imageButtonExchangeDetailBack = imageButtonExchangeDetailBack;
    this.imageViewChangeLimit = imageViewChangeLimit;
    this.textView36 = textView36;
    this.textView38 = textView38;
    this.textView40 = textView40;
    this.textViewChangeLimit = textViewChangeLimit;
    this.textViewCurrency = textViewCurrency;
    this.textViewDate = textViewDate;
    this.textViewHighPrice = textViewHighPrice;
    this.textViewLimitLineCenter = textViewLimitLineCenter;
    this.textViewLimitLineDown1 = textViewLimitLineDown1;
    this.textViewLimitLineDown2 = textViewLimitLineDown2;
    this.textViewLimitLineTop1 = textViewLimitLineTop1;
    this.textViewLimitLineTop2 = textViewLimitLineTop2;
    this.textViewLowPrice = textViewLowPrice;
    this.textViewOpenPrice = textViewOpenPrice;
    this.textViewPreClosePrice = textViewPreClosePrice;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind runs on the inflated root itself; when
    // attachToParent is true, the view is added to parent by hand below.
    View root = inflater.inflate(R.layout.detail_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailExchangeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Twenty lookups follow, each setting id first. For example, if textView_date is missing,
      // the nine lookups before it succeed, id is set to its ID, the null check breaks, and the
      // ten later lookups never run.
      id = R.id.InstantValue_textView;
      TextView InstantValueTextView = rootView.findViewById(id);
      if (InstantValueTextView == null) {
        break missingId;
      }

      id = R.id.exchange_chart;
      // The generic findViewById result is cast to LineChart at this assignment, so a non-chart
      // view with this ID throws ClassCastException rather than taking the break.
      LineChart exchangeChart = rootView.findViewById(id);
      if (exchangeChart == null) {
        break missingId;
      }

      id = R.id.imageButton_exchange_detail_back;
      ImageButton imageButtonExchangeDetailBack = rootView.findViewById(id);
      if (imageButtonExchangeDetailBack == null) {
        break missingId;
      }

      id = R.id.imageView_changeLimit;
      ImageView imageViewChangeLimit = rootView.findViewById(id);
      if (imageViewChangeLimit == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = rootView.findViewById(id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = rootView.findViewById(id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = rootView.findViewById(id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView_changeLimit;
      TextView textViewChangeLimit = rootView.findViewById(id);
      if (textViewChangeLimit == null) {
        break missingId;
      }

      id = R.id.textView_Currency;
      TextView textViewCurrency = rootView.findViewById(id);
      if (textViewCurrency == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textView_HighPrice;
      TextView textViewHighPrice = rootView.findViewById(id);
      if (textViewHighPrice == null) {
        break missingId;
      }

      id = R.id.textView_LimitLineCenter;
      TextView textViewLimitLineCenter = rootView.findViewById(id);
      if (textViewLimitLineCenter == null) {
        break missingId;
      }

      id = R.id.textView_LimitLineDown1;
      TextView textViewLimitLineDown1 = rootView.findViewById(id);
      if (textViewLimitLineDown1 == null) {
        break missingId;
      }

      id = R.id.textView_LimitLineDown2;
      TextView textViewLimitLineDown2 = rootView.findViewById(id);
      if (textViewLimitLineDown2 == null) {
        break missingId;
      }

      id = R.id.textView_LimitLineTop1;
      TextView textViewLimitLineTop1 = rootView.findViewById(id);
      if (textViewLimitLineTop1 == null) {
        break missingId;
      }

      id = R.id.textView_LimitLineTop2;
      TextView textViewLimitLineTop2 = rootView.findViewById(id);
      if (textViewLimitLineTop2 == null) {
        break missingId;
      }

      id = R.id.textView_LowPrice;
      TextView textViewLowPrice = rootView.findViewById(id);
      if (textViewLowPrice == null) {
        break missingId;
      }

      id = R.id.textView_OpenPrice;
      TextView textViewOpenPrice = rootView.findViewById(id);
      if (textViewOpenPrice == null) {
        break missingId;
      }

      id = R.id.textView_PreClosePrice;
      TextView textViewPreClosePrice = rootView.findViewById(id);
      if (textViewPreClosePrice == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. rootView must be a LinearLayout, or
      // this cast throws.
      return new DetailExchangeLayoutBinding((LinearLayout) rootView, InstantValueTextView,
          exchangeChart, imageButtonExchangeDetailBack, imageViewChangeLimit, textView36, textView38,
          textView40, textViewChangeLimit, textViewCurrency, textViewDate, textViewHighPrice,
          textViewLimitLineCenter, textViewLimitLineDown1, textViewLimitLineDown2,
          textViewLimitLineTop1, textViewLimitLineTop2, textViewLowPrice, textViewOpenPrice,
          textViewPreClosePrice, textViewTime);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
