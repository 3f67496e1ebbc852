/*
 * Shows one product scope as a list, loading its products on resume and stopping all work on
 * pause. The fetch maps each product into a bare NationalIndex with id, name and service country
 * code. On the main thread it then installs either a foreign-exchange adapter, which also fills an
 * update-time line, or an index item adapter. The chosen adapter serves as both the list adapter
 * and the click listener. Each install stops the previous adapter of the same kind. onPause stops
 * both adapters and the fetch, so every resume rebuilds the adapter and restarts its polling.
 */
package com.privovio.chipk.screen.mainpage.index;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privovio.chipk.R;
import com.privovio.chipk.internal.Country;
import com.privovio.chipk.internal.ProductScope;
import com.privovio.mobilebackend.chipk.variable.NationalIndex;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.usecase.product.GetProductUseCase;
import module.usecase.product.Product;

import org.koin.java.KoinJavaComponent;

public class InternationalIndexPagerFragment extends Fragment {
    private static final String ARG_PRODUCT_SCOPE = "argProductScope";

    private ProductScope productScope;
    private ListView mMainList;
    private InternationalIndexItemAdapter mAdapter;
    private ForeignExchangeItemAdapter mForeignExchangeItemAdapter;
    private TextView mValueDelayText;

    private final GetProductUseCase getProductUseCase = KoinJavaComponent.get(GetProductUseCase.class);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public InternationalIndexPagerFragment() {
        super(R.layout.layout_national_index_all_content);
        // An empty Bundle is set here so newInstance can write into getArguments().
        setArguments(new Bundle());
    }

    public static Fragment newInstance(ProductScope productScope) {
        // The two US scopes and Taiwan ADR throw IllegalArgumentException; every other scope is
        // stored as a serializable argument.
        switch (productScope) {
            case USATechnology:
            case USANonTechnology:
            case TaiwanADR:
                throw new IllegalArgumentException();
            default:
                InternationalIndexPagerFragment fragment = new InternationalIndexPagerFragment();
                Bundle args = fragment.getArguments();
                if (args != null) {
                    args.putSerializable(ARG_PRODUCT_SCOPE, productScope);
                }
                return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            productScope = (ProductScope) args.getSerializable(ARG_PRODUCT_SCOPE);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch callback writes to these views; the fetch starts in onResume, which runs after
        // this.
        mValueDelayText = view.findViewById(R.id.value_delay_textview);
        mMainList = view.findViewById(R.id.listView_national_index_content);
    }

    @Override
    public void onResume() {
        super.onResume();
        getProducts(productScope);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mAdapter != null)
            mAdapter.quitBackgroundThread();

        if (mForeignExchangeItemAdapter != null)
            mForeignExchangeItemAdapter.quitBackgroundThread();

        disposables.clear();
    }

    private void getProducts(ProductScope productScope) {
        // The Unknown scope fetches nothing, so the list keeps whatever adapter it already had.
        if (productScope == ProductScope.Unknown) {
            return;
        }

        disposables.add(getProductUseCase.invoke(productScope)
                .map(list -> {
                    List<NationalIndex> nationalIndices = new ArrayList<>();
                    for (Product item : list) {
                        // Rows start with no price, so the first tick for each row flags it as
                        // changed and flashes it.
                        NationalIndex index = new NationalIndex();
                        index.stockId = item.getId();
                        index.stockName = item.getName();
                        index.country = Country.Companion.toServiceCountryCode(item.getCountry());
                        nationalIndices.add(index);
                    }
                    return nationalIndices;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The delay text line is shown only for foreign exchange.
                    boolean isForeignExchange = productScope == ProductScope.ForeignExchange;

                    // 以下為對匯率的List做特殊處理，其餘區域均一致
                    if (isForeignExchange) {
                        mValueDelayText.setVisibility(View.VISIBLE);
                    } else {
                        mValueDelayText.setVisibility(View.GONE);
                    }

                    if (isForeignExchange) {
                        if (mForeignExchangeItemAdapter != null)
                            mForeignExchangeItemAdapter.quitBackgroundThread();

                        mForeignExchangeItemAdapter = new ForeignExchangeItemAdapter(getActivity(), list);
                        // The adapter reports each update time, which is formatted into the delay
                        // text.
                        mForeignExchangeItemAdapter.setUpdateTimeTextListener(time -> setUpdateTimeText(time));

                        mMainList.setAdapter(mForeignExchangeItemAdapter);
                        mMainList.setOnItemClickListener(mForeignExchangeItemAdapter);
                    } else {
                        initIndexAdapter(productScope, list);
                    }
                }));
    }

    private void setUpdateTimeText(String time) {
        mValueDelayText.setText(String.format("以下皆為對美金匯率，更新:%s", time));
    }

    private void initIndexAdapter(ProductScope productScope, List<NationalIndex> list) {
        // The old adapter is stopped before being replaced, so its subscription stops updating a
        // list no longer shown.
        if (mAdapter != null)
            mAdapter.quitBackgroundThread();

        mAdapter = new InternationalIndexItemAdapter(getActivity(), productScope, list);
        mMainList.setAdapter(mAdapter);
        mMainList.setOnItemClickListener(mAdapter);
    }

}
