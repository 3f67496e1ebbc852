/*
 * Binds the views of the activity_kchart layout to typed fields, so callers can reach each view
 * without doing their own lookups. Callers get an instance in one of two ways: through one of the
 * two inflate methods, which both end in bind, or by handing an already inflated root straight to
 * bind. bind looks up every id in a fixed order with findViewById against that root. Only when all
 * of them are found does it pass them to the private constructor in one call, so a binding exists
 * only if every view does. The first id that resolves to nothing ends the whole bind with a
 * NullPointerException naming that id's resource name. After construction the object holds only
 * final references, and getRoot returns the FrameLayout at the top of the tree.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.kchart.LockableScrollView;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Instances are fixed holders: every field is final and set once in the private constructor, which
 * only bind calls. Every public field is therefore non-null for the binding's whole lifetime. The
 * binding also holds strong references to all these views, so keeping it keeps the whole view tree
 * reachable.
 */
public final class ActivityKchartBinding implements ViewBinding {
  /**
   * The root view that bind was given, kept private and exposed only through getRoot. bind casts
   * it to FrameLayout, so a root of any other class cannot produce a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field keeps the leading capital of its id, ConstraintLayout_IndexKChartInfo, which is why
   * it reads like a type name. This field and the Stock one below are the first two lookups in
   * bind, so a layout missing either one fails before any other view is checked.
   */
  @NonNull
  public final ConstraintLayout ConstraintLayoutIndexKChartInfo;

  @NonNull
  public final ConstraintLayout ConstraintLayoutStockKChartInfo;

  /**
   * button3thChart and button4thChart are typed Button, while the chart labels further down are
   * TextViews. If a widget's class changes in the layout, the matching field and local type must
   * change too, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button button3thChart;

  @NonNull
  public final Button button4thChart;

  /**
   * These are five CombinedChart views from the MPAndroidChart library: 1st, 2nd, 3th, 4th and
   * main. Each comes from its own combinedchart_kchart_* id and is handed over exactly as the
   * layout built it, with no setup done here.
   */
  @NonNull
  public final CombinedChart combinedchartKchart1st;

  @NonNull
  public final CombinedChart combinedchartKchart2nd;

  @NonNull
  public final CombinedChart combinedchartKchart3th;

  @NonNull
  public final CombinedChart combinedchartKchart4th;

  @NonNull
  public final CombinedChart combinedchartKchartMain;

  /**
   * These two ConstraintLayouts have ids that only repeat the class name. They are still required
   * like every other view here, so removing either from the layout makes bind fail.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout framelayoutLineArea;

  /**
   * This field is typed as the project's LockableScrollView, not a framework class. The layout
   * must therefore declare that class or a subclass at horizontalScrollView_kchart.
   */
  @NonNull
  public final LockableScrollView horizontalScrollViewKchart;

  @NonNull
  public final ImageButton imageButtonKChartAddCustomGroup;

  @NonNull
  public final ImageButton imageButtonKChartEdit;

  @NonNull
  public final ImageButton imageButtonKchartBackStockDetail;

  @NonNull
  public final ImageView imageViewKChartPrice;

  @NonNull
  public final ImageView imageViewQuoteChanege;

  @NonNull
  public final LinearLayout kChartTeachingMask;

  @NonNull
  public final LinearLayout linearLayoutLegend;

  @NonNull
  public final LinearLayout linearlayout1stLegend;

  @NonNull
  public final LinearLayout linearlayout2ndLegend;

  @NonNull
  public final LinearLayout linearlayout3thLegend;

  /**
   * textView11, textView13, textView2, textView22 and textView7 have ids made of a name and a
   * number only. Nothing in this class says what they display, so check the layout before reusing
   * one.
   */
  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  /**
   * The numbered legend views follow one pattern. Line-color, title and value TextViews exist for
   * every position from 1st to 9th. Legend TextViews exist only for 1st to 4th, and legend
   * LinearLayouts only for 1st to 3rd.
   */
  @NonNull
  public final TextView textView1stLegend;

  @NonNull
  public final TextView textView1stLineColor;

