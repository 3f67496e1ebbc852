/*
 * Keeps a list of foreign-exchange rows (NationalIndex entries) in step with live ticks. When the
 * constructor gets a non-null list, it subscribes to the instant-tick use case for every row id.
 * Each batch of ticks is merged on the computation scheduler into fresh deep copies of the current
 * rows. Batches are throttled to at most one per second, then swapped in on the main thread, which
 * refreshes the views and reports the newest tick time. getView binds each row and flashes its
 * background when that row's price changed in the last batch. A click opens the detail screen for
 * that row, and quitBackgroundThread clears the subscription.
 */
package com.privovio.chipk.screen.mainpage.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privovio.chipk.databinding.LayoutNationalIndexItemBinding;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.detailexchange.DetailExchangeActivity;
import com.privovio.chipk.screen.mainpage.index.variable.InternationalIndexItemLayout;
import com.privovio.chipk.screen.mainpage.index.variable.UpdateTimeText;
import com.privovio.mobilebackend.chipk.variable.NationalIndex;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Pair;

import module.chipk.ColorCollection;
import module.chipk.FlurryModule;
import module.repository.foreignexchange.ForeignExchangeTick;
import module.usecase.foreignexchange.ForeignExchangeInstantTickUseCase;

import org.koin.java.KoinJavaComponent;

import variable.Const;

