/*
 * Shows a dialog for choosing which K-line indicators to draw and the periods of three
 * moving-average lines, with each day, week or month range kept separately. Settings load from
 * SharedPreferencesManager into mCheckedList, mMaNumList and mTimeRange. The check views and seek
 * bars carry their array index as a string tag, so one shared click or progress handler writes
 * straight into those arrays. Switching range saves the current arrays under the old range and
 * loads the new one. The positive button saves everything and passes the arrays to the registered
 * OnConfirmClickedEvent, and the inflated view is built once and reused on later shows.
 */
package com.privovio.chipk.screen.kchart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.chipk.variable.Enumeration;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;

import variable.ChipKEnum;
import variable.Const;
import variable.ErrorHandleSet;

public class KChartEditAlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Indices into mCheckedList. The three MA indices 0 to 2 also index mMaNumList, mSeekBars and
     * mCheckedTextViews, so they must stay contiguous from zero.
     */
    public final static int FIRST_MA =0;
    public final static int SECOND_MA=1;
    public final static int THIRD_MA=2;
    public final static int FOREIGN_COST=4;
    public final static int ENTRUST_COST=5;
    public final static int FINANCING_COST =6;
    public final static int BOLLINGER_BANDS=7;
    /**
     * Lowest MA period a seek bar may keep; onProgressChanged pushes smaller values back up to it.
     */
    private final static int MIN_PROGRESS_VALUE=2;
    public final static int MAIN_COST = 3;

    /**
     * Length that getCheckList pads a stored list to, one slot for each index 0 to 7 above.
     */
    public final static int MAX_CHECK_COUNT =8;

    /**
     * MA periods by index 0 to 2, shared with the seek bars and cached once loaded.
     */
    private int[] mMaNumList;
    /**
     * Indicator on/off flags indexed by the constants above; each getCheckList call replaces this
     * with a fresh array.
     */
    private boolean[] mCheckedList;
    private OnConfirmClickedEvent mOnConfirmClickedEvent;

    private Activity mActivity;

    /**
     * Inflated once and reused; later calls to initAlertDialogView only detach and refresh it.
     */
    private View alertView;
    private CheckedTextView[] mCheckedTextViews;
    private CheckedTextView mFirstChecked;
    private CheckedTextView mThirdChecked;
    private CheckedTextView mForeignCost;
    private SeekBar[] mSeekBars;
    private Enumeration.TimeRange mTimeRange;
    private CheckedTextView mSecondChecked;
    private CheckedTextView mEntrustCost;
    private CheckedTextView mFinancingCost;
    private CheckedTextView mBollingerBands;
    private CheckedTextView mMainCost;
    private TextView mDayTextView;
    private TextView mWeekTextView;
    private TextView mMonthTextView;

    public KChartEditAlertDialog(Activity activity){
        super();
        mActivity =activity;
    }

    public void setOnConfirmClicked(OnConfirmClickedEvent event){
        mOnConfirmClickedEvent =event;
    }

    public void show(){

        // Builds or refreshes the view first, so the dialog receives content that matches the
        // current range.
        View editLayout =initAlertDialogView();

        AlertDialog editDialog = new AlertDialog.Builder(mActivity)
                .setTitle("K線指標設定")
                .setView(editLayout)
                .setNegativeButton("取消" , null)
                .setPositiveButton("確定" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // For any range other than day or week, only the MA flags survive and the
                        // rest are cleared before saving, which matches the month layout where
                        // those settings are hidden.
                        if(mTimeRange!= Enumeration.TimeRange.Day
                                &&mTimeRange != Enumeration.TimeRange.Week)
                            setkLineNotShowExceptMaLine();

                        // Saved under the range selected at confirm time, which may differ from
                        // the range the dialog opened with.
                        SharedPreferencesManager.getInstance().setStockChartTimeRange(mTimeRange.getValue());
                        SharedPreferencesManager.getInstance().setCheckedList(mTimeRange,mCheckedList);
                        SharedPreferencesManager.getInstance().setMaNumList(getTimeRange(),mMaNumList);
                        // The listener is optional; settings are saved even when none is set.
                        if(mOnConfirmClickedEvent!=null)
                            mOnConfirmClickedEvent.onConfirmClicked(mCheckedList , mMaNumList,mTimeRange);
                        FlurryModule.logChooseKMainChartType(mTimeRange.GetChineseText());
                    }
                })
                .create();

        editDialog.show();

        // Logged on every show, apart from the range that is logged on confirm.
        FlurryModule.logChooseKMainChartType("個股");

    }

    /**
     * Reloads from preferences on every call, so toggles not yet saved in the current array are
     * dropped. A stored list shorter than MAX_CHECK_COUNT is copied into an eight-slot array with
     * the new slots false, then written back. For example, a 7-entry list gains index 7
     * (BOLLINGER_BANDS) as false.
     */
    public boolean[] getCheckList(){
        mCheckedList = SharedPreferencesManager.getInstance().getCheckedList(getTimeRange());
        if(mCheckedList.length<MAX_CHECK_COUNT){
            boolean[] tmpList=new boolean[MAX_CHECK_COUNT];
            for(int index=0 ; index<mCheckedList.length ; index++)
                tmpList[index] = mCheckedList[index];
            mCheckedList=tmpList;

            SharedPreferencesManager.getInstance().setCheckedList(getTimeRange(),mCheckedList);
        }
        return mCheckedList;
    }

    /**
     * Reads preferences only while mMaNumList is null. After that it returns the same array even
     * if mTimeRange changes, and range switches refill that array through the seek bar callbacks
     * instead.
     */
    public int[] getMaNumList(){
        if(mMaNumList!=null)
            return mMaNumList;

        mMaNumList = SharedPreferencesManager.getInstance().getMaNumList(getTimeRange());

        return mMaNumList;
    }

    /**
     * Falls back to the stored range when none is set or it is None, and caches the result in
     * mTimeRange.
     */
    public Enumeration.TimeRange getTimeRange(){

        if(mTimeRange==null||mTimeRange== Enumeration.TimeRange.None)
            mTimeRange= Enumeration.TimeRange.fromInt(SharedPreferencesManager.getInstance().getStockChartTimeRange());

        return mTimeRange;
    }

    /**
     * Selects a range from outside the dialog, reloads its flags and refreshes the view. The MA
     * list is not reread here because getMaNumList returns the cached array.
     */
    public void setTimeRange(Enumeration.TimeRange timeRange){
        mTimeRange=timeRange;
        getCheckList();
        getMaNumList();
        initAlertDialogView();
    }

    /**
     * Shared by all eight check views: the tag holds the index, and toggle runs before isChecked
     * so the array receives the new state.
     */
    @Override
    public void onClick(View v) {

        CheckedTextView target = (CheckedTextView)v;

        target.toggle();

        mCheckedList[Integer.parseInt((String) target.getTag())] =target.isChecked();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Also fires for setProgress calls made in code, which is how range switches and the
     * plus/minus buttons reach mMaNumList and the label.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Resetting the bar re-enters this method with 2, and the outer call then writes 2 as
        // well. For example, dragging to 1 stores and shows 2MA.
        if(progress < MIN_PROGRESS_VALUE){
            progress = MIN_PROGRESS_VALUE;
            seekBar.setProgress(progress);
        }

        mMaNumList[Integer.parseInt((String) seekBar.getTag())]=progress;
        mCheckedTextViews[Integer.parseInt((String) seekBar.getTag())].setText(String.format(Const.DEFAULT_LOCALE,"%dMA",progress));

    }

    /**
     * Returns the dialog content for the current state, inflating and wiring it only on the first
     * call.
     */
    private View initAlertDialogView(){
        if(alertView ==null){

            alertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_kchart_edit,null);

            // Loads flags, MA periods and range before any view below reads mMaNumList;
            // getCheckList also resolves mTimeRange through getTimeRange.
            getCheckList();
            getMaNumList();
            getTimeRange();


            mDayTextView=(TextView) alertView.findViewById(R.id.textView_day_stock);
            mWeekTextView=(TextView) alertView.findViewById(R.id.textView_week_stock);
            mMonthTextView=(TextView) alertView.findViewById(R.id.textView_month_stock);


            View.OnClickListener timeRangeListener = new TimeRangeChangeClicked();

            mDayTextView.setOnClickListener(timeRangeListener);
            mWeekTextView.setOnClickListener(timeRangeListener);
            mMonthTextView.setOnClickListener(timeRangeListener);

            mFirstChecked = (CheckedTextView) alertView.findViewById(R.id.checkedTextView_1st_ma);
            mFirstChecked.setOnClickListener(this);
            mFirstChecked.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
            mFirstChecked.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", mMaNumList[FIRST_MA]));

            mSecondChecked = (CheckedTextView) alertView.findViewById(R.id.checkedTextView_2nd_ma);
            mSecondChecked.setOnClickListener(this);
            mSecondChecked.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
            mSecondChecked.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", mMaNumList[SECOND_MA]));

            mThirdChecked = (CheckedTextView) alertView.findViewById(R.id.checkedTextView_3th_ma);
            mThirdChecked.setOnClickListener(this);
            mThirdChecked.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
            mThirdChecked.setText(String.format(Const.DEFAULT_LOCALE, "%dMA", mMaNumList[THIRD_MA]));

            // Must exist before any seek bar listener fires, since onProgressChanged relabels the
            // check view at the same index.
            mCheckedTextViews = new CheckedTextView[]{mFirstChecked, mSecondChecked, mThirdChecked};


            mForeignCost = (CheckedTextView) alertView.findViewById(R.id.checkedTextView_foreign_cost);
            mForeignCost.setOnClickListener(this);
            mForeignCost.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FOREIGN_COST));

            mEntrustCost = (CheckedTextView) alertView.findViewById(R.id.checkedTextView_entrust_cost);
            mEntrustCost.setOnClickListener(this);
            mEntrustCost.setTag(String.format(Const.DEFAULT_LOCALE, "%d", ENTRUST_COST));

            mFinancingCost = (CheckedTextView) alertView.findViewById(R.id.checkedTextView_financing_cost);
            mFinancingCost.setOnClickListener(this);
            mFinancingCost.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FINANCING_COST));

            mBollingerBands=(CheckedTextView) alertView.findViewById(R.id.checkedTextView_bollinger_bands);
            mBollingerBands.setOnClickListener(this);
            mBollingerBands.setTag(String.format(Const.DEFAULT_LOCALE, "%d", BOLLINGER_BANDS));

            mMainCost = (CheckedTextView) alertView.findViewById(R.id.checkedTextView_Main_cost);
            mMainCost.setOnClickListener(this);
            mMainCost.setTag(String.format(Const.DEFAULT_LOCALE, "%d", MAIN_COST));

            SeekBar seekBar = (SeekBar) alertView.findViewById(R.id.seekBar_1st_ma);
            seekBar.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
            seekBar.setOnSeekBarChangeListener(this);

            seekBar = (SeekBar) alertView.findViewById(R.id.seekBar_2nd_ma);
            seekBar.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
            seekBar.setOnSeekBarChangeListener(this);

            seekBar = (SeekBar) alertView.findViewById(R.id.seekBar_3th_ma);
            seekBar.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
            seekBar.setOnSeekBarChangeListener(this);

            // The same bars are looked up again so MaChangeClicked and updateMaSeekBar can reach
            // them by index.
            mSeekBars = new SeekBar[]{
                    (SeekBar) alertView.findViewById(R.id.seekBar_1st_ma),
                    (SeekBar) alertView.findViewById(R.id.seekBar_2nd_ma),
                    (SeekBar) alertView.findViewById(R.id.seekBar_3th_ma)
            };

            // Each button's tag names its MA index, and the listener's type decides the step
            // direction.
            ImageButton maChangeButton = (ImageButton) alertView.findViewById(R.id.imageButton_1st_minus_ma);
            maChangeButton.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
            maChangeButton.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Minus));

            maChangeButton = (ImageButton) alertView.findViewById(R.id.imageButton_2nd_minus_ma);
            maChangeButton.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
            maChangeButton.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Minus));

            maChangeButton = (ImageButton) alertView.findViewById(R.id.imageButton_3th_minus_ma);
            maChangeButton.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
            maChangeButton.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Minus));

            maChangeButton = (ImageButton) alertView.findViewById(R.id.imageButton_1st_add_ma);
            maChangeButton.setTag(String.format(Const.DEFAULT_LOCALE, "%d", FIRST_MA));
            maChangeButton.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Plus));

            maChangeButton = (ImageButton) alertView.findViewById(R.id.imageButton_2nd_add_ma);
            maChangeButton.setTag(String.format(Const.DEFAULT_LOCALE, "%d", SECOND_MA));
            maChangeButton.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Plus));

            maChangeButton = (ImageButton) alertView.findViewById(R.id.imageButton_3th_add_ma);
            maChangeButton.setTag(String.format(Const.DEFAULT_LOCALE, "%d", THIRD_MA));
            maChangeButton.setOnClickListener(new MaChangeClicked(ChipKEnum.MaChangeType.Plus));
        }else{
            // A reused view may still belong to the previous dialog, and Android allows a view
            // only one parent, so it is detached before a new builder takes it.
            if(alertView.getParent() instanceof ViewGroup)
                ((ViewGroup)alertView.getParent()).removeView(alertView);
        }

        // Runs on every call: setting progress from stored values fires onProgressChanged, which
        // refills mMaNumList and the MA labels.
        updateMaSeekBar();
        updateCheckedTextView();

        // Looked up before changeSelectButtonAndLayout, which shows or hides it.
        mKLineSettingLayout=(LinearLayout)alertView.findViewById(R.id.kLineSetting_Layout);

        changeSelectButtonAndLayout(mTimeRange);

        return alertView;
    }

    private LinearLayout mKLineSettingLayout;

    /**
     * Calls getCheckList, so mCheckedList is reloaded from preferences for the current range
     * before the views are set.
     */
    private void updateCheckedTextView(){

        boolean[] tmpArr=getCheckList();

        mFirstChecked.setChecked(tmpArr[FIRST_MA]);
        mSecondChecked.setChecked(tmpArr[SECOND_MA]);
        mThirdChecked.setChecked(tmpArr[THIRD_MA]);

        mMainCost.setChecked(tmpArr[MAIN_COST]);
        mForeignCost.setChecked(tmpArr[FOREIGN_COST]);
        mEntrustCost.setChecked(tmpArr[ENTRUST_COST]);
        mFinancingCost.setChecked(tmpArr[FINANCING_COST]);
        mBollingerBands.setChecked(tmpArr[BOLLINGER_BANDS]);

    }

    /**
     * Uses the stored periods for mTimeRange, not mMaNumList, and returns early when the bars are
     * not yet built.
     */
    private void updateMaSeekBar(){

        if(mSeekBars == null)
            return;

        int[] maNumList= SharedPreferencesManager.getInstance().getMaNumList(mTimeRange);
        mSeekBars[FIRST_MA].setProgress(maNumList[FIRST_MA]);
        mSeekBars[SECOND_MA].setProgress(maNumList[SECOND_MA]);
        mSeekBars[THIRD_MA].setProgress(maNumList[THIRD_MA]);

    }

    /**
     * Steps one MA seek bar by one, in the direction fixed at construction.
     */
    private class MaChangeClicked implements View.OnClickListener{

        private ChipKEnum.MaChangeType mType;

        MaChangeClicked(ChipKEnum.MaChangeType type){
            super();
            mType=type;
        }

        @Override
        public void onClick(View v) {

            int targetIndex = Integer.parseInt((String)v.getTag());

            SeekBar seekBar = mSeekBars[targetIndex];
            CheckedTextView checkedTextView = mCheckedTextViews[targetIndex];

            int progress = seekBar.getProgress();

            switch (mType){
                case Minus:
                    progress--;
                    break;
                case Plus:
                    progress++;
                    break;
                default:
                    // Any other type shows an error toast and leaves the bar unchanged.
                    ErrorHandleSet.showErrorToast(mActivity , 1010137);
                    return;
            }

            // setProgress fires onProgressChanged, which applies the minimum of 2 and updates
            // mMaNumList. For example, minus at 2 gives 1, which is then reset to 2.
            seekBar.setProgress(progress);
            // the seek bar may clamp the value, so show what it actually holds
            checkedTextView.setText(String.format(Const.DEFAULT_LOCALE,"%dMA",seekBar.getProgress()));

        }
    }

    /**
     * Handles the day, week and month tabs.
     */
    private class TimeRangeChangeClicked implements View.OnClickListener{

        TimeRangeChangeClicked(){
            super();
        }

        @Override
        public void onClick(View v) {

            // Saves the edits under the range being left, so switching back later restores them.
            SharedPreferencesManager.getInstance().setMaNumList(mTimeRange , mMaNumList);
            SharedPreferencesManager.getInstance().setCheckedList(mTimeRange,mCheckedList);

            switch (v.getId()){

                case R.id.textView_week_stock: mTimeRange= Enumeration.TimeRange.Week;
                    break;
                case R.id.textView_month_stock: mTimeRange= Enumeration.TimeRange.Month;
                    break;
                // Any unknown view id falls back to day.
                case R.id.textView_day_stock:
                default:
                    mTimeRange= Enumeration.TimeRange.Day;

            }

            // Reloads the seek bars and checks for the new range; the seek bar callbacks overwrite
            // the entries of mMaNumList in place.
            updateMaSeekBar();
            updateCheckedTextView();


            changeSelectButtonAndLayout(mTimeRange);
        }
    }

    /**
     * Highlights the tab for the range and hides the non-MA settings layout for month; any other
     * value leaves the views unchanged.
     */
    private void changeSelectButtonAndLayout(Enumeration.TimeRange timeRange){

        switch (timeRange){

            case Day:
                mDayTextView.setBackgroundResource(R.color.index_k_chart_dialog_select);
                mWeekTextView.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mMonthTextView.setBackgroundResource(R.color.index_k_chart_dialog_not_select);

                mKLineSettingLayout.setVisibility(View.VISIBLE);

                break;
            case Week:
                mDayTextView.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mWeekTextView.setBackgroundResource(R.color.index_k_chart_dialog_select);
                mMonthTextView.setBackgroundResource(R.color.index_k_chart_dialog_not_select);

                mKLineSettingLayout.setVisibility(View.VISIBLE);

                break;
            case Month:
                mDayTextView.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mWeekTextView.setBackgroundResource(R.color.index_k_chart_dialog_not_select);
                mMonthTextView.setBackgroundResource(R.color.index_k_chart_dialog_select);

                mKLineSettingLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears every flag past the MA slots. With three MA periods and eight flags, indices 3 to 7
     * become false.
     */
    private void setkLineNotShowExceptMaLine(){

        for(int index=mMaNumList.length ; index<mCheckedList.length ;index++)
            mCheckedList[index] = false;

    }

    /**
     * Receives the final flags, MA periods and range after they are saved.
     */
    public interface OnConfirmClickedEvent{

        void onConfirmClicked(boolean[] checkList, int[] maList, Enumeration.TimeRange timeRange);

    }

}
