/*
 * Lazily created singleton caching index calculation rates from ChipKService per stock and time
 * range, with each entry expiring five minutes after its fetch. getData checks the entry under the
 * lock and fetches without the lock, using the member guid and token from preferences. It stores
 * the result, then builds a fresh list from the stored entry by passing each item through
 * deepCopy.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.CalculateRateInfo;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.CalculateRateCacheData;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class CalculateRateCache extends CacheBase {

    private static CalculateRateCache fOurInstance;

    private final HashMap<String, CalculateRateCacheData> fCache;

    // static method to create instance of Singleton class
    public static CalculateRateCache getInstance() {
        if (fOurInstance == null) {
            fOurInstance = InitCache();
        }
        return fOurInstance;
    }

    public static CalculateRateCache InitCache() {
        // refresh cache every 5 minutes
        String serverUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        Log.d("ChipK.IndexCalculate", "InitCache");
        fOurInstance = new CalculateRateCache(serverUrl, DEFATULT_TIMEOUT_SECOND);
        return fOurInstance;
    }

    private CalculateRateCache(String strServerUrl, int timeoutSecond) {
        super(strServerUrl, timeoutSecond);
        fCache = new HashMap<>();
    }

    public ArrayList<CalculateRateInfo> getData(String strStockId, Enumeration.TimeRange timeRange) throws ServerException, JSONException, IOException, CertificateException {
        // Keying on the id plus the range value caches each range of a stock separately.
        String strKey = String.format("%s_%s", strStockId, timeRange.getValue());

        boolean isNeedRefresh = false;
        synchronized (mLockKey) {
            // An entry whose data set is empty is refetched even before it expires, so an empty
            // service answer is retried on every call.
            if (fCache == null || fCache.isEmpty() || fCache.get(strKey) == null || fCache.get(strKey).TimeStamp.before(new Date()) || fCache.get(strKey).DataSet.size() == 0)
                isNeedRefresh = true;
        }

        if (isNeedRefresh) {
            CalculateRateCacheData data = new CalculateRateCacheData();

            SharedPreferencesManager sP = SharedPreferencesManager.getInstance();
            String strGuid = sP.getMemberGuid();
            String authToken = sP.getAuthToken();

            ArrayList<CalculateRateInfo> calculateRateInfoList = ChipKService.getIndexCalculateRate(FlavorBehavior.INSTANCE.getAppId(), mServerUrl, strStockId, timeRange, strGuid, authToken);
            data.DataSet = calculateRateInfoList;

            long refreshDataTime = mTimeoutSec;
            // mTimeoutSec is 300, so the entry expires 300,000 ms after the fetch.
            Date timeStamp = new Date(new Date().getTime() + refreshDataTime * 1000);
            data.TimeStamp = timeStamp;

            synchronized (mLockKey) {
                fCache.put(strKey, data);
            }
        }

        ArrayList<CalculateRateInfo> calculateRateInfoList = new ArrayList<>();
        synchronized (mLockKey) {
            // Reads the entry only after the refresh step and passes each item through deepCopy
            // into a new list that belongs to the caller.
            for (CalculateRateInfo info : fCache.get(strKey).DataSet) {
                calculateRateInfoList.add(info.deepCopy());
            }
        }

        return calculateRateInfoList;
    }
}
