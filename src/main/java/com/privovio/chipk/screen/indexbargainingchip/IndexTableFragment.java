/*
 * Shows one table of market-index data, chosen by a position number passed in through the fragment
 * arguments. onCreateView builds the view once and sets the title, the column header and the list.
 * It then starts one of four background tasks chosen by the position. Each task shows the progress
 * bar and fetches rows off the main thread. It then hides the bar and either reports an error code
 * through ErrorHandleSet or hands up to 60 rows to the adapter through updateTable. The tasks hold
 * only weak references and check that the activity and fragment are still live before touching any
 * view.
 */
package com.privovio.chipk.screen.indexbargainingchip;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.indexbargainingchip.tab.ProductStateChangedListener;
import com.privovio.chipk.screen.indexbargainingchip.tab.table.IndexTableDataAdapter;
import com.privovio.mobilebackend.chipk.variable.IndexForeignInvestment;
import com.privovio.mobilebackend.chipk.variable.IndexMainForceInfo;
import com.privovio.mobilebackend.chipk.variable.IndexMarginTradingInfo;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import module.chipk.memorycache.IndexForeignInvestmentCache;
import module.chipk.memorycache.IndexMainForceDetailCache;
import module.chipk.memorycache.IndexMarginTradeDetailCache;
import module.usecase.government.IndexGovernmentInvest;
import module.usecase.government.IndexGovernmentInvestUseCase;
import module.usecase.tradedate.TradeDateUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

public class IndexTableFragment extends Fragment implements ProductStateChangedListener {

    /**
     * Bundle key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "arg.position";

    /**
     * Indexed by position minus 3, so positions 3 through 7 map to entries 0 through 4; for
     * example position 6 shows the fourth entry. The position must lie in 3 to 7 for the title
     * lookup in onCreateView to stay inside the array.
     */
    private static final String[] TABLE_TITLES = new String[] {"籌碼日報", "外資", "主力", "官股", "資劵"};

    /**
     * Position 3 gets a title but falls to the default header branch and starts no load in
     * loadData, so its table stays empty.
     */
    @Deprecated
    private static final int CHIP_ANALYSIS_TAB = 3;
    /**
     * Positions 4 to 7 each select a header layout in initHeader and a loading task in loadData; a
     * new position needs a case in both switches.
     */
    private static final int FOREIGN_INVESTMENT_TAB = 4;
    private static final int MAINFORCE_TAB = 5;
    private static final int GOVERNMENT_OWNED_STOCKS_TAB = 6;
    private static final int MARGIN_TRADING_TAB = 7;

    /**
     * Set only from the arguments; with no arguments it stays 0, and the title lookup would then
     * use index -3.
     */
    private int mPosition;
    /**
     * Kept for the whole fragment instance, so the layout is inflated, and the data loaded, only
     * on the first onCreateView.
     */
    private View mRootView;
    /**
     * Null until initRecyclerView gets past its early returns; updateTable skips the refresh while
     * it is null.
     */
    private IndexTableDataAdapter mTableDataAdapter;

    /**
     * Passes the position through the arguments Bundle, which the system restores when it
     * recreates the fragment, unlike a plain field set by a constructor.
     */
    public static IndexTableFragment newInstance(int position) {
        IndexTableFragment fragment = new IndexTableFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view without running setup again or starting another load.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_grid, container, false);

            // Initialize the title bar.
            TextView tableTitleTextView = mRootView.findViewById(R.id.textView_title);
            // For example position 4 reads TABLE_TITLES[1].
            tableTitleTextView.setText(TABLE_TITLES[mPosition - 3]);

