/*
 * Binds R.layout.layout_index_kchart_edit, whose root is a LinearLayout, to nineteen final child
 * references. They are three Buttons, four CheckedTextViews, six ImageButtons, a nested
 * LinearLayout, three SeekBars and two TextViews. inflate builds the tree and passes its root to
 * bind. bind resolves every child by id in constructor order and throws on the first one it cannot
 * find, so an instance exists only when all nineteen views are present. The class holds no state
 * beyond these references and sets no value or listener on any view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutIndexKchartEditBinding implements ViewBinding {
  /**
   * A LinearLayout here, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTimeRangeDay;

  @NonNull
  public final Button buttonTimeRangeMonth;

  @NonNull
  public final Button buttonTimeRangeWeek;

  /**
   * Checked state lives in each CheckedTextView; the binding keeps no copy of it.
   */
  @NonNull
  public final CheckedTextView checkedTextView1stMa;

  @NonNull
  public final CheckedTextView checkedTextView2ndMa;

  @NonNull
  public final CheckedTextView checkedTextView3thMa;

  @NonNull
  public final CheckedTextView checkedTextViewBollingerBands;

  /**
   * By name, the six ImageButtons form add and minus pairs for three rows, but the binding itself
   * links none of them to a SeekBar or to each other.
   */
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

  /**
   * A LinearLayout nested under the root and found by id, so it is distinct from rootView.
   */
  @NonNull
  public final LinearLayout layoutIndexBollingerBands;

  /**
   * bind sets no progress, range or listener on the three SeekBars; they are held exactly as
   * inflated.
   */
  @NonNull
  public final SeekBar seekBar1stMa;

  @NonNull
  public final SeekBar seekBar2ndMa;

  @NonNull
  public final SeekBar seekBar3thMa;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView4;

  /**
   * The parameters follow the field order, and bind must pass them in exactly this order; many
   * share a type, so swapping two ImageButtons or SeekBars would compile yet wire the wrong view.
   */
  private LayoutIndexKchartEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonTimeRangeDay, @NonNull Button buttonTimeRangeMonth,
      @NonNull Button buttonTimeRangeWeek, @NonNull CheckedTextView checkedTextView1stMa,
      @NonNull CheckedTextView checkedTextView2ndMa, @NonNull CheckedTextView checkedTextView3thMa,
      @NonNull CheckedTextView checkedTextViewBollingerBands,
      @NonNull ImageButton imageButton1stAddMa, @NonNull ImageButton imageButton1stMinusMa,
      @NonNull ImageButton imageButton2ndAddMa, @NonNull ImageButton imageButton2ndMinusMa,
      @NonNull ImageButton imageButton3thAddMa, @NonNull ImageButton imageButton3thMinusMa,
      @NonNull LinearLayout layoutIndexBollingerBands, @NonNull SeekBar seekBar1stMa,
      @NonNull SeekBar seekBar2ndMa, @NonNull SeekBar seekBar3thMa, @NonNull TextView textView20,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.buttonTimeRangeDay = buttonTimeRangeDay;
    this.buttonTimeRangeMonth = buttonTimeRangeMonth;
    this.buttonTimeRangeWeek = buttonTimeRangeWeek;
    this.checkedTextView1stMa = checkedTextView1stMa;
    this.checkedTextView2ndMa = checkedTextView2ndMa;
    this.checkedTextView3thMa = checkedTextView3thMa;
    this.checkedTextViewBollingerBands = checkedTextViewBollingerBands;
    this.imageButton1stAddMa = imageButton1stAddMa;
    this.imageButton1stMinusMa = imageButton1stMinusMa;
    this.imageButton2ndAddMa = imageButton2ndAddMa;
    this.imageButton2ndMinusMa = imageButton2ndMinusMa;
    this.imageButton3thAddMa = imageButton3thAddMa;
    this.imageButton3thMinusMa = imageButton3thMinusMa;
    this.layoutIndexBollingerBands = layoutIndexBollingerBands;
    this.seekBar1stMa = seekBar1stMa;
    this.seekBar2ndMa = seekBar2ndMa;
    this.seekBar3thMa = seekBar3thMa;
    this.textView20 = textView20;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndexKchartEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes get no parent to build parameters from, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndexKchartEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps attachment under this method's control while the parent still supplies
    // layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_index_kchart_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndexKchartEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break it always names the lookup
      // that just failed; later ids are never checked.
      id = R.id.button_timeRange_day;
      Button buttonTimeRangeDay = rootView.findViewById(id);
      if (buttonTimeRangeDay == null) {
        break missingId;
      }

      id = R.id.button_timeRange_month;
      Button buttonTimeRangeMonth = rootView.findViewById(id);
      if (buttonTimeRangeMonth == null) {
        break missingId;
      }

      id = R.id.button_timeRange_week;
      Button buttonTimeRangeWeek = rootView.findViewById(id);
      if (buttonTimeRangeWeek == null) {
        break missingId;
      }

      id = R.id.checkedTextView_1st_ma;
      // The assignment casts findViewById's result to CheckedTextView, so a view with this id but
      // another class throws ClassCastException, not the missing-view message.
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
      // findViewById searches the root and its descendants, and with duplicate ids it returns the
      // first match; a repeated id cannot make bind fail.
      ImageButton imageButton3thAddMa = rootView.findViewById(id);
      if (imageButton3thAddMa == null) {
        break missingId;
      }

      id = R.id.imageButton_3th_minus_ma;
      ImageButton imageButton3thMinusMa = rootView.findViewById(id);
      if (imageButton3thMinusMa == null) {
        break missingId;
      }

      id = R.id.layout_index_bollinger_bands;
      LinearLayout layoutIndexBollingerBands = rootView.findViewById(id);
      if (layoutIndexBollingerBands == null) {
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

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView4;
      // A missing textView4 is only noticed after all eighteen earlier lookups have succeeded.
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new LayoutIndexKchartEditBinding((LinearLayout) rootView, buttonTimeRangeDay,
          buttonTimeRangeMonth, buttonTimeRangeWeek, checkedTextView1stMa, checkedTextView2ndMa,
          checkedTextView3thMa, checkedTextViewBollingerBands, imageButton1stAddMa,
          imageButton1stMinusMa, imageButton2ndAddMa, imageButton2ndMinusMa, imageButton3thAddMa,
          imageButton3thMinusMa, layoutIndexBollingerBands, seekBar1stMa, seekBar2ndMa, seekBar3thMa,
          textView20, textView4);
    }
    // If seekBar_2nd_ma is absent, for example, id holds R.id.seekBar_2nd_ma and the message ends
    // with that name in the package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
