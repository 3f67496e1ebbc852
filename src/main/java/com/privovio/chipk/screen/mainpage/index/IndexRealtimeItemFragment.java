/*
 * Shows one live quote tile for the stock id given to newInstance. The tile has a market image, a
 * price in a TextSwitcher that animates on each new value, and a change-with-percentage text plus
 * an arrow. It subscribes to the long-polling InstantTickUseCase in onResume and clears it in
 * onPause, so it polls only while resumed. Each tick sets colors and arrow from the sign of the
 * change and formats values by id. A click opens IndexBargainingChipActivity with the id and a
 * display label.
 */
package com.privovio.chipk.screen.mainpage.index;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.privovio.chipk.R;
import com.privovio.chipk.di.ModuleKt;
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.Collections;

import kotlin.Lazy;

import module.FormatterKt;
import module.chipk.ColorCollection;
import module.chipk.FlurryModule;
import module.repository.instanttick.Tick;
import module.usecase.instanttick.InstantTickUseCase;

import org.koin.java.KoinJavaComponent;

public class IndexRealtimeItemFragment extends Fragment {

    private static final String ARG_STOCKID = "IndexRealtimeStockID";
    /**
     * Direction codes for the switch in the tick handler, taken from the sign of priceChanged.
     */
    private static final int PRICE_GO_UP = 1;
    private final static int PRICE_MAINTAIN = 0;
    private final static int PRICE_GO_DOWN = -1;

    /**
     * Read from the arguments in onCreate and used for the image, the click label and the
     * subscription; it stays null if there are no arguments.
     */
    private String mStockId;

    /**
     * Set in onCreateView and written by the tick callbacks on the main thread.
     */
    private TextSwitcher priceTextSwitcher;
    private TextView changeTextView;
    private ImageView changeImageView;

    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Koin resolves the use case under the long-polling stock-tick qualifier on the first
     * getValue, which happens on the first resume.
     */
    private final Lazy<InstantTickUseCase> instantTickUseCaseLazy =
            KoinJavaComponent.inject(InstantTickUseCase.class, ModuleKt.getLongPollingStockTick());

    public IndexRealtimeItemFragment() {
        // Required empty public constructor
    }

    /**
     * The id is kept in the arguments, so it survives the fragment being recreated.
     */
    public static IndexRealtimeItemFragment newInstance(String stockID) {
        IndexRealtimeItemFragment fragment = new IndexRealtimeItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STOCKID, stockID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStockId = getArguments().getString(ARG_STOCKID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_realtime_item, container, false);

        ImageView marketImageView = view.findViewById(R.id.market_imageView);
        priceTextSwitcher = view.findViewById(R.id.price_textSwitcher);
        changeTextView = view.findViewById(R.id.change_textView);
        changeImageView = view.findViewById(R.id.change_imageView);

        // Each setText slides the new TextView in and the old one out; the factory supplies both
        // switcher views at text size 20, and "-" is shown until the first tick.
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_slide_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_slide_out);
        priceTextSwitcher.setFactory(() -> {
            TextView priceTextView = new TextView(getContext());
            priceTextView.setTextSize(20);
            return priceTextView;
        });
        priceTextSwitcher.setInAnimation(in);
        priceTextSwitcher.setOutAnimation(out);
        priceTextSwitcher.setText("-");

