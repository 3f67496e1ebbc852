/*
 * Builds and shows a dialog that sets up the index candlestick chart: three moving-average
 * periods, each with an on/off toggle, a Bollinger bands toggle, and a day/week/month range. The
 * lazy getters load mCheckedList, mMaNumList and mTimeRange from SharedPreferencesManager, and
 * each widget's string tag gives the array slot its handler edits in place. Period lists are
 * stored per range, so a range switch saves the current list under the old range and reloads the
 * new one into the seek bars. Confirm writes all three values and passes the same arrays to the
 * registered listener. show must run before any handler fires, because it creates the widget
 * arrays the handlers index into.
 */
package com.privovio.chipk.screen.kchart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.chipk.variable.Enumeration;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;

import variable.ChipKEnum;
import variable.Const;
import variable.ErrorHandleSet;

public class IndexKChartEditAlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Slots 0–2 index both mCheckedList and mMaNumList, while BOLLINGER_BANDS (3) indexes only
     * mCheckedList.
     */
    public static final int FIRST_MA = 0;
    public static final int SECOND_MA = 1;
    public static final int THIRD_MA = 2;
    public static final int BOLLINGER_BANDS = 3;

    private OnConfirmClickedEvent mOnConfirmClickedEvent;

    private Activity mContext;
    private boolean[] mCheckedList;
    private int[] mMaNumList;
    private SeekBar[] mSeekBars;
    private Button mTimeRangeDayButton, mTimeRangeWeekButton, mTimeRangeMonthButton;
    private Enumeration.TimeRange mTimeRange;
    private LinearLayout mIndexBollingerLayout;
    private CheckedTextView[] mCheckedTextViews;
    private CheckedTextView mBollingerBandsCheckedTextView;

    IndexKChartEditAlertDialog(Activity context) {
        mContext = context;
    }

    void setOnConfirmClicked(OnConfirmClickedEvent event) {
        mOnConfirmClickedEvent = event;
    }

    public void show() {
        View view = initAlertDialogView();

        // Cancel writes nothing, but edits already made to the cached arrays stay in memory and
        // are reused by the next show, because the getters return the cached instances.
        new AlertDialog.Builder(mContext)
                .setTitle("")
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //cancel
                    }
                })
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the checked flags, then the period list under the range selected
                        // now, then that range's numeric value.
                        SharedPreferencesManager.getInstance().setIndexCheckedList(mCheckedList);
                        SharedPreferencesManager.getInstance().setIndexMaNumList(mTimeRange, mMaNumList);
                        SharedPreferencesManager.getInstance().setIndexChartTimeRange(mTimeRange.getValue());
                        if (mOnConfirmClickedEvent != null) {
                            mOnConfirmClickedEvent.onConfirmClicked(mCheckedList, mMaNumList, mTimeRange);
                        }
                        FlurryModule.logChooseKMainChartType(mTimeRange.GetChineseText());
                    }
                })
                .create()
                .show();
        // Runs each time the dialog is shown and logs a fixed label, separate from the range
        // logged on confirm.
        FlurryModule.logChooseKMainChartType("大盤");

    }

    /**
     * Reads preferences only on the first call; later calls return the same array instance that
     * the click handlers change.
     */
    boolean[] getCheckList() {
        if (mCheckedList != null) return mCheckedList;
        mCheckedList = SharedPreferencesManager.getInstance().getIndexCheckedList();
        return mCheckedList;
    }

    int[] getMaNumList() {
        if (mMaNumList != null) return mMaNumList;
        // Calls getTimeRange first so that the period list loaded belongs to the current range.
        mMaNumList = SharedPreferencesManager.getInstance().getIndexMaNumList(getTimeRange());
        return mMaNumList;
    }

    public Enumeration.TimeRange getTimeRange() {
        // Null or None forces a reload from preferences, so any other range set in memory takes
        // priority over the stored one.
        if (mTimeRange != null && mTimeRange != Enumeration.TimeRange.None) return mTimeRange;
        mTimeRange = Enumeration.TimeRange.fromInt(SharedPreferencesManager.getInstance().getIndexChartTimeRange());
        return mTimeRange;
    }

    @Override
    public void onClick(View view) {
        // Shared by the three period toggles and the Bollinger toggle; the tag string is parsed to
        // find which flag to flip.
        CheckedTextView checkedTextView = (CheckedTextView) view;
        checkedTextView.toggle();
        mCheckedList[Integer.parseInt((String) checkedTextView.getTag())] = checkedTextView.isChecked();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // A progress value below 2 is reset to 2, and that setProgress call fires this listener
        // again with 2. Dragging to 0 therefore leaves the bar at 2, the slot at 2 and the label
        // "2MA".
        if (i < MIN_PROGRESS_VALUE) {
            seekBar.setProgress(MIN_PROGRESS_VALUE);
        }
        i = i < MIN_PROGRESS_VALUE ? MIN_PROGRESS_VALUE : i;
        mMaNumList[Integer.parseInt((String) seekBar.getTag())] = i;
        // mCheckedTextViews holds only three entries, so only seek bars tagged 0–2 may use this
        // listener.
        CheckedTextView checkedTextView = mCheckedTextViews[Integer.parseInt((String) seekBar.getTag())];
        checkedTextView.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    private static final int MIN_PROGRESS_VALUE = 2;

    /**
     * Receives the dialog's own arrays rather than copies, so later edits in the dialog are
     * visible to the receiver.
     */
    interface OnConfirmClickedEvent {
        void onConfirmClicked(boolean[] checkedList, int[] maNumList, Enumeration.TimeRange timeRange);
    }

    private View initAlertDialogView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_index_kchart_edit, null);

        // Loads all three values before any widget below reads from the arrays.
        getCheckList();
        getMaNumList();
        getTimeRange();
        mTimeRangeDayButton = (Button) view.findViewById(R.id.button_timeRange_day);
        mTimeRangeDayButton.setOnClickListener(new TimeRangeChangeClicked());
        mTimeRangeWeekButton = (Button) view.findViewById(R.id.button_timeRange_week);
        mTimeRangeWeekButton.setOnClickListener(new TimeRangeChangeClicked());
        mTimeRangeMonthButton = (Button) view.findViewById(R.id.button_timeRange_month);
        mTimeRangeMonthButton.setOnClickListener(new TimeRangeChangeClicked());

        CheckedTextView checkedTextView1st = (CheckedTextView) view.findViewById(R.id.checkedTextView_1st_ma);
        checkedTextView1st.setOnClickListener(this);
        // Tags are stored as Strings because every handler casts getTag() to String and parses it
        // with Integer.parseInt.
        checkedTextView1st.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
        checkedTextView1st.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", mMaNumList[FIRST_MA]));
        checkedTextView1st.setChecked(mCheckedList[FIRST_MA]);

        CheckedTextView checkedTextView2nd = (CheckedTextView) view.findViewById(R.id.checkedTextView_2nd_ma);
        checkedTextView2nd.setOnClickListener(this);
        checkedTextView2nd.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
        checkedTextView2nd.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", mMaNumList[SECOND_MA]));
        checkedTextView2nd.setChecked(mCheckedList[SECOND_MA]);

        CheckedTextView checkedTextView3th = (CheckedTextView) view.findViewById(R.id.checkedTextView_3th_ma);
        checkedTextView3th.setOnClickListener(this);
        checkedTextView3th.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
        checkedTextView3th.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", mMaNumList[THIRD_MA]));
        checkedTextView3th.setChecked(mCheckedList[THIRD_MA]);

        mCheckedTextViews = new CheckedTextView[]{checkedTextView1st, checkedTextView2nd, checkedTextView3th};

        mIndexBollingerLayout = (LinearLayout) view.findViewById(R.id.layout_index_bollinger_bands);

        mBollingerBandsCheckedTextView = (CheckedTextView) view.findViewById(R.id.checkedTextView_bollinger_bands);
        mBollingerBandsCheckedTextView.setOnClickListener(this);
        mBollingerBandsCheckedTextView.setTag(String.format(Const.DEFAULT_LOCALE, "%d", BOLLINGER_BANDS));
        mBollingerBandsCheckedTextView.setChecked(mCheckedList[BOLLINGER_BANDS]);

        SeekBar seekBar1st = (SeekBar) view.findViewById(R.id.seekBar_1st_ma);
        // Progress is set before the listener is attached, so this first fill does not run
        // onProgressChanged or the minimum check.
        seekBar1st.setProgress(mMaNumList[FIRST_MA]);
        seekBar1st.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
        seekBar1st.setOnSeekBarChangeListener(this);

        SeekBar seekBar2nd = (SeekBar) view.findViewById(R.id.seekBar_2nd_ma);
        seekBar2nd.setProgress(mMaNumList[SECOND_MA]);
        seekBar2nd.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
        seekBar2nd.setOnSeekBarChangeListener(this);

        SeekBar seekBar3th = (SeekBar) view.findViewById(R.id.seekBar_3th_ma);
        seekBar3th.setProgress(mMaNumList[THIRD_MA]);
        seekBar3th.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
        seekBar3th.setOnSeekBarChangeListener(this);
        // Array order matches the index constants, so handlers can find a bar by its parsed tag.
        mSeekBars = new SeekBar[]{seekBar1st, seekBar2nd, seekBar3th};

        // Each minus or plus button carries the same index tag as the seek bar it steps.
        ImageButton imageButton1stMinus = (ImageButton) view.findViewById(R.id.imageButton_1st_minus_ma);
        imageButton1stMinus.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
        imageButton1stMinus.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Minus));
        ImageButton imageButton2ndMinus = (ImageButton) view.findViewById(R.id.imageButton_2nd_minus_ma);
        imageButton2ndMinus.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
        imageButton2ndMinus.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Minus));
        ImageButton imageButton3thMinus = (ImageButton) view.findViewById(R.id.imageButton_3th_minus_ma);
        imageButton3thMinus.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
        imageButton3thMinus.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Minus));
        ImageButton imageButton1stPlus = (ImageButton) view.findViewById(R.id.imageButton_1st_add_ma);
        imageButton1stPlus.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
        imageButton1stPlus.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Plus));
        ImageButton imageButton2ndPlus = (ImageButton) view.findViewById(R.id.imageButton_2nd_add_ma);
        imageButton2ndPlus.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
        imageButton2ndPlus.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Plus));
        ImageButton imageButton3thPlus = (ImageButton) view.findViewById(R.id.imageButton_3th_add_ma);
        imageButton3thPlus.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
        imageButton3thPlus.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Plus));

        // Applies the loaded range's highlight and Bollinger visibility before the view is
        // returned.
        changeSelectButtonAndLayout();
        return view;
    }

    private void changeSelectButtonAndLayout() {
        // Day shows the Bollinger option and restores its check from slot 3. Week and Month hide
        // it and force slot 3 to false, so moving from Week back to Day shows it unchecked. A
        // range with no case here, such as None, changes nothing.
        switch (mTimeRange) {
            case Day:
                mTimeRangeDayButton.setBackgroundResource(R.color.index_k_chart_dialog_select);
                mTimeRangeWeekButton.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mTimeRangeMonthButton.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mIndexBollingerLayout.setVisibility(View.VISIBLE);
                mBollingerBandsCheckedTextView.setVisibility(View.VISIBLE);
                mBollingerBandsCheckedTextView.setChecked(mCheckedList[BOLLINGER_BANDS]);
                break;
            case Week:
                mTimeRangeDayButton.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mTimeRangeWeekButton.setBackgroundResource(R.color.index_k_chart_dialog_select);
                mTimeRangeMonthButton.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mIndexBollingerLayout.setVisibility(View.GONE);
                mBollingerBandsCheckedTextView.setVisibility(View.GONE);
                mCheckedList[BOLLINGER_BANDS] = false;
                break;
            case Month:
                mTimeRangeDayButton.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mTimeRangeWeekButton.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mTimeRangeMonthButton.setBackgroundResource(R.color.index_k_chart_dialog_select);
                mIndexBollingerLayout.setVisibility(View.GONE);
                mBollingerBandsCheckedTextView.setVisibility(View.GONE);
                mCheckedList[BOLLINGER_BANDS] = false;
                break;
        }
    }

    /**
     * Steps one moving-average period up or down by one through its seek bar.
     */
    private class MaChangeClicked implements View.OnClickListener {
        private ChipKEnum.MaChangeType mType;

        MaChangeClicked(ChipKEnum.MaChangeType type) {
            mType = type;
        }

        @Override
        public void onClick(View view) {
            int index = Integer.parseInt((String) view.getTag());
            SeekBar seekBar = mSeekBars[index];
            CheckedTextView checkedTextView = mCheckedTextViews[index];
            // Starts from the bar's progress rather than the array. setProgress limits the value
            // to the bar's range and, when it changes, fires onProgressChanged, which updates
            // mMaNumList and enforces the minimum. At 2, minus sets 1, and the listener puts it
            // back to 2.
            int num = seekBar.getProgress();
            switch (mType) {
                case Plus:
                    num++;
                    break;
                case Minus:
                    num--;
                    break;
                default:
                    // An unexpected type shows an error toast with this code and leaves the bar
                    // untouched.
                    ErrorHandleSet.showErrorToast(mContext, 1010137);
                    return;
            }
            seekBar.setProgress(num);
            // 以 SeekBar 夾限後的實際值顯示
            checkedTextView.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", seekBar.getProgress()));
        }
    }

    private class TimeRangeChangeClicked implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Saves the current period list under the range being left, so switching back reloads
            // those edits. This write happens even if the dialog is later cancelled.
            SharedPreferencesManager.getInstance().setIndexMaNumList(mTimeRange, mMaNumList);
            switch (view.getId()) {
                case R.id.button_timeRange_day:
                    mTimeRange = Enumeration.TimeRange.Day;
                    break;
                case R.id.button_timeRange_week:
                    mTimeRange = Enumeration.TimeRange.Week;
                    break;
                case R.id.button_timeRange_month:
                    mTimeRange = Enumeration.TimeRange.Month;
                    break;
                default:
                    // Clicks from any other view id fall back to Day.
                    mTimeRange = Enumeration.TimeRange.Day;
                    break;
            }
            int[] list = SharedPreferencesManager.getInstance().getIndexMaNumList(mTimeRange);
            // Each bar whose value changes fires onProgressChanged, which copies the loaded value
            // into mMaNumList and refreshes its label. A bar already at the same value keeps the
            // slot, which already holds that value. The stored list must have at least three
            // entries.
            mSeekBars[0].setProgress(list[0]);
            mSeekBars[1].setProgress(list[1]);
            mSeekBars[2].setProgress(list[2]);
            changeSelectButtonAndLayout();
        }
    }
}