  @NonNull
  public final TextView textView1stTitle;

  @NonNull
  public final TextView textView1stValue;

  /**
   * textView1thChart through textView4thChart are four TextViews whose numbers line up with the
   * four numbered CombinedChart fields. Their ids are spelled 1th and 2th, unlike the 1st and 2nd
   * in the legend ids, so search the layout for the exact spelling.
   */
  @NonNull
  public final TextView textView1thChart;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView2ndLegend;

  @NonNull
  public final TextView textView2ndLineColor;

  @NonNull
  public final TextView textView2ndTitle;

  @NonNull
  public final TextView textView2ndValue;

  @NonNull
  public final TextView textView2thChart;

  @NonNull
  public final TextView textView3thChart;

  @NonNull
  public final TextView textView3thLegend;

  @NonNull
  public final TextView textView3thLineColor;

  @NonNull
  public final TextView textView3thTitle;

  @NonNull
  public final TextView textView3thValue;

  @NonNull
  public final TextView textView4thChart;

  @NonNull
  public final TextView textView4thLegend;

  @NonNull
  public final TextView textView4thLineColor;

  @NonNull
  public final TextView textView4thTitle;

  @NonNull
  public final TextView textView4thValue;

  @NonNull
  public final TextView textView5thLineColor;

  @NonNull
  public final TextView textView5thTitle;

  @NonNull
  public final TextView textView5thValue;

  @NonNull
  public final TextView textView6thLineColor;

  @NonNull
  public final TextView textView6thTitle;

  @NonNull
  public final TextView textView6thValue;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView7thLineColor;

  @NonNull
  public final TextView textView7thTitle;

  @NonNull
  public final TextView textView7thValue;

  @NonNull
  public final TextView textView8thLineColor;

  @NonNull
  public final TextView textView8thTitle;

  @NonNull
  public final TextView textView8thValue;

  @NonNull
  public final TextView textView9thLineColor;

  @NonNull
  public final TextView textView9thTitle;

  @NonNull
  public final TextView textView9thValue;

  @NonNull
  public final TextView textViewCeiling;

  @NonNull
  public final TextView textViewClose;

  @NonNull
  public final TextView textViewFloor;

  @NonNull
  public final TextView textViewKChartDate;

  @NonNull
  public final TextView textViewKChartPrice;

  @NonNull
  public final TextView textViewKChartPriceChange;

  @NonNull
  public final TextView textViewKChartStockId;

  @NonNull
  public final TextView textViewKChartStockName;

  @NonNull
  public final TextView textViewKTime;

  @NonNull
  public final TextView textViewKchartCustomgroupName;

  @NonNull
  public final TextView textViewOpening;

  /**
   * This is the only field whose id bind takes from a different R class than its neighbours. A
   * change to that id in the other module affects this binding.
   */
  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceChange;

  @NonNull
  public final TextView textViewTotalVolumn;

  /**
   * Both subchart title fields are declared as Button, even though their ids and names end in
   * textView. The field type follows the view class in the layout, not the name.
   */
  @NonNull
  public final Button titleSubchart1stTextView;

  @NonNull
  public final Button titleSubchart2ndTextView;