        // Each of the four known ids maps to its own market drawable.
        int imageRes = 0;
        switch (mStockId) {
            case "TWA00":
                imageRes = R.drawable.market_1;
                break;
            case "TXF1":
                imageRes = R.drawable.market_3;
                break;
            case "TXF1PM":
                imageRes = R.drawable.market_4;
                break;
            case "TWC00":
                imageRes = R.drawable.market_2;
                break;
            default:
                break;
        }
        marketImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), imageRes));

        // Maps the id to a display label, falling back to "unknown", opens the chip screen with id
        // and label, and logs the label.
        view.setOnClickListener(v -> {
            String journalInfo;
            switch (mStockId) {
                case "TWA00":
                    journalInfo = "加權指數";
                    break;
                case "TXF1":
                    journalInfo = "台股期貨";
                    break;
                case "TXF1PM":
                    journalInfo = "台股期貨電子盤";
                    break;
                case "TWC00":
                    journalInfo = "櫃買指數";
                    break;
                default:
                    journalInfo = "unknown";
                    break;
            }
            startActivity(IndexBargainingChipActivity.createIntent(getActivity(), mStockId, journalInfo));
            FlurryModule.logIndexFromForum(journalInfo);
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again on every resume; onPause clears the previous subscription, so a single
        // polling stream runs at a time.
        resumeInstantTick(mStockId);
    }

    @Override
    public void onPause() {
        // Clears the subscription before super.onPause, so no tick updates the views once the
        // fragment is pausing.
        disposable.clear();
        super.onPause();
    }

    private void resumeInstantTick(String stockId) {
        disposable.add(
                instantTickUseCaseLazy.getValue()
                        .invoke(Collections.singletonList(stockId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ticks -> {
                                    // Only a batch of exactly one tick is used; any other size
                                    // leaves the tile as it is, and a detached fragment (null
                                    // context) is skipped.
                                    if (ticks.size() == 1) {
                                        Context context = getContext();
                                        if (context == null) {
                                            return;
                                        }
                                        Tick tick = ticks.get(0);
                                        // Colors go on the switcher's next view, the one setText
                                        // will show, so the incoming price animates in already
                                        // colored.
                                        TextView nextTextView = (TextView) priceTextSwitcher.getNextView();
                                        int directionValue = 0;
                                        // Example: a change of 12.5 gives 1 (up color and up
                                        // arrow), -3 gives -1 (down color and down arrow), and 0
                                        // gives white with the arrow INVISIBLE, so it keeps its
                                        // space.
                                        double priceChanged = tick.getPriceChanged();
                                        if (priceChanged > 0) {
                                            directionValue = 1;
                                        } else if (priceChanged < 0) {
                                            directionValue = -1;
                                        }

                                        switch (directionValue) {
                                            case PRICE_GO_UP:
                                                nextTextView.setTextColor(ColorCollection.PRICE_GO_UP);
                                                changeTextView.setTextColor(ColorCollection.PRICE_GO_UP);
                                                changeImageView.setImageDrawable(
                                                        ContextCompat.getDrawable(context, R.drawable.fa_arrow_up));
                                                changeImageView.setVisibility(View.VISIBLE);
                                                break;
                                            case PRICE_MAINTAIN:
                                                nextTextView.setTextColor(Color.WHITE);
                                                changeTextView.setTextColor(Color.WHITE);
                                                changeImageView.setVisibility(View.INVISIBLE);
                                                break;
                                            case PRICE_GO_DOWN:
                                                nextTextView.setTextColor(ColorCollection.PRICE_GO_DOWN);
                                                changeTextView.setTextColor(ColorCollection.PRICE_GO_DOWN);
                                                changeImageView.setImageDrawable(
                                                        ContextCompat.getDrawable(context, R.drawable.fa_arrow_down));
                                                changeImageView.setVisibility(View.VISIBLE);
                                                break;
                                            default:
                                                break;
                                        }

                                        double closePrice = tick.getClosePrice();
                                        // A close price of 0 or NaN shows the placeholders; the
                                        // colors chosen above from priceChanged still apply to
                                        // them.
                                        if (closePrice == 0 || Double.isNaN(closePrice)) {
                                            priceTextSwitcher.setText("-");
                                            changeTextView.setText("-(-%)");
                                        } else {
                                            double priceChangePercentage = tick.getPriceChangedPercentage();
                                            DecimalFormat formatter;
                                            // The TXF1 and TXF1PM ids format price and change as
                                            // integers, and other ids use two decimals; the
                                            // percentage always uses the two-decimal percentage
                                            // formatter, joined as change(percentage).
                                            switch (tick.getStockId()) {
                                                case "TXF1":
                                                case "TXF1PM":
                                                    formatter = FormatterKt.getINTEGER_FORMATTER();
                                                    break;
                                                default:
                                                    formatter = FormatterKt.getDECIMAL_FORMATTER_HUNDREDTHS();
                                                    break;
                                            }
                                            priceTextSwitcher.setText(formatter.format(closePrice));
                                            String value = formatter.format(priceChanged) + "("
                                                    + FormatterKt.getDECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE().format(priceChangePercentage) + ")";
                                            changeTextView.setText(value);
                                        }
                                    }
                                },
                                throwable -> {
                                    // The error ends the stream, and nothing subscribes again
                                    // until the next onResume.
                                    throwable.printStackTrace();
                                    // Placeholders take the neutral color, as a tick without a
                                    // quote shows them.
                                    ((TextView) priceTextSwitcher.getNextView()).setTextColor(Color.WHITE);
                                    changeTextView.setTextColor(Color.WHITE);
                                    priceTextSwitcher.setText("-");
                                    changeTextView.setText("-(-%)");
                                    changeImageView.setVisibility(View.INVISIBLE);
                                }
                        )
        );
    }
}
