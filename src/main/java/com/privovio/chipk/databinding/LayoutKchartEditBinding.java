/*
 * Gives typed access to the twenty-one id-tagged views of the layout_kchart_edit tree, keeping its
 * LinearLayout root behind getRoot. The inflate overloads create the tree and pass it to bind,
 * which resolves each id beneath the root in field order and calls the private constructor only
 * after all are found. By their names the fields form three numbered MA rows, each with a
 * CheckedTextView, a SeekBar and add and minus ImageButtons. The rest are five CheckedTextViews
 * for Bollinger bands and four cost options, three TextViews for day, week and month, and a nested
 * LinearLayout. Any absent id stops binding with a NullPointerException that names it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutKchartEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView checkedTextView1stMa;

  @NonNull
  public final CheckedTextView checkedTextView2ndMa;

  @NonNull
  public final CheckedTextView checkedTextView3thMa;

  @NonNull
  public final CheckedTextView checkedTextViewBollingerBands;

  @NonNull
  public final CheckedTextView checkedTextViewEntrustCost;

  @NonNull
  public final CheckedTextView checkedTextViewFinancingCost;

  @NonNull
  public final CheckedTextView checkedTextViewForeignCost;

  @NonNull
  public final CheckedTextView checkedTextViewMainCost;

  @NonNull
  public final ImageButton imageButton1stAddMa;

  @NonNull
  public final ImageButton imageButton1stMinusMa;

  @NonNull
  public final ImageButton imageButton2ndAddMa;

  @NonNull
  public final ImageButton imageButton2ndMinusMa;

  @NonNull
  public final ImageButton imageButton3thAddMa;

  @NonNull
  public final ImageButton imageButton3thMinusMa;

  @NonNull
  public final LinearLayout kLineSettingLayout;

  @NonNull
  public final SeekBar seekBar1stMa;

  @NonNull
  public final SeekBar seekBar2ndMa;

  @NonNull
  public final SeekBar seekBar3thMa;

  @NonNull
  public final TextView textViewDayStock;

  @NonNull
  public final TextView textViewMonthStock;

  @NonNull
  public final TextView textViewWeekStock;

  /**
   * Assigns all twenty-one references unchanged; bind is the sole caller and guarantees none is
   * null.
   */
  private LayoutKchartEditBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView checkedTextView1stMa, @NonNull CheckedTextView checkedTextView2ndMa,
      @NonNull CheckedTextView checkedTextView3thMa,
      @NonNull CheckedTextView checkedTextViewBollingerBands,
      @NonNull CheckedTextView checkedTextViewEntrustCost,
      @NonNull CheckedTextView checkedTextViewFinancingCost,
      @NonNull CheckedTextView checkedTextViewForeignCost,
      @NonNull CheckedTextView checkedTextViewMainCost, @NonNull ImageButton imageButton1stAddMa,
      @NonNull ImageButton imageButton1stMinusMa, @NonNull ImageButton imageButton2ndAddMa,
      @NonNull ImageButton imageButton2ndMinusMa, @NonNull ImageButton imageButton3thAddMa,
      @NonNull ImageButton imageButton3thMinusMa, @NonNull LinearLayout kLineSettingLayout,
      @NonNull SeekBar seekBar1stMa, @NonNull SeekBar seekBar2ndMa, @NonNull SeekBar seekBar3thMa,
      @NonNull TextView textViewDayStock, @NonNull TextView textViewMonthStock,
      @NonNull TextView textViewWeekStock) {
    this.rootView = rootView;
    this.checkedTextView1stMa = checkedTextView1stMa;
    this.checkedTextView2ndMa = checkedTextView2ndMa;
    this.checkedTextView3thMa = checkedTextView3thMa;
    this.checkedTextViewBollingerBands = checkedTextViewBollingerBands;
    this.checkedTextViewEntrustCost = checkedTextViewEntrustCost;
    this.checkedTextViewFinancingCost = checkedTextViewFinancingCost;
    this.checkedTextViewForeignCost = checkedTextViewForeignCost;
    this.checkedTextViewMainCost = checkedTextViewMainCost;
    this.imageButton1stAddMa = imageButton1stAddMa;
    this.imageButton1stMinusMa = imageButton1stMinusMa;
    this.imageButton2ndAddMa = imageButton2ndAddMa;
    this.imageButton2ndMinusMa = imageButton2ndMinusMa;
    this.imageButton3thAddMa = imageButton3thAddMa;
    this.imageButton3thMinusMa = imageButton3thMinusMa;
    this.kLineSettingLayout = kLineSettingLayout;
    this.seekBar1stMa = seekBar1stMa;
    this.seekBar2ndMa = seekBar2ndMa;
    this.seekBar3thMa = seekBar3thMa;
    this.textViewDayStock = textViewDayStock;
    this.textViewMonthStock = textViewMonthStock;
    this.textViewWeekStock = textViewWeekStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKchartEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKchartEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so parent only supplies LayoutParams
    // here; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_kchart_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKchartEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block routes every failed lookup to the throw after it, and a successful pass
    // always leaves through the return inside it. With twenty-one steps in field order, a tree
    // missing both checkedTextView_1st_ma and textView_week_stock reports only
    // checkedTextView_1st_ma.
    missingId: {
      id = R.id.checkedTextView_1st_ma;
      CheckedTextView checkedTextView1stMa = rootView.findViewById(id);
      if (checkedTextView1stMa == null) {
        break missingId;
      }

      id = R.id.checkedTextView_2nd_ma;
      CheckedTextView checkedTextView2ndMa = rootView.findViewById(id);
      if (checkedTextView2ndMa == null) {
        break missingId;
      }

      id = R.id.checkedTextView_3th_ma;
      CheckedTextView checkedTextView3thMa = rootView.findViewById(id);
      if (checkedTextView3thMa == null) {
        break missingId;
      }

      id = R.id.checkedTextView_bollinger_bands;
      CheckedTextView checkedTextViewBollingerBands = rootView.findViewById(id);
      if (checkedTextViewBollingerBands == null) {
        break missingId;
      }

      id = R.id.checkedTextView_entrust_cost;
      CheckedTextView checkedTextViewEntrustCost = rootView.findViewById(id);
      if (checkedTextViewEntrustCost == null) {
        break missingId;
      }

      id = R.id.checkedTextView_financing_cost;
      CheckedTextView checkedTextViewFinancingCost = rootView.findViewById(id);
      if (checkedTextViewFinancingCost == null) {
        break missingId;
      }

      id = R.id.checkedTextView_foreign_cost;
      CheckedTextView checkedTextViewForeignCost = rootView.findViewById(id);
      if (checkedTextViewForeignCost == null) {
        break missingId;
      }

      // R.id names are case-sensitive Java identifiers, so the capital M here must match the id
      // declared in the layout exactly.
      id = R.id.checkedTextView_Main_cost;
      CheckedTextView checkedTextViewMainCost = rootView.findViewById(id);
      if (checkedTextViewMainCost == null) {
        break missingId;
      }

      id = R.id.imageButton_1st_add_ma;
      ImageButton imageButton1stAddMa = rootView.findViewById(id);
      if (imageButton1stAddMa == null) {
        break missingId;
      }

      id = R.id.imageButton_1st_minus_ma;
      ImageButton imageButton1stMinusMa = rootView.findViewById(id);
      if (imageButton1stMinusMa == null) {
        break missingId;
      }

      id = R.id.imageButton_2nd_add_ma;
      ImageButton imageButton2ndAddMa = rootView.findViewById(id);
      if (imageButton2ndAddMa == null) {
        break missingId;
      }

      id = R.id.imageButton_2nd_minus_ma;
      ImageButton imageButton2ndMinusMa = rootView.findViewById(id);
      if (imageButton2ndMinusMa == null) {
        break missingId;
      }

      id = R.id.imageButton_3th_add_ma;
      ImageButton imageButton3thAddMa = rootView.findViewById(id);
      if (imageButton3thAddMa == null) {
        break missingId;
      }

      id = R.id.imageButton_3th_minus_ma;
      ImageButton imageButton3thMinusMa = rootView.findViewById(id);
      if (imageButton3thMinusMa == null) {
        break missingId;
      }

      // Typed LinearLayout, so a different container class under kLineSetting_Layout fails with
      // ClassCastException instead of the missing-view exception.
      id = R.id.kLineSetting_Layout;
      LinearLayout kLineSettingLayout = rootView.findViewById(id);
      if (kLineSettingLayout == null) {
        break missingId;
      }

      id = R.id.seekBar_1st_ma;
      SeekBar seekBar1stMa = rootView.findViewById(id);
      if (seekBar1stMa == null) {
        break missingId;
      }

      id = R.id.seekBar_2nd_ma;
      SeekBar seekBar2ndMa = rootView.findViewById(id);
      if (seekBar2ndMa == null) {
        break missingId;
      }

      id = R.id.seekBar_3th_ma;
      SeekBar seekBar3thMa = rootView.findViewById(id);
      if (seekBar3thMa == null) {
        break missingId;
      }

      id = R.id.textView_day_stock;
      TextView textViewDayStock = rootView.findViewById(id);
      if (textViewDayStock == null) {
        break missingId;
      }

      id = R.id.textView_month_stock;
      TextView textViewMonthStock = rootView.findViewById(id);
      if (textViewMonthStock == null) {
        break missingId;
      }

      id = R.id.textView_week_stock;
      TextView textViewWeekStock = rootView.findViewById(id);
      if (textViewWeekStock == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views. The cast succeeds only when the
      // inflated root is a LinearLayout.
      return new LayoutKchartEditBinding((LinearLayout) rootView, checkedTextView1stMa,
          checkedTextView2ndMa, checkedTextView3thMa, checkedTextViewBollingerBands,
          checkedTextViewEntrustCost, checkedTextViewFinancingCost, checkedTextViewForeignCost,
          checkedTextViewMainCost, imageButton1stAddMa, imageButton1stMinusMa, imageButton2ndAddMa,
          imageButton2ndMinusMa, imageButton3thAddMa, imageButton3thMinusMa, kLineSettingLayout,
          seekBar1stMa, seekBar2ndMa, seekBar3thMa, textViewDayStock, textViewMonthStock,
          textViewWeekStock);
    }
    // If seekBar_2nd_ma alone is absent, id holds R.id.seekBar_2nd_ma at the break, and the
    // message ends with id/seekBar_2nd_ma.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
