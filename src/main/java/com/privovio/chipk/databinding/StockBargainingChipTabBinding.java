/*
 * Wraps the layout of one stock bargaining-chip tab: a ConstraintLayout root with an icon
 * ImageView and a TextView label. bind looks up the icon first and then the label, throwing at the
 * first one missing. A binding exists only when both views are present.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class StockBargainingChipTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewStockBargainingTab;

  /**
   * Carries the platform's text1 id rather than an app id, so the label can be found by code that
   * only knows that standard id.
   */
  @NonNull
  public final TextView text1;

  private StockBargainingChipTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewStockBargainingTab, @NonNull TextView text1) {
    this.rootView = rootView;
    this.imageViewStockBargainingTab = imageViewStockBargainingTab;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockBargainingChipTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockBargainingChipTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.stock_bargaining_chip_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockBargainingChipTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewStockBargainingTab;
      ImageView imageViewStockBargainingTab = rootView.findViewById(id);
      if (imageViewStockBargainingTab == null) {
        break missingId;
      }

      // The id comes from the platform's android.R, so the layout must give the label that id
      // rather than one from the app.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Both lookups passed by this point; only the ConstraintLayout cast of the root can still
      // fail.
      return new StockBargainingChipTabBinding((ConstraintLayout) rootView,
          imageViewStockBargainingTab, text1);
    }
    // If the icon is present but the label is not, id holds android.R.id.text1, so the message
    // names the platform id rather than an app id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
