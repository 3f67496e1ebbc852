/*
 * Lazily created singleton that caches dated cost rows per stock and time range, fetched through
 * CostDataUseCase and converted into AdditionalKData. getData checks the entry under the lock and
 * fetches outside the lock when the entry is missing or past its expiry. It then stores the new
 * entry with an expiry five minutes ahead and returns a copy made from the stored entry. Only the
 * Day and Week ranges fetch anything; any other range stores an entry with no list, so callers get
 * null until that entry expires.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.chipk.extension.TimeExtKt;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.AdditionalKCacheData;
import module.usecase.kchart.cost.CostDataUseCase;
import module.usecase.kchart.cost.UseCaseCostDataType;
import module.usecase.kchart.cost.UseCaseCostDatum;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

public class AdditionalKDataCache extends CacheBase {
    private static AdditionalKDataCache mOurInstance;

    private final HashMap<String, AdditionalKCacheData> mCache;


    // static method to create instance of Singleton class
    public static AdditionalKDataCache getInstance() {
        if (mOurInstance == null) {
            mOurInstance = initCache();
        }
        return mOurInstance;
    }

    private static AdditionalKDataCache initCache() {
        // refresh cache every 5 minute
        String serverUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        Log.d("ChipK.StockDetailCache", "initCache");
        // DEFATULT_TIMEOUT_SECOND (300 s) becomes the lifetime of every entry this cache stores.
        mOurInstance = new AdditionalKDataCache(serverUrl, DEFATULT_TIMEOUT_SECOND);
        return mOurInstance;
    }

    private AdditionalKDataCache(String strServerUrl, int timeoutSecond) {
        super(strServerUrl, timeoutSecond);
        mCache = new HashMap<>();
    }

    public List<AdditionalKData> getData(String strStockId, Enumeration.TimeRange timeRange) throws JSONException, IOException, UnauthorizedException {
        // Combining the id with the range value gives each range of a stock its own entry.
        String strKey = String.format("%s_%s", strStockId, timeRange.getValue());


        boolean isNeedRefresh = false;
        synchronized (mLockKey) {
            // Each entry carries its own expiry time; the shared mTimeStamp from CacheBase plays
            // no part here.
            if (mCache == null || mCache.isEmpty() || mCache.get(strKey) == null || mCache.get(strKey).TimeStamp.before(new Date()))
                isNeedRefresh = true;
        }

        // The fetch runs without holding the lock, so other threads can still read entries while
        // it is in progress.
        if (isNeedRefresh) {
            AdditionalKCacheData cacheData = new AdditionalKCacheData();

            UseCaseCostDataType useCaseCostDataType = null;
            switch (timeRange) {
                case Day:
                    useCaseCostDataType = UseCaseCostDataType.DAY;
                    break;

                case Week:
                    useCaseCostDataType = UseCaseCostDataType.WEEK;
                    break;

                default:
                    cacheData.AllData = null;
                    break;
            }

            if (useCaseCostDataType != null) {
                CostDataUseCase costDataUseCase = KoinJavaComponent.get(CostDataUseCase.class);
                // blockingGet holds the calling thread until the use case delivers its list.
                List<UseCaseCostDatum> costData = costDataUseCase.getData(strStockId, 800, useCaseCostDataType).blockingGet();

                List<AdditionalKData> additionalKDataList = new ArrayList<>();
                for (UseCaseCostDatum costDatum : costData) {
                    AdditionalKData additionalKData = new AdditionalKData();
                    additionalKData.date = TimeExtKt.toyyyyMMdd(costDatum.getDate().getTimeInMillis());
                    additionalKData.mainCost = costDatum.getMainForce();
                    additionalKData.foreignHoldingCost = costDatum.getForeignInvestors();
                    additionalKData.entrustHoldingCost = costDatum.getInvestmentTrust();
                    additionalKData.financingCost = costDatum.getFinancing();
                    additionalKData.bollingerBandsTop = costDatum.getBollingerBandTop();
                    additionalKData.bollingerBandsAvg = costDatum.getBollingerBandAverage();
                    additionalKData.bollingerBandsBottom = costDatum.getBollingerBandBottom();

                    additionalKDataList.add(additionalKData);
                }
                cacheData.AllData = additionalKDataList;
            }

            long refreshDataTime = mTimeoutSec;
            // With 300 s, an entry fetched at 10:00:00 expires at 10:05:00, and every call before
            // then is served from memory.
            Date timeStamp = new Date(new Date().getTime() + TimeUnit.SECONDS.toMillis(refreshDataTime));
            cacheData.TimeStamp = timeStamp;

            synchronized (mLockKey) {
                mCache.put(strKey, cacheData);
            }
        }

        synchronized (mLockKey) {
            AdditionalKCacheData additionalKCacheData = mCache.get(strKey);
            List<AdditionalKData> additionalKDataList = null;
            // An entry stored without a list, from a range other than Day or Week, yields null
            // rather than an empty list.
            if (additionalKCacheData != null && additionalKCacheData.AllData != null) {
                // Callers receive the result of DeepCopy, not the list held in the map.
                additionalKDataList = additionalKCacheData.DeepCopy();
            }
            return additionalKDataList;
        }
    }
}
