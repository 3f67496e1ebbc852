/*
 * Shows a list of index rows whose prices stay live from a polling tick stream. The constructor
 * copies the given indices and their ids, then starts a subscription. For each batch of ticks, the
 * subscription deep-copies the current rows on a computation thread, writes in the new prices and
 * flags rows whose price moved. It then swaps the new list in on the main thread and notifies the
 * view. getView binds each row and briefly flashes the background of flagged rows through a
 * main-thread handler. The owner stops polling with quitBackgroundThread and restarts it with
 * startBackgroundThread.
 */
package com.privovio.chipk.screen.mainpage.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privovio.chipk.databinding.LayoutNationalIndexItemBinding;
import com.privovio.chipk.di.ModuleKt;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.internal.ProductScope;
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity;
import com.privovio.chipk.screen.mainpage.index.variable.InternationalIndexItemLayout;
import com.privovio.mobilebackend.chipk.variable.NationalIndex;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import module.chipk.ColorCollection;
import module.chipk.FlurryModule;
import module.repository.instanttick.Tick;
import module.usecase.instanttick.InstantTickUseCase;

import org.koin.java.KoinJavaComponent;

class InternationalIndexItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final String NO_PRICE_TEXT = "-";

    /**
     * Current snapshot of rows; it is replaced as a whole on the main thread after each update and
     * never changed in place, so getView always reads a complete list.
     */
    private List<NationalIndex> mLayoutTickInfo;
    private final Activity mActivity;
    private final ProductScope mProductScope;

    private final LayoutInflater mInflater;
    private Handler mMainThreadHandler;
    /**
     * Flips on each bind of position 0 and decides whether that bind may flash.
     */
    private boolean mIsMeasurePosition;
    /**
     * Resolved on first use, when the first polling subscription is built.
     */
    private final Lazy<InstantTickUseCase> instantTickUseCaseLazy = KoinJavaComponent.inject(InstantTickUseCase.class, ModuleKt.getLongPollingStockTick());
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Ids sent to the polling use case, fixed at construction in the same order as the rows.
     */
    private final List<String> instantStockIdList;

    InternationalIndexItemAdapter(Activity activity, ProductScope productScope, List<NationalIndex> tickInfo) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mProductScope = productScope;
        instantStockIdList = new ArrayList<>();

        mLayoutTickInfo = new ArrayList<>();
        // With null input both lists stay empty and the method returns before the handler is
        // created and polling starts, so the list shows no rows.
        if (tickInfo == null) {
            return;
        }

        for (NationalIndex info : tickInfo) {
            instantStockIdList.add(info.stockId);
            mLayoutTickInfo.add(info);
        }

        // Needed for the delayed background-color steps posted from getView.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        startBackgroundThread();
    }

    @Override
    public int getCount() {
        return mLayoutTickInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mLayoutTickInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position serves as the id; updates keep row order because rows are copied in order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutNationalIndexItemBinding binding;
        if (convertView == null) {
            binding = LayoutNationalIndexItemBinding.inflate(mInflater);
        } else {
            binding = LayoutNationalIndexItemBinding.bind(convertView);
        }

        // Binds of position 0 alternate: one sets the flag and may flash, the next clears it and
        // does not flash, so only one of each pair of position-0 binds flashes.
        boolean isflash = true;
        if (position == 0) {
            if (mIsMeasurePosition) {
                mIsMeasurePosition = false;
                isflash = false;
            } else {
                mIsMeasurePosition = true;
            }
        }

        InternationalIndexItemLayout drawLayout = new InternationalIndexItemLayout(mLayoutTickInfo.get(position));
        TextView textViewLastPrice = binding.textViewLastPrice;
        TextView textViewPriceChange = binding.textViewPriceChange;
        TextView textViewQuoteChange = binding.textViewQuoteChange;
        LinearLayout linearLayoutPrice = binding.linearLayoutPrice;
        TextView priceDelayTextView = binding.priceDelayTextView;
        binding.imageViewNotional.setImageResource(drawLayout.getCountyImageId());
        binding.textViewStockName.setText(drawLayout.getStockName());

        // 只有 深圳成份、深圳綜合、上海綜合 顯示限時
        if (drawLayout.getStockName().equals("上海綜合") || drawLayout.getStockName().equals("深圳綜合") || drawLayout.getStockName().equals("深圳成份")) {
            priceDelayTextView.setVisibility(View.VISIBLE);
        } else
            priceDelayTextView.setVisibility(View.GONE);

        // Rebuilt from the current params and reapplied on every bind, so a recycled view also
        // gets weight 5.5.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearLayoutPrice.getLayoutParams());
        params.weight = 5.5f;
        linearLayoutPrice.setLayoutParams(params);

        textViewLastPrice.setText(drawLayout.getPrice());
        textViewPriceChange.setText(drawLayout.getPriceChange());
        // The layout returns the placeholder dash when there is no change value; the change text
        // is then hidden rather than shown as a dash.
        if (textViewPriceChange.getText().equals(NO_PRICE_TEXT)) {
            textViewPriceChange.setVisibility(View.GONE);
        } else {
            textViewPriceChange.setVisibility(View.VISIBLE);
        }
        textViewQuoteChange.setText(drawLayout.getQuoteChange());

        int textColor = drawLayout.getPriceChangeColor();
        // A placeholder price is drawn in the neutral color, not in the change color.
        if (!textViewLastPrice.getText().equals(NO_PRICE_TEXT)) {// 報價
            textViewLastPrice.setTextColor(textColor);
        } else {
            textViewLastPrice.setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE);
        }

        textViewQuoteChange.setTextColor(textColor);
        textViewPriceChange.setTextColor(textColor);
        binding.imageViewQuoteChangeImg.setImageResource(drawLayout.getQuoteChangeImgResId());

        final View view = binding.getRoot();

        // Three-step flash on the row: the first color is set now, the second at 250 ms and the
        // third at 500 ms, both posted to the main thread.
        if (isflash && drawLayout.getIsChange()) {

            int firstStepColor = ColorCollection.REALTIME_FLASH_FIRST_STEP;
            int secondStepColor = ColorCollection.REALTIME_FLASH_SECOND_STEP;
            int thirdStepColor = ColorCollection.POP_UP_BACKGROUND;
            view.setBackgroundColor(firstStepColor);
            Runnable secondRunnable = () -> view.setBackgroundColor(secondStepColor);
            mMainThreadHandler.postDelayed(secondRunnable, 250);

            Runnable thirdRunnable = () -> view.setBackgroundColor(thirdStepColor);
            mMainThreadHandler.postDelayed(thirdRunnable, 500);
        }

        return binding.getRoot();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the row in the current snapshot by list position.
        NationalIndex clickedInfo = mLayoutTickInfo.get(position);
        // Ids with no product type open nothing and show only a toast.
        if (IndexUtils.getProductType(clickedInfo.stockId) == null) {
            Toast.makeText(mActivity, "資料正在建構中，敬請期待 :)", Toast.LENGTH_SHORT).show();
        } else {
            // log for flurry
            String logString = null;
            // Only the global futures and Asia index scopes send an analytics event; every other
            // scope skips logging but still opens the detail screen.
            switch (mProductScope) {
                case GlobalFutures:
                    logString = "進入全球期貨內頁";
                    break;
                case AsiaIndex:
                    logString = "國際股市內頁";
                    break;
                default:
                    break;
            }
            if(logString!=null){
                FlurryModule.logClickIndexProduct(logString , clickedInfo.stockName);
            }
            Intent intent = IndexBargainingChipActivity.createIntent(mActivity, clickedInfo.stockId, clickedInfo.stockName);
            mActivity.startActivity(intent);
        }

    }

    /**
     * clear() rather than dispose(), so the same container can take a new subscription from
     * startBackgroundThread.
     */
    void quitBackgroundThread() {
        disposables.clear();
    }

    void startBackgroundThread() {
        // Clearing first keeps at most one polling subscription alive for this adapter.
        quitBackgroundThread();
        startGetPollingStockData();
    }

    private void startGetPollingStockData() {
        // No ids means no subscription at all.
        if (instantStockIdList.isEmpty()) return;

        disposables.add(instantTickUseCaseLazy.getValue()
                .invoke(instantStockIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(list -> {
                    // Copies are made with the change flag reset, so a flag lasts for one update
                    // only. The snapshot the view is reading is also left untouched while this
                    // runs off the main thread.
                    List<NationalIndex> newData = new ArrayList<>();
                    for (NationalIndex old : mLayoutTickInfo) {
                        NationalIndex copy = old.deepCopy();
                        copy.isChanged = false;
                        newData.add(copy);
                    }

                    // Every tick is applied to every row with an equal id. Rows that get no tick
                    // keep their copied values with the flag false.
                    for (Tick tick : list) {
                        for (NationalIndex d : newData) {
                            if (d.stockId.equals(tick.getStockId())) {
                                // Example: a null price, or 100.0 against a tick of 101.5, flags
                                // the row; an equal price does not, yet all three fields are still
                                // overwritten.
                                if (d.price == null || (d.price.doubleValue() != tick.getClosePrice())) {
                                    d.isChanged = true;
                                }
                                d.price = tick.getClosePrice();
                                d.priceChange = tick.getPriceChanged();
                                d.quoteChange = tick.getPriceChangedPercentage();
                            }
                        }
                    }
                    return newData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newLayoutTickInfo -> {
                    // The swap and notify run on the main thread, the same thread getView runs on.
                    mLayoutTickInfo = newLayoutTickInfo;
                    notifyDataSetChanged();
                }, e -> {
                    // An unauthorized error shows the no-auth alert; others are only printed. In
                    // either case RxJava ends the stream, so polling stays stopped until
                    // startBackgroundThread runs again.
                    if (e instanceof UnauthorizedException) {
                        ActivityExtKt.showNoAuthAlert(mActivity);
                    } else {
                        e.printStackTrace();
                    }
                }));
    }
}
