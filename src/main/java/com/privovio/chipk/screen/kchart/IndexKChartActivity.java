/*
 * Shows a full-screen candlestick chart for one index, with four sub-charts that share its x axis
 * and a vertical highlight line driven by long press and drag. onCreate reads the id and name from
 * the intent, starts a background task that fills the header from the newest cached daily K-line,
 * builds the main chart through initKChart and wires one touch listener for all charts. When the
 * main chart center reports back through onFinish, the four sub-chart types are chosen and each
 * slot is built by setChart, then the current point is highlighted. Each highlight recomputes the
 * bar index and refreshes the price fields, the main legend table, the four sub-chart legends and
 * the line view. Confirming the edit dialog rebuilds the main chart, and its new center reports
 * back through onFinish again.
 */
package com.privovio.chipk.screen.kchart;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexBrokerDealerAvoidDangerChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexBrokerDealerChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexBrokerDealerSelfOwnChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexCalculateRateChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexChangeCountChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexCreditMaintenanceRatioChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexForeignInvestmentChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexGovernmentOwnedStocksChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexInstitutionalInvestorsChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexInvestmentTrustChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexKLineChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexMainForceChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexMarginTradingChartCenter;
import com.privovio.chipk.screen.kchart.indexChartCenter.IndexVolumeChartCenter;
import com.privovio.chipk.screen.kchart.variable.IndexKChart;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.generalTools.Tools;
import com.privovio.mobilebackend.mobileService.model.KLineData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.CommonMethod;
import module.chipk.DateTimeConvert;
import module.chipk.FirebaseEvent;
import module.chipk.NoviceTeaching;
import module.chipk.memorycache.IndexKLineCache;

import org.json.JSONException;

import variable.Const;
import variable.ErrorHandleSet;

/**
 * Receives the main K-line center's finish callback and the edit dialog's confirm callback, so
 * both feed back into this activity.
 */