            // Order matters: the header and list must exist before loadData, because
            // executeOnExecutor runs onPreExecute at once on this thread and it touches the
            // progress bar.
            initHeader();
            initRecyclerView();
            loadData();
        }

        return mRootView;
    }

    /**
     * Initialize header of table.
     */
    private void initHeader() {
        ConstraintLayout tableHeaderLayout = mRootView.findViewById(R.id.tableHeader);

        // Positions without a case, including 3, hide both the header and its divider; the four
        // listed positions instead fill the header with column titles.
        switch (mPosition) {
            default:
                // hide header
                tableHeaderLayout.setVisibility(View.GONE);

                // hide divider
                ImageView headerDivider = mRootView.findViewById(R.id.headerDivider);
                if (headerDivider != null) {
                    headerDivider.setVisibility(View.GONE);
                }
                break;
            case FOREIGN_INVESTMENT_TAB:
                String[] foreignInvestmentHeaders = new String[] {
                        "日期", "買賣超(億)", "淨未平倉", "P/C Ratio"
                };
                // Inflating with the header as root attaches the row layout to it and returns the
                // header itself, so the lookups below search inside the header.
                View foreignItem = getLayoutInflater().inflate(R.layout.item_foreigninvestment, tableHeaderLayout);
                TextView foreignHeader0 = foreignItem.findViewById(R.id.textView98);
                TextView foreignHeader1 = foreignItem.findViewById(R.id.textView99);
                TextView foreignHeader2 = foreignItem.findViewById(R.id.textView100);
                TextView foreignHeader3 = foreignItem.findViewById(R.id.textView101);

                // Each array slot fills the view found in the same order above, so the array needs
                // at least as many entries as there are lookups.
                foreignHeader0.setText(foreignInvestmentHeaders[0]);
                foreignHeader1.setText(foreignInvestmentHeaders[1]);
                foreignHeader2.setText(foreignInvestmentHeaders[2]);
                foreignHeader3.setText(foreignInvestmentHeaders[3]);
                break;
            case MAINFORCE_TAB:
                // The embedded line breaks split the longer titles over two lines.
                String[] mainForceHeaders = new String[] {
                        "日期", "買賣超(億)", "家數差", "5日    \n集中(%)", "20日    \n集中(%)"
                };
                View mainforceItem = getLayoutInflater().inflate(R.layout.item_indexmainforce, tableHeaderLayout);
                TextView mainforceHeader0 = mainforceItem.findViewById(R.id.textView102);
                TextView mainforceHeader1 = mainforceItem.findViewById(R.id.textView103);
                TextView mainforceHeader2 = mainforceItem.findViewById(R.id.textView104);
                TextView mainforceHeader3 = mainforceItem.findViewById(R.id.textView105);
                TextView mainforceHeader4 = mainforceItem.findViewById(R.id.textView106);

                mainforceHeader0.setText(mainForceHeaders[0]);
                mainforceHeader1.setText(mainForceHeaders[1]);
                mainforceHeader2.setText(mainForceHeaders[2]);
                mainforceHeader3.setText(mainForceHeaders[3]);
                mainforceHeader4.setText(mainForceHeaders[4]);
                break;
            case GOVERNMENT_OWNED_STOCKS_TAB:
                // Four columns, matching the four views looked up in item_governmentowned.
                String[] governmentOwnedHeaders = new String[] {
                        "日期", "買賣超 \n比重(%)", "買進    \n比重(%)", "賣出    \n比重(%)"
                };
                View governmentItem = getLayoutInflater().inflate(R.layout.item_governmentowned, tableHeaderLayout);
                TextView governmentHeader0 = governmentItem.findViewById(R.id.textView107);
                TextView governmentHeader1 = governmentItem.findViewById(R.id.textView108);
                TextView governmentHeader2 = governmentItem.findViewById(R.id.textView109);
                TextView governmentHeader3 = governmentItem.findViewById(R.id.textView110);

                governmentHeader0.setText(governmentOwnedHeaders[0]);
                governmentHeader1.setText(governmentOwnedHeaders[1]);
                governmentHeader2.setText(governmentOwnedHeaders[2]);
                governmentHeader3.setText(governmentOwnedHeaders[3]);
                break;
            case MARGIN_TRADING_TAB:
                // Five columns, matching the five views looked up in item_indexmargintrading.
                String[] marginTradingHeaders = new String[] {
                        "日期", "融資(億)", "當沖", "融券", "借券賣出"
                };
                View marginTradingItem = getLayoutInflater().inflate(R.layout.item_indexmargintrading, tableHeaderLayout);
                TextView marginTradingHeaders0 = marginTradingItem.findViewById(R.id.textView111);
                TextView marginTradingHeaders1 = marginTradingItem.findViewById(R.id.textView112);
                TextView marginTradingHeaders2 = marginTradingItem.findViewById(R.id.textView113);
                TextView marginTradingHeaders3 = marginTradingItem.findViewById(R.id.textView114);
                TextView marginTradingHeaders4 = marginTradingItem.findViewById(R.id.textView115);

                marginTradingHeaders0.setText(marginTradingHeaders[0]);
                marginTradingHeaders1.setText(marginTradingHeaders[1]);
                marginTradingHeaders2.setText(marginTradingHeaders[2]);
                marginTradingHeaders3.setText(marginTradingHeaders[3]);
                marginTradingHeaders4.setText(marginTradingHeaders[4]);
                break;
        }
    }

    /**
     * Initialize body of table.
     */
    private void initRecyclerView() {
        // Either early return leaves mTableDataAdapter null, so later results are dropped by
        // updateTable instead of failing.
        RecyclerView tableRecyclerView = mRootView.findViewById(R.id.tableRecyclerView);
        if (tableRecyclerView == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        tableRecyclerView.setLayoutManager(linearLayoutManager);

        // If the drawable cannot be loaded the decoration keeps its default divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.table_divider);
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }
        tableRecyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter starts with an empty list; rows arrive only through updateTable.
        mTableDataAdapter = new IndexTableDataAdapter(getActivity(), new ArrayList<>());
        tableRecyclerView.setAdapter(mTableDataAdapter);
    }

    /**
     * Begin the background task to load data.
     */
    private void loadData() {
        // Each task runs on the shared thread pool rather than the serial default executor, so one
        // slow load does not queue behind another.
        switch (mPosition) {
            // Position 3 starts no task, so no progress bar is shown and the list stays empty.
            case CHIP_ANALYSIS_TAB:
                break;
            case FOREIGN_INVESTMENT_TAB:
                new ForeignInvestmentTask(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case GOVERNMENT_OWNED_STOCKS_TAB:
                new IndexGovernmentOwnedStocksTask(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case MAINFORCE_TAB:
                new RetrieveIndexMainForceInfo(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case MARGIN_TRADING_TAB:
                new RetrieveIndexMarginTradingInfoTask(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    /**
     * Takes a list of any element type because the adapter holds a List of Object. The copy turns
     * a null argument into an empty list, which clears the table.
     */
    private void updateTable(List<?> dataList) {
        List<Object> itemDataList = new ArrayList<>();
        if (dataList != null) {
            itemDataList.addAll(dataList);
        }

        if (mTableDataAdapter != null) {
            // The whole list is replaced, so every row is redrawn instead of applying item-level
            // changes.
            mTableDataAdapter.setItems(itemDataList);
            mTableDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hide No data text.
     */
    private void hideNoDataText() {
        // Each of the three view helpers checks both mRootView and the view lookup, so it has no
        // effect before the layout exists or when the layout lacks the view.
        if (mRootView != null) {
            TextView noDataTextView = mRootView.findViewById(R.id.textView_no_data);
            if (noDataTextView != null) {
                noDataTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show loading progress bar.
     */
    private void showLoadingProgressBar() {
        if (mRootView != null) {
            ProgressBar progressBar = mRootView.findViewById(R.id.loadingProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hide loading progress bar.
     */
    private void hideLoadingProgressBar() {
        if (mRootView != null) {
            ProgressBar progressBar = mRootView.findViewById(R.id.loadingProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Product changes leave this table as it is; its rows depend only on the position.
     */
    @Override
    public void onProductChanged(String productCode, String productName) {

    }

    /**
     * Instant data updates likewise leave the table unchanged.
     */
    @Override
    public void onInstantDataChanged(ProductInstantData productInstantData) {

    }

    /**
     * A static nested class holding weak references, so a running load keeps neither the fragment
     * nor its activity alive. Because it is nested, it can still call the fragment's private view
     * helpers.
     */
    private static class ForeignInvestmentTask extends AsyncTask<String, Void, List<IndexForeignInvestment>> {
        private final WeakReference<Activity> activityWeakReference;
        private final WeakReference<IndexTableFragment> indexTableFragmentWeakReference;
        /**
         * Zero means success. It is written in doInBackground on the worker thread and read in
         * onPostExecute on the main thread.
         */
        private int mErrorCode;

        ForeignInvestmentTask(Activity activity, IndexTableFragment fragment) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.indexTableFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            // If the activity or fragment is gone or leaving, nothing is touched and the progress
            // bar is not shown.
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            fragment.showLoadingProgressBar();
        }

        @Override
        protected List<IndexForeignInvestment> doInBackground(String... strings) {
            List<IndexForeignInvestment> foreignInvestmentDataList = null;

            try {
                // Resolves the use case from Koin on the worker thread, then blocks that thread
                // until the latest trade date arrives; that date keys the cache lookup.
                TradeDateUseCase tradeDateUseCase = KoinJavaComponent.get(TradeDateUseCase.class);
                String tradeDate = tradeDateUseCase.getLatestTradeDate().blockingGet();
                // If the cache returns null, the next line throws a NullPointerException, which
                // the generic branch below turns into its own code.
                ArrayList<IndexForeignInvestment> dataList = IndexForeignInvestmentCache.getInstance().GetData(tradeDate);
                // Keeps at most the first 60 rows: a list of 45 rows stays 45, while a list of 200
                // becomes its first 60.
                foreignInvestmentDataList = dataList.subList(0, Math.min(60, dataList.size()));
            } catch (ServerException e) {
                e.printStackTrace();
                mErrorCode = 1010236;
            } catch (JSONException e) {
                e.printStackTrace();
                mErrorCode = 1010237;
            } catch (UnauthorizedException unauthorizedException) {
                // This is the only branch that prints no stack trace; all four tasks share code
                // 101 for it.
                mErrorCode = 101;
            } catch (Exception e) {
                e.printStackTrace();
                mErrorCode = 1010238;
            }

            return foreignInvestmentDataList;
        }

        @Override
        protected void onPostExecute(List<IndexForeignInvestment> indexForeignInvestments) {
            // The same liveness check as onPreExecute; a result that arrives after the fragment
            // has left is discarded.
            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            // The bar is hidden before the error check, so it goes away on failure as well as on
            // success.
            fragment.hideLoadingProgressBar();

            // On error the method stops here, so the table keeps whatever rows it already showed.
            if (mErrorCode != 0) {
                ErrorHandleSet.handleTableRequestError(activity, mErrorCode);
                return;
            }

            // On success the no-data text is hidden even if the returned list is empty.
            fragment.hideNoDataText();

            // A null list only comes with a nonzero error code, which already returned above.
            if (indexForeignInvestments != null) {
                fragment.updateTable(indexForeignInvestments);
            }
        }
    }

    /**
     * Follows the same steps as ForeignInvestmentTask, but reads the main-force cache and uses its
     * own error codes.
     */
    private static class RetrieveIndexMainForceInfo extends AsyncTask<String, Void, List<IndexMainForceInfo>> {

        private final WeakReference<Activity> activityWeakReference;
        private final WeakReference<IndexTableFragment> indexTableFragmentWeakReference;
        private int mErrorCode;

        RetrieveIndexMainForceInfo(Activity activity, IndexTableFragment fragment) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.indexTableFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            fragment.showLoadingProgressBar();
        }

        @Override
        protected List<IndexMainForceInfo> doInBackground(String... strings) {
            List<IndexMainForceInfo> indexMainForceInfoList = null;

            try {
                TradeDateUseCase tradeDateUseCase = KoinJavaComponent.get(TradeDateUseCase.class);
                String tradeDate = tradeDateUseCase.getLatestTradeDate().blockingGet();
                ArrayList<IndexMainForceInfo> dataList = IndexMainForceDetailCache.getInstance().GetData(tradeDate);
                // Uses the same 60-row cap as the other tables.
                indexMainForceInfoList = dataList.subList(0, Math.min(60, dataList.size()));
            } catch (ServerException e) {
                e.printStackTrace();
                mErrorCode = 1010251;
            } catch (JSONException e) {
                e.printStackTrace();
                mErrorCode = 1010240;
            } catch (UnauthorizedException unauthorizedException) {
                mErrorCode = 101;
            } catch (Exception e) {
                e.printStackTrace();
                mErrorCode = 1010241;
            }
            return indexMainForceInfoList;
        }

        @Override
        protected void onPostExecute(List<IndexMainForceInfo> indexMainForceInfoList) {
            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            fragment.hideLoadingProgressBar();

            if (mErrorCode != 0) {
                ErrorHandleSet.handleTableRequestError(activity, mErrorCode);
                return;
            }

            fragment.hideNoDataText();

            if (indexMainForceInfoList != null) {
                fragment.updateTable(indexMainForceInfoList);
            }
        }
    }

    /**
     * Follows the same steps again, reading the margin-trade cache with its own error codes.
     */
    private static class RetrieveIndexMarginTradingInfoTask extends AsyncTask<String, Void, List<IndexMarginTradingInfo>> {

        private final WeakReference<Activity> activityWeakReference;
        private final WeakReference<IndexTableFragment> indexTableFragmentWeakReference;
        private int mErrorCode;

        RetrieveIndexMarginTradingInfoTask(Activity activity, IndexTableFragment fragment) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.indexTableFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            fragment.showLoadingProgressBar();
        }

        @Override
        protected List<IndexMarginTradingInfo> doInBackground(String... strings) {
            List<IndexMarginTradingInfo> indexMarginTradingInfoList = null;

            try {
                TradeDateUseCase tradeDateUseCase = KoinJavaComponent.get(TradeDateUseCase.class);
                String tradeDate = tradeDateUseCase.getLatestTradeDate().blockingGet();
                ArrayList<IndexMarginTradingInfo> dataList = IndexMarginTradeDetailCache.getInstance().GetData(tradeDate);
                // Uses the same 60-row cap and the same null-cache path into the generic catch.
                indexMarginTradingInfoList = dataList.subList(0, Math.min(60, dataList.size()));
            } catch (ServerException e) {
                e.printStackTrace();
                mErrorCode = 1010245;
            } catch (JSONException e) {
                e.printStackTrace();
                mErrorCode = 1010246;
            } catch (UnauthorizedException unauthorizedException) {
                mErrorCode = 101;
            } catch (Exception e) {
                e.printStackTrace();
                mErrorCode = 1010247;
            }
            return indexMarginTradingInfoList;
        }

        @Override
        protected void onPostExecute(List<IndexMarginTradingInfo> indexMarginTradingInfoList) {
            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            fragment.hideLoadingProgressBar();

            if (mErrorCode != 0) {
                ErrorHandleSet.handleTableRequestError(activity, mErrorCode);
                return;
            }

            fragment.hideNoDataText();

            if (indexMarginTradingInfoList != null) {
                fragment.updateTable(indexMarginTradingInfoList);
            }
        }
    }

    /**
     * Unlike the other three tasks, it needs no trade date because the use case supplies the whole
     * list. Every failure maps to a single code.
     */
    private static class IndexGovernmentOwnedStocksTask extends AsyncTask<String, Void, List<IndexGovernmentInvest>> {
        private final WeakReference<Activity> activityWeakReference;
        private final WeakReference<IndexTableFragment> indexTableFragmentWeakReference;
        private int mErrorCode;

        IndexGovernmentOwnedStocksTask(Activity activity, IndexTableFragment fragment) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.indexTableFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            fragment.showLoadingProgressBar();
        }

        @Override
        protected List<IndexGovernmentInvest> doInBackground(String... strings) {
            List<IndexGovernmentInvest> indexGovernmentInvestList = null;

            try {
                IndexGovernmentInvestUseCase indexGovernmentInvestUseCase = KoinJavaComponent.get(IndexGovernmentInvestUseCase.class);
                // blockingGet waits on the worker thread; if the use case fails, the error
                // surfaces as an exception caught below.
                List<IndexGovernmentInvest> dataList = indexGovernmentInvestUseCase.invoke().blockingGet();
                // Uses the same 60-row cap as the other tables.
                indexGovernmentInvestList = dataList.subList(0, Math.min(60, dataList.size()));
            } catch (Exception e) {
                e.printStackTrace();
                mErrorCode = 1010244;
            }

            return indexGovernmentInvestList;
        }

        @Override
        protected void onPostExecute(List<IndexGovernmentInvest> indexGovernmentInvestList) {
            Activity activity = activityWeakReference.get();
            IndexTableFragment fragment = indexTableFragmentWeakReference.get();
            if (activity == null || fragment == null || activity.isDestroyed() || activity.isFinishing() || fragment.isDetached() || fragment.isRemoving()) {
                return;
            }

            fragment.hideLoadingProgressBar();

            // Any failure here reports its code and leaves the table as it was.
            if (mErrorCode != 0) {
                ErrorHandleSet.handleTableRequestError(activity, mErrorCode);
                return;
            }

            fragment.hideNoDataText();

            if (indexGovernmentInvestList != null) {
                fragment.updateTable(indexGovernmentInvestList);
            }
        }
    }
}
