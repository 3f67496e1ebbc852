/*
 * Binds layout_stock_tag by inflating its content directly into a parent that the caller supplies,
 * then binding that parent. Because bind receives parent, getRoot returns the parent container and
 * both lookups search its whole subtree. bind throws naming the first id it cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

import java.util.Objects;

public final class LayoutStockTagBinding implements ViewBinding {
  /**
   * Unlike bindings that cast the root to a layout type, this accepts any View; after inflate it
   * is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView stockTagChartImageView;

  @NonNull
  public final TextView stockTagNameTextView;

  private LayoutStockTagBinding(@NonNull View rootView, @NonNull ImageView stockTagChartImageView,
      @NonNull TextView stockTagNameTextView) {
    this.rootView = rootView;
    this.stockTagChartImageView = stockTagChartImageView;
    this.stockTagNameTextView = stockTagNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required. The two-argument inflate attaches the layout's content to parent at
   * once, and requireNonNull fails with the message parent before any inflation happens.
   */
  @NonNull
  public static LayoutStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_stock_tag, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStockTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both ids come from com.privovio.chipk.capital.R; the lookups run in order and stop at the
      // first null.
      id = com.privovio.chipk.capital.R.id.stock_tag_chart_imageView;
      ImageView stockTagChartImageView = (ImageView) rootView.findViewById(id);
      if (stockTagChartImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_tag_name_textView;
      TextView stockTagNameTextView = (TextView) rootView.findViewById(id);
      if (stockTagNameTextView == null) {
        break missingId;
      }

      return new LayoutStockTagBinding(rootView, stockTagChartImageView, stockTagNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