public class IndexKChartActivity extends Activity
        implements ChartCenterBase.OnFinishEvent ,IndexKChartEditAlertDialog.OnConfirmClickedEvent {

    //region Fields
    private static final IndexKChart[] CHART_NAME_BASE = {
            IndexKChart.Volume,
            IndexKChart.KD,
            IndexKChart.MACD,
            IndexKChart.RSI
    };
    /**
     * Read once from the intent extras; compared against TWA00 to decide which sub-charts and info
     * icons are offered.
     */
    private String mStockId;
    private String mStockName;
    /**
     * Main candlestick chart. Its touch-to-value conversion and transformer are used for every
     * highlight, including touches that start on a sub-chart.
     */
    private CombinedChart mMainChart;
    private View.OnTouchListener mOnTouchListener;
    /**
     * Detects the long press that starts highlight mode; the shared touch listener feeds it every
     * event.
     */
    private GestureDetector mGestureDetector;
    /**
     * True from a long press until the next up or cancel; only while it is true does a move event
     * drag the highlight.
     */
    private boolean mIsLongPressed;
    /**
     * Last touch point used for highlighting. It stays null until the first long press or the
     * first onFinish, which seeds it near the right edge; once set it survives chart rebuilds.
     */
    private MotionData mNowMotion;
    private TextView mTitleView;
    /**
     * Sub-chart type for each of the four slots, indexed 0 to 3. It is either the loaded
     * favorites, which setButton edits and saves, or the fixed base set.
     */
    private IndexKChart[] mUserFavoriteChart;
    /**
     * One entry per sub-chart slot 0 to 3, replaced by setChart. getLegendText and the sub-chart
     * finish callbacks look centers up here by identity.
     */
    private ChartAndType[] mAllChartCenter;
    /**
     * Vertical highlight line added once over the chart area in onFinish; it stays hidden until
     * the first highlight.
     */
    private HighlightLineView mLineView;
    private IndexKChartEditAlertDialog mEditAlertDialog;
    /**
     * Guards the one-time setup in onFinish, so that later finish callbacks after an edit do not
     * add a second line view or scroll back to the right.
     */
    private boolean mIsInitKChart;
    /**
     * Current main chart center, replaced on every initKChart. Its x-axis index list bounds the
     * highlight index and is handed to each sub-chart.
     */
    private IndexKLineChartCenter mKLine;
    /**
     * Set by initKChart before anything reads it; setChart and isCanSelectAllChart depend on it.
     */
    private Enumeration.TimeRange mTimeRange;
    private LockableScrollView mScrollView;

    /**
     * Bar index of the current highlight, shared with getLegendText. It is clamped to the last
     * bar, and a negative value makes getLegendText return an empty string.
     */
    private int mHighlightXIndex;
    /**
     * Nine legend slots of color, title and value view ids, filled in order from the main center's
     * legend entries.
     */
    private LegendGroup[] mLegendGroup;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity_kchart layout is inflated without a parent and set as the content; the
        // local reference is needed for the teaching mask lookup.
        super.onCreate(savedInstanceState);

        //Layout初始設定
        LayoutInflater mInflater = getLayoutInflater();
        FrameLayout view = (FrameLayout)mInflater.inflate(R.layout.activity_kchart, null);
        setContentView(view);

        // The edit dialog is created first because initKChart below reads its saved MA numbers,
        // check list and time range.
        mEditAlertDialog = new IndexKChartEditAlertDialog(this);
        mEditAlertDialog.setOnConfirmClicked(this);

        //region 初始化成員
        mAllChartCenter = new ChartAndType[4];
        // Both flags start false: nothing is set up yet and no long press is active.
        mIsInitKChart = false;
        mIsLongPressed = false;
        // Intent
        Bundle bundle = getIntent().getExtras();
        // Precondition: the intent must carry extras holding the id and the name under the keys
        // taken from the string resources.
        mStockId = bundle.getString(getString(R.string.stockId));
        mStockName = bundle.getString(getString(R.string.stockName));
        mTitleView = (TextView)findViewById(R.id.textView_kchart_CustomgroupName);
        // Only a placeholder; setTitle, called through initKChart below, replaces it with the name
        // plus a time range suffix.
        mTitleView.setText(mStockName);
        //endregion

        //region 關閉日K圖
        ImageButton btn = findViewById(R.id.imageButton_kchart_backStockDetail);
        btn.setOnClickListener((View v)->{
            finish();
        });
        //隱藏不需要的部分
        ConstraintLayout klineInfo = (ConstraintLayout)findViewById(R.id.ConstraintLayout_StockKChartInfo);
        // This screen reuses the stock K-chart layout, so the stock info panel is hidden and the
        // index info panel shown.
        klineInfo.setVisibility(View.GONE);
        ConstraintLayout indexInfo = (ConstraintLayout) findViewById(R.id.ConstraintLayout_IndexKChartInfo);
        indexInfo.setVisibility(View.VISIBLE);

        //異步取得指數基礎資訊
        GetIndexBaseInfo infoTask = new GetIndexBaseInfo();
        // The header query runs on the thread pool executor, so it does not wait behind other
        // AsyncTasks on the default serial executor.
        infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStockId);

        //endregion

        //region 導師教學遮罩
        if (NoviceTeaching.getInstance().isNeedNoviceTeaching(3)){
            View kChartTeachingMask = view.findViewById(R.id.kChartTeachingMask);

            kChartTeachingMask.setOnTouchListener(((v, event) -> {
                SharedPreferencesManager.getInstance().setKLineGuideVersion(2);
                v.setVisibility(View.GONE);
                return true;
            }));

            kChartTeachingMask.setVisibility(View.VISIBLE);
        }
        //endregion

        // region 隱藏自定義按鈕
        ImageButton imgBtnAddCustom = findViewById(R.id.imageButton_kChart_addCustomGroup);
        // Custom group adding is hidden for indices.
        imgBtnAddCustom.setVisibility(View.GONE);
        //endregion

        //region Legend初始化
        LegendGroup legend_1 = new LegendGroup();
        legend_1.colorId = R.id.textView_1st_line_color;
        legend_1.titleId = R.id.textView_1st_title;
        legend_1.valueId = R.id.textView_1st_value;

        LegendGroup legend_2 = new LegendGroup();
        legend_2.colorId = R.id.textView_2nd_line_color;
        legend_2.titleId = R.id.textView_2nd_title;
        legend_2.valueId = R.id.textView_2nd_value;

        LegendGroup legend_3 = new LegendGroup();
        legend_3.colorId = R.id.textView_3th_line_color;
        legend_3.titleId = R.id.textView_3th_title;
        legend_3.valueId = R.id.textView_3th_value;

        LegendGroup legend_4 = new LegendGroup();
        legend_4.colorId = R.id.textView_4th_line_color;
        legend_4.titleId = R.id.textView_4th_title;
        legend_4.valueId = R.id.textView_4th_value;

        LegendGroup legend_5 = new LegendGroup();
        legend_5.colorId = R.id.textView_5th_line_color;
        legend_5.titleId = R.id.textView_5th_title;
        legend_5.valueId = R.id.textView_5th_value;

        LegendGroup legend_6 = new LegendGroup();
        legend_6.colorId = R.id.textView_6th_line_color;
        legend_6.titleId = R.id.textView_6th_title;
        legend_6.valueId = R.id.textView_6th_value;

        LegendGroup legend_7 = new LegendGroup();
        legend_7.colorId = R.id.textView_7th_line_color;
        legend_7.titleId = R.id.textView_7th_title;
        legend_7.valueId = R.id.textView_7th_value;

        LegendGroup legend_8 = new LegendGroup();
        legend_8.colorId = R.id.textView_8th_line_color;
        legend_8.titleId = R.id.textView_8th_title;
        legend_8.valueId = R.id.textView_8th_value;

        LegendGroup legend_9 = new LegendGroup();
        legend_9.colorId = R.id.textView_9th_line_color;
        legend_9.titleId = R.id.textView_9th_title;
        legend_9.valueId = R.id.textView_9th_value;

        mLegendGroup = new LegendGroup[]{
                legend_1,
                legend_2,
                legend_3,
                legend_4,
                legend_5,
                legend_6,
                legend_7,
                legend_8,
                legend_9
        };
        //endregion

        //region 設定K線

        mMainChart = (CombinedChart) findViewById(R.id.combinedchart_kchart_main);
        // The main chart is twice the screen width, giving the horizontal scroll view room to
        // scroll; onFinish scrolls it to the right end.
        mMainChart.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 2;

        // Uses the settings last saved in the edit dialog; the sub-charts are built only after
        // this center reports back through onFinish.
        initKChart(mEditAlertDialog.getMaNumList(), mEditAlertDialog.getCheckList(), mEditAlertDialog.getTimeRange());
        // Legends stay hidden until the first highlight is drawn.
        setLegendVisible(View.GONE);
        //endregion

        //region 設定捲軸
        mScrollView = (LockableScrollView) findViewById(R.id.horizontalScrollView_kchart);
        // On long press, scrolling is locked so the following drag moves the highlight instead of
        // the scroll view, and the legends are shown at the pressed point.
        mGestureDetector = new GestureDetector(mMainChart.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                mIsLongPressed = true;
                mScrollView.setScrollingEnabled(false);
                setLegendVisible(View.VISIBLE);
                if(mNowMotion == null)
                    mNowMotion = new MotionData();

                mNowMotion.x = e.getX();
                mNowMotion.y = e.getY();
                performCustomHighlight(mMainChart, mNowMotion);
            }
        });

        // handle long press and swipe motion event
        mOnTouchListener = (View v, MotionEvent motionEvent) -> {
            // Every event goes to the detector first, so a long press is recognized even though
            // this listener returns false and lets the chart handle the event too.
            mGestureDetector.onTouchEvent(motionEvent);
            boolean result = false;
            int motion = motionEvent.getAction();
            switch (motion) {
                // A move only drags the highlight once a long press has started; otherwise the
                // scroll view scrolls normally.
                case MotionEvent.ACTION_MOVE:
                    if(mIsLongPressed) {
                        if (mNowMotion == null)
                            mNowMotion = new MotionData();
                        mNowMotion.x = motionEvent.getX();
                        mNowMotion.y = motionEvent.getY();
                        performCustomHighlight(mMainChart, mNowMotion);
                    }
                    break;
                // Lifting or cancelling unlocks scrolling, but the highlight and legends stay at
                // the last point.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if(mIsLongPressed) {
                        mScrollView.setScrollingEnabled(true);
                        mIsLongPressed = false;
                    }
                    break;
            }
            return result;
        };
        mMainChart.setOnTouchListener(mOnTouchListener);
        //endregion
    }

    /**
     * Runs each time the main chart center finishes, on first load and after every edit. It
     * performs one-time setup, rebuilds all four sub-chart slots for the current time range and
     * redraws the highlight.
     */
    @Override
    public void onFinish(ChartCenterBase center) {

        // The same four sub-chart views are reused on every call; setChart swaps the center behind
        // each one.
        CombinedChart subChart1 = (CombinedChart) findViewById(R.id.combinedchart_kchart_1st);
        CombinedChart subChart2 = (CombinedChart) findViewById(R.id.combinedchart_kchart_2nd);
        CombinedChart subChart3 = (CombinedChart) findViewById(R.id.combinedchart_kchart_3th);
        CombinedChart subChart4 = (CombinedChart) findViewById(R.id.combinedchart_kchart_4th);

        final Button btn1 = (Button)findViewById(R.id.title_subchart_1st_textView);
        final Button btn2 = (Button)findViewById(R.id.title_subchart_2nd_textView);
        final Button btn3 = (Button)findViewById(R.id.button_3th_chart);
        final Button btn4 = (Button)findViewById(R.id.button_4th_chart);
        TextView title1 = (TextView) findViewById(R.id.textView_1th_chart);
        TextView title2 = (TextView) findViewById(R.id.textView_2th_chart);
        TextView title3 = (TextView) findViewById(R.id.textView_3th_chart);
        TextView title4 = (TextView) findViewById(R.id.textView_4th_chart);
        TextView legend1 = (TextView) findViewById(R.id.textView_1st_legend);
        TextView legend2 = (TextView) findViewById(R.id.textView_2nd_legend);
        TextView legend3 = (TextView) findViewById(R.id.textView_3th_legend);
        TextView legend4 = (TextView) findViewById(R.id.textView_4th_legend);

        //Init Function
        if(!mIsInitKChart) {
            // The edit button is wired here rather than in onCreate, so the dialog can only be
            // opened after the main chart has loaded once.
            ImageButton btnEdit = findViewById(R.id.imageButton_kChart_edit);
            btnEdit.setOnClickListener((view)->{
                mEditAlertDialog.show();
            });
            FrameLayout kChartLayout = (FrameLayout) findViewById(R.id.framelayout_line_area);
            mLineView = new HighlightLineView(this);
            kChartLayout.addView(mLineView);
            mLineView.setVisibility(View.GONE);

            HorizontalScrollView mHorizontalLinearLayout = (HorizontalScrollView)findViewById(R.id.horizontalScrollView_kchart);
            // Scrolls to the right edge of the main chart so that the newest bars are visible
            // first.
            mHorizontalLinearLayout.scrollTo(findViewById(R.id.combinedchart_kchart_main).getRight(), 0);

            mIsInitKChart = true;
        }

        //設定副圖
        if (isCanSelectAllChart()) {
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            title1.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
            title4.setVisibility(View.GONE);

            // At least four favorites are expected, since indices 0 to 3 are read.
            mUserFavoriteChart = IndexKChart.GetUserFavoriteIndexChart();
            setButton(btn1, subChart1, legend1, mUserFavoriteChart[0], 0);
            setButton(btn2, subChart2, legend2, mUserFavoriteChart[1], 1);
            setButton(btn3, subChart3, legend3, mUserFavoriteChart[2], 2);
            setButton(btn4, subChart4, legend4, mUserFavoriteChart[3], 3);
        } else {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            title1.setVisibility(View.VISIBLE);
            title2.setVisibility(View.VISIBLE);
            title3.setVisibility(View.VISIBLE);
            title4.setVisibility(View.VISIBLE);

            mUserFavoriteChart = CHART_NAME_BASE;
        }

        // The shared touch listener is also set on each sub-chart, so a long press there drives
        // the same highlight; the event's coordinates are converted by the main chart.
        setChart(mUserFavoriteChart[0], subChart1, legend1, 0);
        subChart1.setOnTouchListener(mOnTouchListener);

        setChart(mUserFavoriteChart[1], subChart2, legend2, 1);
        subChart2.setOnTouchListener(mOnTouchListener);

        setChart(mUserFavoriteChart[2], subChart3, legend3, 2);
        subChart3.setOnTouchListener(mOnTouchListener);

        setChart(mUserFavoriteChart[3], subChart4, legend4, 3);
        subChart4.setOnTouchListener(mOnTouchListener);

        // On the first finish, the point is seeded 12 dp left of the main chart's right edge at
        // its bottom, so the latest bar is highlighted. Later finishes keep the user's last point.
        if(mNowMotion == null) {
            mNowMotion = new MotionData();
            mNowMotion.x = mMainChart.getRight() - Tools.convertDpToPixel(12, this);
            mNowMotion.y = mMainChart.getBottom();
            setLegendVisible(View.VISIBLE);
        }
        // Redrawn so that the price fields and line match the rebuilt main chart.
        performCustomHighlight(mMainChart, mNowMotion);
    }

    //region Private Method
    @Override
    public void onConfirmClicked(boolean[] checkList, int[] maNumList, Enumeration.TimeRange timeRange) {
        // Rebuilds the main chart with the new settings; its finish callback then rebuilds the
        // sub-charts through onFinish.
        initKChart(maNumList, checkList, timeRange);
    }

    //設定標題
    private void setTitle(Enumeration.TimeRange timeRange) {
        // Appends a suffix by range, for example name X with Week gives "X-週K圖"; any other range
        // keeps the bare name.
        String title = mStockName;
        switch (timeRange) {
            case Day:
                title = String.format("%s-日K圖",  mStockName);
                break;
            case Week:
                title = String.format("%s-週K圖",  mStockName);
                break;
            case Month:
                title = String.format("%s-月K圖",  mStockName);
                break;
        }
        mTitleView.setText(title);
    }

    //設定主圖
    private void initKChart(int[] maNumList, boolean[] checkList, Enumeration.TimeRange timeRange) {
        // Must be stored before ShowData, because the onFinish triggered by it reads mTimeRange in
        // isCanSelectAllChart and setChart.
        mTimeRange = timeRange;
        // A new center is created on each call, and its x-axis index list becomes the one used for
        // clamping and for the sub-charts.
        mKLine = new IndexKLineChartCenter(this);
        mKLine.SetChart(mMainChart, null);
        // Volume is drawn as a sub-chart here, and the center's own legend is off because this
        // activity draws the legends itself.
        mKLine.IsShowVolume = false;
        mKLine.isAdjustable = false;
        mKLine.IsNeedOriLegend = false;
        // Registers this activity, so onFinish runs when this center finishes loading.
        mKLine.setOnFinishEvent(this);
        mKLine.ShowData(mStockId, maNumList, checkList, timeRange);
        setTitle(timeRange);
    }

    //設定副圖列表
    private void setButton(final Button oriButton, final CombinedChart oriChart, final TextView legendText, final IndexKChart chartName, final int index) {
        // Each button keeps its own current choice in the listener, so the single-choice dialog
        // opens on the last pick and not on the type it was created with.
        oriButton.setText(chartName.GetShowText());
        oriButton.setOnClickListener(new View.OnClickListener() {
            IndexKChart choiceChartName = chartName;

            @Override
            public void onClick(View v) {
                // The ordinal is used as the checked position and the picked index is mapped back
                // through values(), so the list from GetAllShowText is taken to be in enum order.
                int position = choiceChartName.ordinal();
                new AlertDialog.Builder(IndexKChartActivity.this)
                        .setSingleChoiceItems(IndexKChart.GetAllShowText(), position, (dialog, which) -> {
                            IndexKChart newIndexChart = IndexKChart.values()[which];
                            oriButton.setText(newIndexChart.GetShowText());
                            choiceChartName = newIndexChart;
                            // The slot's new type is written into the favorites array and the
                            // whole array is saved, so the next TWA00 daily load restores it.
                            mUserFavoriteChart[index] = newIndexChart;
                            IndexKChart.SaveUserFavoriteIndexChart(mUserFavoriteChart);

                            // Firebase 紀錄
                            try{
                                new FirebaseEvent.IndexKChangeChart(newIndexChart.getFireBaseEvent()).logEvent();
                                setChart(newIndexChart, oriChart, legendText, index);
                            } catch (Exception e) {
                                //捕捉記錄或設定副圖的錯誤
                                ErrorHandleSet.showErrorToast(IndexKChartActivity.this, 1010073);}
                            dialog.dismiss();
                        })
                        .setNeutralButton("取消", null)
                        .create()
                        .show();
            }

        });
    }

    //設定副圖
    private void setChart(final IndexKChart kChartName, CombinedChart chart, final TextView legendText, final int index) {
        // Maps a sub-chart type to a center; several types share a center class and differ only by
        // the subtype passed in. Then it loads data on the given chart and stores the center in
        // the slot.
        ChartCenterBase center = null;
        switch (kChartName) {
            case Volume:
                center = new IndexVolumeChartCenter(this);
                break;
            case ForeignInvestmentBoughtSold:
                center = new IndexForeignInvestmentChartCenter(this, IndexForeignInvestmentChartCenter.IndexForeignChartType.BoughtSold);
                break;
            case ForeignInvestNetOpen:
                center = new IndexForeignInvestmentChartCenter(this, IndexForeignInvestmentChartCenter.IndexForeignChartType.NetOpen);
                break;
            case Entrust:
                center = new IndexInvestmentTrustChartCenter(this);
                break;
            case BrokerDealer:
                center = new IndexBrokerDealerChartCenter(this);
                break;
            case BrokerDealerAvoidDangerous:
                center = new IndexBrokerDealerAvoidDangerChartCenter(this);
                break;
            case BrokerDealerSelfTrade:
                center = new IndexBrokerDealerSelfOwnChartCenter(this);
                break;
            case ThreeLegalPerson:
                center = new IndexInstitutionalInvestorsChartCenter(this);
                break;
            case PCRatio:
                center = new IndexForeignInvestmentChartCenter(this, IndexForeignInvestmentChartCenter.IndexForeignChartType.PCRatio);
                break;
            case MainBoughtSold:
                center = new IndexMainForceChartCenter(this, IndexMainForceChartCenter.IndexMainForceChartType.MainBoughtSold);
                break;
            case TradingDifference:
                center = new IndexMainForceChartCenter(this, IndexMainForceChartCenter.IndexMainForceChartType.TradingDifference);
                break;
            case GovernmentOwnedStocks:
                center = new IndexGovernmentOwnedStocksChartCenter(this);
                break;
            case MarginTradeFinancing:
                center = new IndexMarginTradingChartCenter(this, IndexMarginTradingChartCenter.IndexMarginTradeChartType.Financing);
                break;
            case MarginTradeLoan:
                center = new IndexMarginTradingChartCenter(this, IndexMarginTradingChartCenter.IndexMarginTradeChartType.Loan);
                break;
            case MarginTrade:
                center = new IndexMarginTradingChartCenter(this, IndexMarginTradingChartCenter.IndexMarginTradeChartType.DayTrade);
                break;
            case MarginTradeLendingSell:
                center = new IndexMarginTradingChartCenter(this, IndexMarginTradingChartCenter.IndexMarginTradeChartType.LendingSell);
                break;
            case CreditMaintenanceRatio:
                center = new IndexCreditMaintenanceRatioChartCenter(this);
                break;
            case ChangeCountLimitUpCount:
                center = new IndexChangeCountChartCenter(this, IndexChangeCountChartCenter.IndexChangeCountChartType.LimitUpCount);
                break;
            case ChangeCountLimitDownCount:
                center = new IndexChangeCountChartCenter(this, IndexChangeCountChartCenter.IndexChangeCountChartType.LimitDownCount);
                break;
            case KD:
                center = new IndexCalculateRateChartCenter(this, IndexCalculateRateChartCenter.IndexCalculateRateChartType.KD);
                break;
            case MACD:
                center = new IndexCalculateRateChartCenter(this, IndexCalculateRateChartCenter.IndexCalculateRateChartType.MACD);
                break;
            case RSI:
                center = new IndexCalculateRateChartCenter(this, IndexCalculateRateChartCenter.IndexCalculateRateChartType.RSI);
                break;
            default:
                // An unmapped type shows an error toast and returns before touching the chart, so
                // the slot keeps its previous center.
                ErrorHandleSet.showErrorToast(this, 1010076);
                return;
        }
        // Clears the axis limits left by the previous sub-chart type before the new center sets up
        // the chart.
        chart.getXAxis().resetAxisMinimum();
        chart.getXAxis().resetAxisMaximum();
        // Passes the main center's x-axis index list, so that sub-chart bars line up with the main
        // chart's bar indices.
        center.SetChart(chart, mKLine.getXAxisIndex(), 0.5f);
        center.ShowData(mStockId, mTimeRange);
        // When this sub-chart loads, its legend text is cleared and, if a highlight point exists,
        // refilled for the current bar. A center that has been replaced since is no longer in
        // mAllChartCenter, so its late callback only clears the text.
        center.setOnFinishEvent(new ChartCenterBase.OnFinishEvent() {
            @Override
            public void onFinish(ChartCenterBase center) {
                legendText.setText("");
                if (mNowMotion == null)
                    return;
                ChartAndType selectChart = null;
                for (ChartAndType chartAndType : mAllChartCenter) {
                    if (chartAndType.chartCenter == center) {
                        selectChart = chartAndType;
                        break;
                    }
                }
                if (selectChart == null)
                    return;
                legendText.setText(Html.fromHtml(getLegendText(selectChart)));
                // For TWA00 the volume legend gets an info icon that opens the volume dialog.
                // Other types remove the icon, padding and click listener, because the same
                // TextView is reused when the slot type changes.
                if (mStockId != null && mStockId.equals("TWA00")) {
                    if (kChartName.equals(IndexKChart.Volume)) {
                        legendText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(IndexKChartActivity.this, R.drawable.information), null);
                        legendText.setCompoundDrawablePadding(5);
                        legendText.setOnClickListener(v -> CommonMethod.showVolumeInformationDialog(IndexKChartActivity.this));
                    } else {
                        legendText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        legendText.setCompoundDrawablePadding(0);
                        legendText.setOnClickListener(null);
                    }
                }
            }
        });
        ChartAndType chartAndType = new ChartAndType();
        chartAndType.chartCenter = center;
        chartAndType.chartType = kChartName;
        // Stops the background thread of the center that this slot held before it is dropped.
        ChartAndType oriChartAndType = mAllChartCenter[index];
        if (oriChartAndType != null && oriChartAndType.chartCenter != null)
            oriChartAndType.chartCenter.StopBackgroundThread();
        mAllChartCenter[index] = chartAndType;
    }

    //設定Legend可見 1. 初始化 2. Touch事件
    private void setLegendVisible(int visibility) {
        // Shows or hides the main legend row and the four sub-chart legends together.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_legend);
        linearLayout.setVisibility(visibility);
        TextView legend1 = (TextView) findViewById(R.id.textView_1st_legend);
        legend1.setVisibility(visibility);
        TextView legend2 = (TextView) findViewById(R.id.textView_2nd_legend);
        legend2.setVisibility(visibility);
        TextView legend3 = (TextView) findViewById(R.id.textView_3th_legend);
        legend3.setVisibility(visibility);
        TextView legend4 = (TextView) findViewById(R.id.textView_4th_legend);
        legend4.setVisibility(visibility);
    }

    //執行CandleChart手動選點
    private void performCustomHighlight(CombinedChart chart, MotionData motion) {
        // Get Current Xindex. Using round function to get fixed X Index.
        mHighlightXIndex = (int) Math.round(chart.getValuesByTouchPoint(motion.x, motion.y, YAxis.AxisDependency.LEFT).x);
        if (mHighlightXIndex >= mKLine.getXAxisIndex().size())
            mHighlightXIndex = mKLine.getXAxisIndex().size() - 1;
        if (mHighlightXIndex < 0)
            return;
        TextView openTextView = (TextView) findViewById(R.id.textView_opening);
        TextView floorTextView = (TextView) findViewById(R.id.textView_floor);
        TextView ceilingTextView = (TextView) findViewById(R.id.textView_ceiling);
        TextView closeTextView = (TextView) findViewById(R.id.textView_close);

        // Reads the first entry at that x in the first candle data set of the main chart.
        ICandleDataSet set = chart.getCandleData().getDataSetByIndex(0);
        List<CandleEntry> needHighlight = set.getEntriesForXValue(mHighlightXIndex);
        CandleEntry entry = needHighlight.get(0);
        openTextView.setText(String.format(Const.DEFAULT_LOCALE, "%.2f", entry.getOpen()));
        // The view with the floor id receives the high and the view with the ceiling id receives
        // the low.
        floorTextView.setText(String.format(Const.DEFAULT_LOCALE, "%.2f", entry.getHigh()));
        ceilingTextView.setText(String.format(Const.DEFAULT_LOCALE, "%.2f", entry.getLow()));
        closeTextView.setText(String.format(Const.DEFAULT_LOCALE, "%.2f", entry.getClose()));

        //日K說明
        ArrayList<LegendData> legendData = mKLine.getLegend(mHighlightXIndex);
        LinearLayout legend1Table = (LinearLayout) findViewById(R.id.linearlayout_1st_legend);
        LinearLayout legend2Table = (LinearLayout) findViewById(R.id.linearlayout_2nd_legend);
        LinearLayout legend3Table = (LinearLayout) findViewById(R.id.linearlayout_3th_legend);
        final int legendCount = legendData.size();

        // One table per three entries: none for 0, one for 1 to 3, two for 4 to 6, three for 7 or
        // more. For example, 5 entries show two tables.
        if (legendCount == 0) {
            legend1Table.setVisibility(View.GONE);
            legend2Table.setVisibility(View.GONE);
            legend3Table.setVisibility(View.GONE);
        } else if (legendCount <= 3) {
            legend1Table.setVisibility(View.VISIBLE);
            legend2Table.setVisibility(View.GONE);
            legend3Table.setVisibility(View.GONE);
        } else if (legendCount > 3 && legendCount <= 6) {
            legend1Table.setVisibility(View.VISIBLE);
            legend2Table.setVisibility(View.VISIBLE);
            legend3Table.setVisibility(View.GONE);
        } else if (legendCount > 6) {
            legend1Table.setVisibility(View.VISIBLE);
            legend2Table.setVisibility(View.VISIBLE);
            legend3Table.setVisibility(View.VISIBLE);
        }

        // Fills the nine slots in order and hides the unused ones; any entries past the ninth are
        // not shown.
        for (int i = 0; i < mLegendGroup.length; i++) {
            TextView legendColor = (TextView) findViewById(mLegendGroup[i].colorId);
            TextView legendTitle = (TextView) findViewById(mLegendGroup[i].titleId);
            TextView legendValue = (TextView) findViewById(mLegendGroup[i].valueId);

            if (i < legendCount) {
                legendColor.setTextColor(legendData.get(i).color);
                legendTitle.setText(legendData.get(i).title);
                legendValue.setText(legendData.get(i).valueString);

                legendColor.setVisibility(View.VISIBLE);
                legendTitle.setVisibility(View.VISIBLE);
                legendValue.setVisibility(View.VISIBLE);
            } else {
                legendColor.setVisibility(View.GONE);
                legendTitle.setVisibility(View.GONE);
                legendValue.setVisibility(View.GONE);
            }
        }

        TextView legend1 = (TextView) findViewById(R.id.textView_1st_legend);
        TextView legend2 = (TextView) findViewById(R.id.textView_2nd_legend);
        TextView legend3 = (TextView) findViewById(R.id.textView_3th_legend);
        TextView legend4 = (TextView) findViewById(R.id.textView_4th_legend);
        // Each sub-chart legend is refreshed for the same bar from its slot's center.
        legend1.setText(Html.fromHtml(getLegendText(mAllChartCenter[0])));
        legend2.setText(Html.fromHtml(getLegendText(mAllChartCenter[1])));
        legend3.setText(Html.fromHtml(getLegendText(mAllChartCenter[2])));
        legend4.setText(Html.fromHtml(getLegendText(mAllChartCenter[3])));

        // Converts the bar index back to a pixel x through the left axis transformer; the y value
        // is not used.
        float[] array = {mHighlightXIndex, 0f};
        Transformer transformer = chart.getTransformer(YAxis.AxisDependency.LEFT);
        transformer.pointValuesToPixel(array);

        // Moves the line to that pixel x and hands it the x-axis label of the bar.
        mLineView.changePosition(array[0], mKLine.getXAxisIndex().get(mHighlightXIndex));
        mLineView.setVisibility(View.VISIBLE);
    }

    //Get 副圖上方的文字
    private String getLegendText(ChartAndType chartAndType) {
        // Returns an empty string when the shared index is outside the main chart's bars or when
        // the center has no legend for it.
        if (mHighlightXIndex < 0 || mHighlightXIndex >= mKLine.getXAxisIndex().size())
            return "";
        ArrayList<LegendData> legendData = chartAndType.chartCenter.getLegend(mHighlightXIndex);
        if (legendData == null)
            return "";
        StringBuilder sb = new StringBuilder();
        // Single-value types show only the first entry's value. KD, MACD and RSI join every entry
        // as an HTML font span, for example color c, title K and value 20 give `<font
        // color="c">K:</font> 20 `. The DIF-MACD entry is drawn in white with a leading space.
        switch (chartAndType.chartType) {
            case Volume:
            case ForeignInvestmentBoughtSold:
            case ForeignInvestNetOpen:
            case Entrust:
            case BrokerDealer:
            case BrokerDealerAvoidDangerous:
            case BrokerDealerSelfTrade:
            case ThreeLegalPerson:
            case PCRatio:
            case MainBoughtSold:
            case TradingDifference:
            case GovernmentOwnedStocks:
            case MarginTradeFinancing:
            case MarginTradeLoan:
            case MarginTrade:
            case MarginTradeLendingSell:
            case CreditMaintenanceRatio:
            case ChangeCountLimitUpCount:
            case ChangeCountLimitDownCount:
                sb.append(legendData.get(0).valueString.toString());
                break;
            case KD:
            case MACD:
            case RSI:
                for (LegendData data : legendData) {
                    if (!data.title.equals("DIF-MACD")) {
                        sb.append(String.format(Const.DEFAULT_LOCALE, "<font color=\"%d\">%s:</font> %s ", data.color, data.title, data.valueString));
                    } else {
                        sb.append(String.format(Const.DEFAULT_LOCALE, " <font color=\"%d\">%s:</font> %s ", Color.WHITE, data.title, data.valueString));
                    }
                }
                break;
            default:
                // An unlisted type shows an error toast and yields an empty legend.
                ErrorHandleSet.showErrorToast(this, 1010076);
        }
        return sb.toString();
    }

    //取得指數的基礎資訊
    private class GetIndexBaseInfo extends AsyncTask<String, Void, IndexData> {
        /**
         * Stays 0 on success; a nonzero code tells onPostExecute to show an error instead of the
         * data.
         */
        private int mErrorCode;
        /**
         * Written by doInBackground and read by onPostExecute, which formats it as yyyyMMdd.
         */
        private String lastTradingDate = "";

        @Override
        protected IndexData doInBackground(String... params) {
            IndexData result = null;
            String stockId = params[0];
            try {
                KLineData lastKLine = null;
                // Keeps the cached daily K-line with the greatest date string. String comparison
                // orders the dates correctly only while they share the fixed-width yyyyMMdd form.
                for (KLineData kLine : IndexKLineCache.getInstance().GetData(stockId, Enumeration.TimeRange.Day)) {
                    if (lastTradingDate.isEmpty() || lastTradingDate.compareTo(kLine.getDate()) < 0) {
                        lastTradingDate = kLine.getDate();
                        lastKLine = kLine;
                    }
                }
                // With no cached lines the result stays null, and onPostExecute leaves the header
                // unchanged.
                if (lastKLine != null) {
                    result = new IndexData();
                    result.stockId = stockId;
                    result.SalePr = lastKLine.getClosePrice();
                    result.TotalVolume = lastKLine.getTotalPrice();
                    result.priceChange = lastKLine.getPriceChanged();
                    result.quoteChange = lastKLine.getPriceChangedPercentage();
                }
            } catch (ServerException e) {
                mErrorCode = 1010056;
                e.printStackTrace();
            } catch (JSONException e) {
                mErrorCode = 1010057;
                e.printStackTrace();
            } catch (IOException e) {
                mErrorCode = 1010058;
                e.printStackTrace();
            } catch (CertificateException e) {
                // A certificate failure is mapped to 101, which onPostExecute turns into the
                // no-authorization alert rather than a toast.
                mErrorCode = 101;
            }
            return result;
        }

        @Override
        protected void onPostExecute(IndexData indexData) {
            super.onPostExecute(indexData);
            // Checked before the general error code because 101 also counts as nonzero.
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert(IndexKChartActivity.this);
                return;
            }
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(IndexKChartActivity.this, mErrorCode);
                return;
            }
            if (indexData == null)
                return;
            TextView textView_k_time = (TextView) findViewById(R.id.textView_k_time);
            TextView textView_kChart_stockName = (TextView) findViewById(R.id.textView_kChart_stockName);
            TextView textView_priceChange = (TextView) findViewById(R.id.textView_priceChange);
            TextView textView_price = (TextView) findViewById(com.privovio.chipk.capital.R.id.textView_price);
            ImageView imageView_quoteChange = (ImageView) findViewById(R.id.imageView_quoteChanege);
            TextView textView_totalVolume = (TextView) findViewById(R.id.textView_totalVolumn);
            // As in the TWA00 volume legend, the total volume field gets an info icon that opens
            // the volume dialog.
            if (indexData.stockId != null && indexData.stockId.equals("TWA00")){
                textView_totalVolume.setCompoundDrawablePadding(5);
                textView_totalVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(IndexKChartActivity.this, R.drawable.information), null);
                textView_totalVolume.setOnClickListener(v -> CommonMethod.showVolumeInformationDialog(IndexKChartActivity.this));
            }
            String dayOfWeek = "-";
            try {
                // If parsing fails, a toast is shown and the weekday stays "-".
                dayOfWeek = DateTimeConvert.ConvertToWeekDay(lastTradingDate, "yyyyMMdd");
            } catch (ParseException e) {
                ErrorHandleSet.showErrorToast(IndexKChartActivity.this, 1010074);
            }
            // Characters 4 to 8 of the yyyyMMdd string give month and day, shown as MM/DD followed
            // by the weekday; the date must be at least eight characters long.
            String showTime = String.format("%s/%s (%s)", lastTradingDate.substring(4, 6), lastTradingDate.substring(6, 8), dayOfWeek);
            textView_k_time.setText(showTime);
            textView_kChart_stockName.setText("");
            int priceColor = CommonMethod.getQuoteChangeColor(indexData.quoteChange);

            textView_price.setText(indexData.getSalePrString());
            textView_priceChange.setText(String.format(Const.DEFAULT_LOCALE,"%s(%s%%)", indexData.getPriceChangeString(), indexData.getQuoteChangeString()));
            // The long value is divided by 100000000.0 and shown with two decimals, for example
            // 250000000000 gives "2500.00"; a null total shows "-".
            textView_totalVolume.setText(indexData.TotalVolume != null ? String.format(Const.DEFAULT_LOCALE, "%.2f", indexData.TotalVolume.longValue() / 100000000.0) : "-");

            textView_price.setTextColor(priceColor);
            textView_priceChange.setTextColor(priceColor);
            // A null quote change picks the icon for 0.0.
            imageView_quoteChange.setImageResource(CommonMethod.GetQuoteChangeImgResId((indexData.quoteChange == null) ? 0.0 : indexData.quoteChange.doubleValue()));
        }
    }

    //endregion

    //region Get Method
    private boolean isCanSelectAllChart() {
        // True only for TWA00 on the daily range; mTimeRange must already be set by initKChart.
        return mStockId.equals("TWA00") && mTimeRange == Enumeration.TimeRange.Day;
    }
    //endregion

    //region InnerClass
    private static class MotionData {
        /**
         * Touch coordinates in the touched view's pixels, passed to the main chart for value
         * conversion.
         */
        float x;
        float y;
    }

    /**
     * View ids of one legend slot: color marker, title and value.
     */
    private static class LegendGroup {
        int colorId;
        int titleId;
        int valueId;
    }

    /**
     * Pairs a slot's center with its chart type, so getLegendText can choose its format and the
     * finish callback can find its slot.
     */
    private static class ChartAndType {
        public ChartCenterBase chartCenter;
        IndexKChart chartType;
    }
    //endregion
}