public class ForeignExchangeItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * getView compares the bound price and change texts against this placeholder, to hide the
     * change view and to keep the price in the neutral color.
     */
    private static final String NO_PRICE_TEXT = "-";

    /**
     * Replaced as a whole by each tick batch, never edited in place, so getView and onItemClick
     * always read the list last swapped in on the main thread.
     */
    private List<NationalIndex> mLayoutTickInfo;
    private final Activity mActivity;
    /**
     * Runs the delayed background-color steps of the row flash; it is created only when the
     * constructor receives a non-null list.
     */
    private Handler mMainThreadHandler;
    /**
     * Flips on each getView call for position 0, so that every other such call skips the flash.
     */
    private boolean mIsMeasurePosition;
    /**
     * Optional; when it is null, a tick batch only refreshes the rows and no time text is sent.
     */
    private UpdateTimeText mOnUpdateTimeChange;

    /**
     * Resolved through Koin on the first getValue call, which happens when startGetInstantTicks
     * builds the stream.
     */
    private final Lazy<ForeignExchangeInstantTickUseCase> foreignExchangeInstantTickUseCaseLazy =
            KoinJavaComponent.inject(ForeignExchangeInstantTickUseCase.class);

    /**
     * Cleared rather than disposed, so it can still accept a new subscription after
     * quitBackgroundThread.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * With null indices the adapter stays empty, creates no handler and never subscribes;
     * otherwise it copies the list, so later changes to the caller's list are not seen.
     */
    ForeignExchangeItemAdapter(Activity activity, List<NationalIndex> indices) {
        mActivity = activity;
        mLayoutTickInfo = new ArrayList<>();
        if (indices == null) {
            return;
        }
        mLayoutTickInfo.addAll(indices);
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
        // The id is just the row position in the current list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutNationalIndexItemBinding binding;
        if (convertView == null) {
            binding = LayoutNationalIndexItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        } else {
            binding = LayoutNationalIndexItemBinding.bind(convertView);
        }
        // Every other call for position 0 is a measure pass and must not flash
        boolean isAnimationAllowed = true;
        if (position == 0) {
            if (mIsMeasurePosition) {
                mIsMeasurePosition = false;
                isAnimationAllowed = false;
            } else {
                mIsMeasurePosition = true;
            }
        }
        InternationalIndexItemLayout layout = new InternationalIndexItemLayout(mLayoutTickInfo.get(position));

        TextView textViewLastPrice = binding.textViewLastPrice;
        TextView textViewPriceChange = binding.textViewPriceChange;
        TextView textViewQuoteChange = binding.textViewQuoteChange;
        LinearLayout linearLayoutPrice = binding.linearLayoutPrice;

        binding.imageViewNotional.setImageResource(layout.getCountyImageId());

        binding.textViewStockName.setText(layout.getStockName());

        // The arrow is cleared before the values are rebound, and set again from the layout once
        // the colors are applied.
        binding.imageViewQuoteChangeImg.setImageResource(android.R.color.transparent);

        // Copies the current params and forces weight 8 on the price block on every bind, so a
        // recycled row always comes back with the same weight.
        LinearLayout.LayoutParams linearLayoutParamsPrice = new LinearLayout.LayoutParams(linearLayoutPrice.getLayoutParams());
        linearLayoutParamsPrice.weight = 8.0f;
        linearLayoutPrice.setLayoutParams(linearLayoutParamsPrice);

        textViewLastPrice.setText(layout.getExchangePrice());
        textViewPriceChange.setText(layout.getExchangePriceChange());
        // When the change has no value, its view is set to GONE rather than INVISIBLE, so it takes
        // no space in the row.
        if (textViewPriceChange.getText().equals(NO_PRICE_TEXT)) {
            textViewPriceChange.setVisibility(View.GONE);
        } else {
            textViewPriceChange.setVisibility(View.VISIBLE);
        }
        textViewQuoteChange.setText(layout.getQuoteChange());
        // One color from the layout tints price, change and percentage; only the price switches to
        // white when it shows the placeholder.
        int color = layout.getPriceChangeColor();
        // Compares by content, so any "-" placeholder is shown in the neutral color.
        if (!NO_PRICE_TEXT.contentEquals(textViewLastPrice.getText())) {
            textViewLastPrice.setTextColor(color);
        } else {
            textViewLastPrice.setTextColor(ColorCollection.PRICE_MAINTAIN_WHITE);
        }
        textViewQuoteChange.setTextColor(color);

        textViewPriceChange.setTextColor(color);

        binding.imageViewQuoteChangeImg
                .setImageResource(layout.getQuoteChangeImgResId());
        final View viewRow = binding.getRoot();
        // The flash sets the first color at once, the second at 250 ms and the popup background at
        // 500 ms; a row changed in a batch flashes on each bind while that batch is current, apart
        // from the skipped position-0 calls.
        if (isAnimationAllowed && layout.getIsChange()) {

            viewRow.setBackgroundColor(ColorCollection.REALTIME_FLASH_FIRST_STEP);

            final Runnable TickFlashRunnableLast = () -> {
                viewRow.setBackgroundColor(ColorCollection.REALTIME_FLASH_SECOND_STEP);
            };
            mMainThreadHandler.postDelayed(TickFlashRunnableLast, 250L);

            final Runnable TickFlashRunnableFirst = () -> {
                viewRow.setBackgroundColor(ColorCollection.POP_UP_BACKGROUND);
            };
            mMainThreadHandler.postDelayed(TickFlashRunnableFirst, 500L);
        }
        return binding.getRoot();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NationalIndex nationalIndex = mLayoutTickInfo.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("stockId", nationalIndex.stockId);
        bundle.putString("stockName", nationalIndex.stockName);
        Intent intent = new Intent(mActivity, DetailExchangeActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        FlurryModule.LogExchange(nationalIndex.stockName);
    }

    /**
     * Stops tick updates while the rows keep their last values; startBackgroundThread calls it
     * first, so a restart never leaves two subscriptions running.
     */
    public void quitBackgroundThread() {
        disposables.clear();
    }

    public void setUpdateTimeTextListener(UpdateTimeText listener) {
        mOnUpdateTimeChange = listener;
    }

    /**
     * Collects the stockId of every row, in list order and including nulls, as the ids to
     * subscribe to.
     */
    private void startBackgroundThread() {
        quitBackgroundThread();
        List<String> ids = new ArrayList<>();
        for (NationalIndex nationalIndex : mLayoutTickInfo) {
            ids.add(nationalIndex.stockId);
        }
        startGetInstantTicks(ids);
    }

    private void startGetInstantTicks(List<String> ids) {
        disposables.add(
                foreignExchangeInstantTickUseCaseLazy.getValue()
                        .invoke(ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(ticks -> {
                            // Each batch starts from deep copies with isChanged reset, so only
                            // rows touched by this batch flash and the list on screen is never
                            // changed off the main thread.
                            List<NationalIndex> tmp = new ArrayList<>();
                            for (NationalIndex nationalIndex : mLayoutTickInfo) {
                                NationalIndex copy = nationalIndex.deepCopy();
                                copy.isChanged = false;
                                tmp.add(copy);
                            }
                            // Holds the newest tick time in the batch; if no tick matches any row
                            // it stays 0, and that 0 is what gets formatted and sent as the update
                            // time.
                            long maxMs = 0L;
                            // A nested scan of ticks by rows; a tick updates every row whose
                            // non-null stockId equals its product id, so rows with the same id are
                            // all updated.
                            for (ForeignExchangeTick foreignExchangeTick : ticks) {
                                for (NationalIndex nationalIndex : tmp) {
                                    if (nationalIndex.stockId != null &&
                                            nationalIndex.stockId.equals(foreignExchangeTick.getProductId())
                                    ) {
                                        // A row whose price was null takes the new price without
                                        // being flagged, so the first price a row receives never
                                        // flashes.
                                        if (nationalIndex.price != null &&
                                                nationalIndex.price != foreignExchangeTick.getClosePrice()
                                        ) {
                                            nationalIndex.isChanged = true;
                                        }
                                        nationalIndex.price = foreignExchangeTick.getClosePrice();
                                        nationalIndex.priceChange = foreignExchangeTick.getPriceChanged();
                                        nationalIndex.quoteChange = foreignExchangeTick.getPriceChangedPercentage();
                                        // Tick time in seconds becomes milliseconds, e.g.
                                        // 1,700,000,000 s gives 1,700,000,000,000 ms, which is
                                        // compared against maxMs.
                                        long tickMs = TimeUnit.SECONDS.toMillis(foreignExchangeTick.getTimeInSeconds());
                                        if (tickMs > maxMs) {
                                            maxMs = tickMs;
                                        }
                                    }
                                }
                            }
                            // The pair carries the new rows and the newest tick time; the
                            // throttleLatest that follows lets at most one pair per second through
                            // and keeps the latest.
                            return new Pair<>(tmp, maxMs);
                        })
                        .throttleLatest(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                pair -> {
                                    // Swaps in the new rows, sends the tick time formatted as
                                    // "yyyy/MM/dd HH:mm:ss" to the listener if one is set, then
                                    // notifies, so getView rebinds every row from the new list.
                                    List<NationalIndex> tmp = pair.getFirst();
                                    long timeInMillis = pair.getSecond();
                                    mLayoutTickInfo = tmp;
                                    if (mOnUpdateTimeChange != null) {
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Const.DEFAULT_LOCALE);
                                        String time = formatter.format(new Date(timeInMillis));
                                        mOnUpdateTimeChange.updateText(time);
                                    }
                                    notifyDataSetChanged();
                                },
                                error -> {
                                    // An unauthorized error shows the no-auth alert on the owning
                                    // activity, and any other error is only printed; either way
                                    // the stream has ended and this adapter gets no further ticks.
                                    if (error instanceof UnauthorizedException) {
                                        ActivityExtKt.showNoAuthAlert(mActivity);
                                    } else {
                                        error.printStackTrace();
                                    }
                                }
                        )
        );
    }
}