  private ActivityKchartBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout ConstraintLayoutIndexKChartInfo,
      @NonNull ConstraintLayout ConstraintLayoutStockKChartInfo, @NonNull Button button3thChart,
      @NonNull Button button4thChart, @NonNull CombinedChart combinedchartKchart1st,
      @NonNull CombinedChart combinedchartKchart2nd, @NonNull CombinedChart combinedchartKchart3th,
      @NonNull CombinedChart combinedchartKchart4th, @NonNull CombinedChart combinedchartKchartMain,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull FrameLayout framelayoutLineArea, @NonNull LockableScrollView horizontalScrollViewKchart,
      @NonNull ImageButton imageButtonKChartAddCustomGroup,
      @NonNull ImageButton imageButtonKChartEdit,
      @NonNull ImageButton imageButtonKchartBackStockDetail,
      @NonNull ImageView imageViewKChartPrice, @NonNull ImageView imageViewQuoteChanege,
      @NonNull LinearLayout kChartTeachingMask, @NonNull LinearLayout linearLayoutLegend,
      @NonNull LinearLayout linearlayout1stLegend, @NonNull LinearLayout linearlayout2ndLegend,
      @NonNull LinearLayout linearlayout3thLegend, @NonNull TextView textView11,
      @NonNull TextView textView13, @NonNull TextView textView1stLegend,
      @NonNull TextView textView1stLineColor, @NonNull TextView textView1stTitle,
      @NonNull TextView textView1stValue, @NonNull TextView textView1thChart,
      @NonNull TextView textView2, @NonNull TextView textView22, @NonNull TextView textView2ndLegend,
      @NonNull TextView textView2ndLineColor, @NonNull TextView textView2ndTitle,
      @NonNull TextView textView2ndValue, @NonNull TextView textView2thChart,
      @NonNull TextView textView3thChart, @NonNull TextView textView3thLegend,
      @NonNull TextView textView3thLineColor, @NonNull TextView textView3thTitle,
      @NonNull TextView textView3thValue, @NonNull TextView textView4thChart,
      @NonNull TextView textView4thLegend, @NonNull TextView textView4thLineColor,
      @NonNull TextView textView4thTitle, @NonNull TextView textView4thValue,
      @NonNull TextView textView5thLineColor, @NonNull TextView textView5thTitle,
      @NonNull TextView textView5thValue, @NonNull TextView textView6thLineColor,
      @NonNull TextView textView6thTitle, @NonNull TextView textView6thValue,
      @NonNull TextView textView7, @NonNull TextView textView7thLineColor,
      @NonNull TextView textView7thTitle, @NonNull TextView textView7thValue,
      @NonNull TextView textView8thLineColor, @NonNull TextView textView8thTitle,
      @NonNull TextView textView8thValue, @NonNull TextView textView9thLineColor,
      @NonNull TextView textView9thTitle, @NonNull TextView textView9thValue,
      @NonNull TextView textViewCeiling, @NonNull TextView textViewClose,
      @NonNull TextView textViewFloor, @NonNull TextView textViewKChartDate,
      @NonNull TextView textViewKChartPrice, @NonNull TextView textViewKChartPriceChange,
      @NonNull TextView textViewKChartStockId, @NonNull TextView textViewKChartStockName,
      @NonNull TextView textViewKTime, @NonNull TextView textViewKchartCustomgroupName,
      @NonNull TextView textViewOpening, @NonNull TextView textViewPrice,
      @NonNull TextView textViewPriceChange, @NonNull TextView textViewTotalVolumn,
      @NonNull Button titleSubchart1stTextView, @NonNull Button titleSubchart2ndTextView) {
    // The constructor only stores references: no lookup, check or listener setup happens here.
    // Callers receive the views in exactly the state bind found them.
    this.rootView = rootView;
    this.ConstraintLayoutIndexKChartInfo = ConstraintLayoutIndexKChartInfo;
    this.ConstraintLayoutStockKChartInfo = ConstraintLayoutStockKChartInfo;
    this.button3thChart = button3thChart;
    this.button4thChart = button4thChart;
    this.combinedchartKchart1st = combinedchartKchart1st;
    this.combinedchartKchart2nd = combinedchartKchart2nd;
    this.combinedchartKchart3th = combinedchartKchart3th;
    this.combinedchartKchart4th = combinedchartKchart4th;
    this.combinedchartKchartMain = combinedchartKchartMain;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.framelayoutLineArea = framelayoutLineArea;
    this.horizontalScrollViewKchart = horizontalScrollViewKchart;
    this.imageButtonKChartAddCustomGroup = imageButtonKChartAddCustomGroup;
    this.imageButtonKChartEdit = imageButtonKChartEdit;
    this.imageButtonKchartBackStockDetail = imageButtonKchartBackStockDetail;
    this.imageViewKChartPrice = imageViewKChartPrice;
    this.imageViewQuoteChanege = imageViewQuoteChanege;
    this.kChartTeachingMask = kChartTeachingMask;
    this.linearLayoutLegend = linearLayoutLegend;
    this.linearlayout1stLegend = linearlayout1stLegend;
    this.linearlayout2ndLegend = linearlayout2ndLegend;
    this.linearlayout3thLegend = linearlayout3thLegend;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView1stLegend = textView1stLegend;
    this.textView1stLineColor = textView1stLineColor;
    this.textView1stTitle = textView1stTitle;
    this.textView1stValue = textView1stValue;
    this.textView1thChart = textView1thChart;
    this.textView2 = textView2;
    this.textView22 = textView22;
    this.textView2ndLegend = textView2ndLegend;
    this.textView2ndLineColor = textView2ndLineColor;
    this.textView2ndTitle = textView2ndTitle;
    this.textView2ndValue = textView2ndValue;
    this.textView2thChart = textView2thChart;
    this.textView3thChart = textView3thChart;
    this.textView3thLegend = textView3thLegend;
    this.textView3thLineColor = textView3thLineColor;
    this.textView3thTitle = textView3thTitle;
    this.textView3thValue = textView3thValue;
    this.textView4thChart = textView4thChart;
    this.textView4thLegend = textView4thLegend;
    this.textView4thLineColor = textView4thLineColor;
    this.textView4thTitle = textView4thTitle;
    this.textView4thValue = textView4thValue;
    this.textView5thLineColor = textView5thLineColor;
    this.textView5thTitle = textView5thTitle;
    this.textView5thValue = textView5thValue;
    this.textView6thLineColor = textView6thLineColor;
    this.textView6thTitle = textView6thTitle;
    this.textView6thValue = textView6thValue;
    this.textView7 = textView7;
    this.textView7thLineColor = textView7thLineColor;
    this.textView7thTitle = textView7thTitle;
    this.textView7thValue = textView7thValue;
    this.textView8thLineColor = textView8thLineColor;
    this.textView8thTitle = textView8thTitle;
    this.textView8thValue = textView8thValue;
    this.textView9thLineColor = textView9thLineColor;
    this.textView9thTitle = textView9thTitle;
    this.textView9thValue = textView9thValue;
    this.textViewCeiling = textViewCeiling;
    this.textViewClose = textViewClose;
    this.textViewFloor = textViewFloor;
    this.textViewKChartDate = textViewKChartDate;
    this.textViewKChartPrice = textViewKChartPrice;
    this.textViewKChartPriceChange = textViewKChartPriceChange;
    this.textViewKChartStockId = textViewKChartStockId;
    this.textViewKChartStockName = textViewKChartStockName;
    this.textViewKTime = textViewKTime;
    this.textViewKchartCustomgroupName = textViewKchartCustomgroupName;
    this.textViewOpening = textViewOpening;
    this.textViewPrice = textViewPrice;
    this.textViewPriceChange = textViewPriceChange;
    this.textViewTotalVolumn = textViewTotalVolumn;
    this.titleSubchart1stTextView = titleSubchart1stTextView;
    this.titleSubchart2ndTextView = titleSubchart2ndTextView;
  }

  /**
   * Returns the same FrameLayout instance on every call. The return type is narrowed from the View
   * declared by ViewBinding, which Java allows as a covariant return, so callers get FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. With no parent ViewGroup, the inflater cannot build
   * layout params for the root, so the root's own layout_* attributes are not applied and the view
   * is not added anywhere.
   */
  @NonNull
  public static ActivityKchartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_kchart, attaches it if asked, then binds it. parent may be null only when
   * attachToParent is false; with true and a null parent, the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityKchartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches by itself. A non-null parent is
    // still used to build layout params for the root, and addView below reuses them.
    View root = inflater.inflate(R.layout.activity_kchart, parent, false);
    // Attaching here, rather than through the inflater, keeps root pointing at the inflated
    // FrameLayout. Inflating with attach set to true returns the parent instead, and bind would
    // then be handed the parent.
    if (attachToParent) {
      // addView with no index appends root as the parent's last child, using the layout params
      // made during inflation.
      parent.addView(root);
    }
    // Binding runs after the attach. If a required view is missing, the exception is thrown while
    // root is already a child of parent, and nothing here removes it again.
    return bind(root);
  }

  /**
   * Returns a binding only when every view is present and of its declared class. It accepts any
   * root, including one inflated elsewhere, as long as it is a FrameLayout containing these ids.
   * Example: if textView_close is absent, every lookup from ConstraintLayout_IndexKChartInfo
   * through textView_ceiling succeeds. id then holds textView_close, the break skips the return,
   * and the exception names that id.
   */
  @NonNull
  public static ActivityKchartBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // This is a labeled block, not a loop. break missingId jumps past the constructor call to the
    // throw, so the code after the block runs only on failure.
    missingId: {
      // The order of lookups matters only when several views are missing: the first absent one in
      // this sequence is reported, and later ones are never checked.
      id = R.id.ConstraintLayout_IndexKChartInfo;
      // findViewById searches rootView itself and all its descendants, so these views may sit at
      // any depth. If the layout repeats an id, the first match that search reaches is the one
      // bound.
      ConstraintLayout ConstraintLayoutIndexKChartInfo = rootView.findViewById(id);
      if (ConstraintLayoutIndexKChartInfo == null) {
        break missingId;
      }

      id = R.id.ConstraintLayout_StockKChartInfo;
      ConstraintLayout ConstraintLayoutStockKChartInfo = rootView.findViewById(id);
      if (ConstraintLayoutStockKChartInfo == null) {
        break missingId;
      }

      id = R.id.button_3th_chart;
      // The lookup result is cast to the local's declared type. A view of another class at this id
      // therefore throws ClassCastException here, instead of taking the missing-view path.
      Button button3thChart = rootView.findViewById(id);
      if (button3thChart == null) {
        break missingId;
      }

      id = R.id.button_4th_chart;
      Button button4thChart = rootView.findViewById(id);
      if (button4thChart == null) {
        break missingId;
      }

      id = R.id.combinedchart_kchart_1st;
      CombinedChart combinedchartKchart1st = rootView.findViewById(id);
      if (combinedchartKchart1st == null) {
        break missingId;
      }

      id = R.id.combinedchart_kchart_2nd;
      CombinedChart combinedchartKchart2nd = rootView.findViewById(id);
      if (combinedchartKchart2nd == null) {
        break missingId;
      }

      id = R.id.combinedchart_kchart_3th;
      CombinedChart combinedchartKchart3th = rootView.findViewById(id);
      if (combinedchartKchart3th == null) {
        break missingId;
      }

      id = R.id.combinedchart_kchart_4th;
      CombinedChart combinedchartKchart4th = rootView.findViewById(id);
      if (combinedchartKchart4th == null) {
        break missingId;
      }

      id = R.id.combinedchart_kchart_main;
      CombinedChart combinedchartKchartMain = rootView.findViewById(id);
      if (combinedchartKchartMain == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.framelayout_line_area;
      FrameLayout framelayoutLineArea = rootView.findViewById(id);
      if (framelayoutLineArea == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView_kchart;
      // A view at this id that is not a LockableScrollView fails at this assignment with
      // ClassCastException, not with the missing-view message.
      LockableScrollView horizontalScrollViewKchart = rootView.findViewById(id);
      if (horizontalScrollViewKchart == null) {
        break missingId;
      }

      id = R.id.imageButton_kChart_addCustomGroup;
      ImageButton imageButtonKChartAddCustomGroup = rootView.findViewById(id);
      if (imageButtonKChartAddCustomGroup == null) {
        break missingId;
      }

      id = R.id.imageButton_kChart_edit;
      ImageButton imageButtonKChartEdit = rootView.findViewById(id);
      if (imageButtonKChartEdit == null) {
        break missingId;
      }

      id = R.id.imageButton_kchart_backStockDetail;
      ImageButton imageButtonKchartBackStockDetail = rootView.findViewById(id);
      if (imageButtonKchartBackStockDetail == null) {
        break missingId;
      }

      id = R.id.imageView_kChart_price;
      ImageView imageViewKChartPrice = rootView.findViewById(id);
      if (imageViewKChartPrice == null) {
        break missingId;
      }

      id = R.id.imageView_quoteChanege;
      ImageView imageViewQuoteChanege = rootView.findViewById(id);
      if (imageViewQuoteChanege == null) {
        break missingId;
      }

      id = R.id.kChartTeachingMask;
      LinearLayout kChartTeachingMask = rootView.findViewById(id);
      if (kChartTeachingMask == null) {
        break missingId;
      }

      id = R.id.linearLayout_legend;
      LinearLayout linearLayoutLegend = rootView.findViewById(id);
      if (linearLayoutLegend == null) {
        break missingId;
      }

      id = R.id.linearlayout_1st_legend;
      LinearLayout linearlayout1stLegend = rootView.findViewById(id);
      if (linearlayout1stLegend == null) {
        break missingId;
      }

      id = R.id.linearlayout_2nd_legend;
      LinearLayout linearlayout2ndLegend = rootView.findViewById(id);
      if (linearlayout2ndLegend == null) {
        break missingId;
      }

      id = R.id.linearlayout_3th_legend;
      LinearLayout linearlayout3thLegend = rootView.findViewById(id);
      if (linearlayout3thLegend == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView_1st_legend;
      TextView textView1stLegend = rootView.findViewById(id);
      if (textView1stLegend == null) {
        break missingId;
      }

      id = R.id.textView_1st_line_color;
      TextView textView1stLineColor = rootView.findViewById(id);
      if (textView1stLineColor == null) {
        break missingId;
      }

      id = R.id.textView_1st_title;
      TextView textView1stTitle = rootView.findViewById(id);
      if (textView1stTitle == null) {
        break missingId;
      }

      id = R.id.textView_1st_value;
      TextView textView1stValue = rootView.findViewById(id);
      if (textView1stValue == null) {
        break missingId;
      }

      // This id is spelled textView_1th_chart, while the legend ids just above use 1st. Both
      // spellings must match the layout exactly, or the lookup returns null.
      id = R.id.textView_1th_chart;
      TextView textView1thChart = rootView.findViewById(id);
      if (textView1thChart == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView_2nd_legend;
      TextView textView2ndLegend = rootView.findViewById(id);
      if (textView2ndLegend == null) {
        break missingId;
      }

      id = R.id.textView_2nd_line_color;
      TextView textView2ndLineColor = rootView.findViewById(id);
      if (textView2ndLineColor == null) {
        break missingId;
      }

      id = R.id.textView_2nd_title;
      TextView textView2ndTitle = rootView.findViewById(id);
      if (textView2ndTitle == null) {
        break missingId;
      }

      id = R.id.textView_2nd_value;
      TextView textView2ndValue = rootView.findViewById(id);
      if (textView2ndValue == null) {
        break missingId;
      }

      id = R.id.textView_2th_chart;
      TextView textView2thChart = rootView.findViewById(id);
      if (textView2thChart == null) {
        break missingId;
      }

      id = R.id.textView_3th_chart;
      TextView textView3thChart = rootView.findViewById(id);
      if (textView3thChart == null) {
        break missingId;
      }

      id = R.id.textView_3th_legend;
      TextView textView3thLegend = rootView.findViewById(id);
      if (textView3thLegend == null) {
        break missingId;
      }

      id = R.id.textView_3th_line_color;
      TextView textView3thLineColor = rootView.findViewById(id);
      if (textView3thLineColor == null) {
        break missingId;
      }

      id = R.id.textView_3th_title;
      TextView textView3thTitle = rootView.findViewById(id);
      if (textView3thTitle == null) {
        break missingId;
      }

      id = R.id.textView_3th_value;
      TextView textView3thValue = rootView.findViewById(id);
      if (textView3thValue == null) {
        break missingId;
      }

      id = R.id.textView_4th_chart;
      TextView textView4thChart = rootView.findViewById(id);
      if (textView4thChart == null) {
        break missingId;
      }

      id = R.id.textView_4th_legend;
      TextView textView4thLegend = rootView.findViewById(id);
      if (textView4thLegend == null) {
        break missingId;
      }

      id = R.id.textView_4th_line_color;
      TextView textView4thLineColor = rootView.findViewById(id);
      if (textView4thLineColor == null) {
        break missingId;
      }

      id = R.id.textView_4th_title;
      TextView textView4thTitle = rootView.findViewById(id);
      if (textView4thTitle == null) {
        break missingId;
      }

      id = R.id.textView_4th_value;
      TextView textView4thValue = rootView.findViewById(id);
      if (textView4thValue == null) {
        break missingId;
      }

      id = R.id.textView_5th_line_color;
      TextView textView5thLineColor = rootView.findViewById(id);
      if (textView5thLineColor == null) {
        break missingId;
      }

      id = R.id.textView_5th_title;
      TextView textView5thTitle = rootView.findViewById(id);
      if (textView5thTitle == null) {
        break missingId;
      }

      id = R.id.textView_5th_value;
      TextView textView5thValue = rootView.findViewById(id);
      if (textView5thValue == null) {
        break missingId;
      }

      id = R.id.textView_6th_line_color;
      TextView textView6thLineColor = rootView.findViewById(id);
      if (textView6thLineColor == null) {
        break missingId;
      }

      id = R.id.textView_6th_title;
      TextView textView6thTitle = rootView.findViewById(id);
      if (textView6thTitle == null) {
        break missingId;
      }

      id = R.id.textView_6th_value;
      TextView textView6thValue = rootView.findViewById(id);
      if (textView6thValue == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView_7th_line_color;
      TextView textView7thLineColor = rootView.findViewById(id);
      if (textView7thLineColor == null) {
        break missingId;
      }

      id = R.id.textView_7th_title;
      TextView textView7thTitle = rootView.findViewById(id);
      if (textView7thTitle == null) {
        break missingId;
      }

      id = R.id.textView_7th_value;
      TextView textView7thValue = rootView.findViewById(id);
      if (textView7thValue == null) {
        break missingId;
      }

      id = R.id.textView_8th_line_color;
      TextView textView8thLineColor = rootView.findViewById(id);
      if (textView8thLineColor == null) {
        break missingId;
      }

      id = R.id.textView_8th_title;
      TextView textView8thTitle = rootView.findViewById(id);
      if (textView8thTitle == null) {
        break missingId;
      }

      id = R.id.textView_8th_value;
      TextView textView8thValue = rootView.findViewById(id);
      if (textView8thValue == null) {
        break missingId;
      }

      id = R.id.textView_9th_line_color;
      TextView textView9thLineColor = rootView.findViewById(id);
      if (textView9thLineColor == null) {
        break missingId;
      }

      id = R.id.textView_9th_title;
      TextView textView9thTitle = rootView.findViewById(id);
      if (textView9thTitle == null) {
        break missingId;
      }

      id = R.id.textView_9th_value;
      TextView textView9thValue = rootView.findViewById(id);
      if (textView9thValue == null) {
        break missingId;
      }

      id = R.id.textView_ceiling;
      TextView textViewCeiling = rootView.findViewById(id);
      if (textViewCeiling == null) {
        break missingId;
      }

      id = R.id.textView_close;
      TextView textViewClose = rootView.findViewById(id);
      if (textViewClose == null) {
        break missingId;
      }

      id = R.id.textView_floor;
      TextView textViewFloor = rootView.findViewById(id);
      if (textViewFloor == null) {
        break missingId;
      }

      id = R.id.textView_kChart_date;
      TextView textViewKChartDate = rootView.findViewById(id);
      if (textViewKChartDate == null) {
        break missingId;
      }

      id = R.id.textView_kChart_price;
      TextView textViewKChartPrice = rootView.findViewById(id);
      if (textViewKChartPrice == null) {
        break missingId;
      }

      id = R.id.textView_kChart_priceChange;
      TextView textViewKChartPriceChange = rootView.findViewById(id);
      if (textViewKChartPriceChange == null) {
        break missingId;
      }

      id = R.id.textView_kChart_stockId;
      TextView textViewKChartStockId = rootView.findViewById(id);
      if (textViewKChartStockId == null) {
        break missingId;
      }

      id = R.id.textView_kChart_stockName;
      TextView textViewKChartStockName = rootView.findViewById(id);
      if (textViewKChartStockName == null) {
        break missingId;
      }

      id = R.id.textView_k_time;
      TextView textViewKTime = rootView.findViewById(id);
      if (textViewKTime == null) {
        break missingId;
      }

      id = R.id.textView_kchart_CustomgroupName;
      TextView textViewKchartCustomgroupName = rootView.findViewById(id);
      if (textViewKchartCustomgroupName == null) {
        break missingId;
      }

      id = R.id.textView_opening;
      TextView textViewOpening = rootView.findViewById(id);
      if (textViewOpening == null) {
        break missingId;
      }

      // Unlike every other lookup here, this id comes from the com.privovio.chipk.capital R class
      // rather than this module's R. The layout must use that exact id, or this lookup returns
      // null and bind throws even though a view is present.
      id = com.privovio.chipk.capital.R.id.textView_price;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textView_priceChange;
      TextView textViewPriceChange = rootView.findViewById(id);
      if (textViewPriceChange == null) {
        break missingId;
      }

      id = R.id.textView_totalVolumn;
      TextView textViewTotalVolumn = rootView.findViewById(id);
      if (textViewTotalVolumn == null) {
        break missingId;
      }

      id = R.id.title_subchart_1st_textView;
      // The result goes into a Button even though the id names a textView. The layout view at this
      // id must be a Button or a subclass.
      Button titleSubchart1stTextView = rootView.findViewById(id);
      if (titleSubchart1stTextView == null) {
        break missingId;
      }

      id = R.id.title_subchart_2nd_textView;
      Button titleSubchart2ndTextView = rootView.findViewById(id);
      if (titleSubchart2ndTextView == null) {
        break missingId;
      }

      // This line is reached only when every lookup above found a view. The FrameLayout cast is
      // evaluated here, after all lookups, so a root of another class passes them all and then
      // fails with ClassCastException rather than the missing-view message.
      return new ActivityKchartBinding((FrameLayout) rootView,
          ConstraintLayoutIndexKChartInfo, ConstraintLayoutStockKChartInfo, button3thChart,
          button4thChart, combinedchartKchart1st, combinedchartKchart2nd, combinedchartKchart3th,
          combinedchartKchart4th, combinedchartKchartMain, constraintLayout, constraintLayout2,
          framelayoutLineArea, horizontalScrollViewKchart, imageButtonKChartAddCustomGroup,
          imageButtonKChartEdit, imageButtonKchartBackStockDetail, imageViewKChartPrice,
          imageViewQuoteChanege, kChartTeachingMask, linearLayoutLegend, linearlayout1stLegend,
          linearlayout2ndLegend, linearlayout3thLegend, textView11, textView13, textView1stLegend,
          textView1stLineColor, textView1stTitle, textView1stValue, textView1thChart, textView2,
          textView22, textView2ndLegend, textView2ndLineColor, textView2ndTitle, textView2ndValue,
          textView2thChart, textView3thChart, textView3thLegend, textView3thLineColor,
          textView3thTitle, textView3thValue, textView4thChart, textView4thLegend,
          textView4thLineColor, textView4thTitle, textView4thValue, textView5thLineColor,
          textView5thTitle, textView5thValue, textView6thLineColor, textView6thTitle,
          textView6thValue, textView7, textView7thLineColor, textView7thTitle, textView7thValue,
          textView8thLineColor, textView8thTitle, textView8thValue, textView9thLineColor,
          textView9thTitle, textView9thValue, textViewCeiling, textViewClose, textViewFloor,
          textViewKChartDate, textViewKChartPrice, textViewKChartPriceChange, textViewKChartStockId,
          textViewKChartStockName, textViewKTime, textViewKchartCustomgroupName, textViewOpening,
          textViewPrice, textViewPriceChange, textViewTotalVolumn, titleSubchart1stTextView,
          titleSubchart2ndTextView);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full name, in the
    // form package:type/entry, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind or inflate to the caller unless
    // caught. No partial binding is ever returned, because the constructor call was skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
