/*
 * Keeps recommended-stock lists in memory, keyed first by page type and then by condition ID, and
 * refetches from the ChipK service when an entry is missing or past its expiry time. GetData reads
 * the two-level map under mLockKey, fetches outside the lock, stores the new entry under the lock,
 * and returns deep copies so callers cannot change cached stocks. clearMyChipKPickCache drops the
 * whole personal page type, so its next reads refetch.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.RecommendStock;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.RecommendStockCacheData;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class ChipkPickConditionStockCache extends CacheBase {

    private static ChipkPickConditionStockCache fOurInstance;
    /**
     * Outer key is the page type and inner key is the condition ID; stays null until the first
     * GetData creates it.
     */
    private HashMap<Integer, HashMap<Integer, RecommendStockCacheData>> fCache;

    public ChipkPickConditionStockCache(String a_sServerUrl, int a_iTimeoutSec) {
        super(a_sServerUrl, a_iTimeoutSec);
    }

    public static ChipkPickConditionStockCache getInstance() {
        if (fOurInstance == null) fOurInstance = InitCache();
        return fOurInstance;
    }

    /**
     * Each call builds a fresh instance and replaces the shared one, so entries cached in the old
     * instance are no longer reached.
     */
    public static ChipkPickConditionStockCache InitCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        Log.d("ChipK.KLineCache", "InitCache");
        fOurInstance = new ChipkPickConditionStockCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return fOurInstance;
    }

    public ArrayList<RecommendStock> GetData(int pageType, int conditionID) throws ServerException, JSONException, IOException, CertificateException {

        HashMap<Integer, RecommendStockCacheData> map = new HashMap<>();
        RecommendStockCacheData data = null;
        synchronized (mLockKey) {
            // On the very first call the map is created with an empty entry for this page type, so
            // data stays null and a fetch follows.
            if (fCache == null) {
                fCache = new HashMap<>();
                fCache.put(pageType, map);
            } else {
                map = fCache.get(pageType);
            }

            // A page type seen for the first time gets its own empty map; the put after the fetch
            // makes one again if clearMyChipKPickCache removed it in the meantime.
            if (map != null) {
                data = map.get(conditionID);
            } else {
                fCache.put(pageType, new HashMap<>());
            }
        }


        // An entry is stale once its expiry time is earlier than now; for example, an entry stored
        // at 10:00:00 with a 60-second timeout is refetched from 10:01:00 on.
        if (data == null || data.TimeStamp.before(new Date())) {
            data = new RecommendStockCacheData();
            String memberGuid = SharedPreferencesManager.getInstance().getMemberGuid();
            String authToken = SharedPreferencesManager.getInstance().getAuthToken();
            data.StockSet = ChipKService.getChipkPickConditionStocks(FlavorBehavior.INSTANCE.getAppId(), mServerUrl,memberGuid,authToken, conditionID);

            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            data.TimeStamp = new Date(lnTimeStamp);

            synchronized (mLockKey) {
                // Looks the page map up again because clearMyChipKPickCache may have removed it
                // while the fetch ran.
                HashMap<Integer, RecommendStockCacheData> pageMap = fCache.get(pageType);
                if (pageMap == null) {
                    pageMap = new HashMap<>();
                    fCache.put(pageType, pageMap);
                }
                pageMap.put(conditionID, data);
            }
        }

        ArrayList<RecommendStock> cacheData = new ArrayList<>();
        synchronized (mLockKey) {
            // Copies from the local data rather than the map, so a clear that runs concurrently
            // cannot break this read; each stock is deep-copied.
            for (RecommendStock stock : data.StockSet) {
                cacheData.add(stock.deepCopy());
            }
        }
        return cacheData;
    }

    public void clearMyChipKPickCache() {
        synchronized (mLockKey) {
            if (fCache != null) {
                fCache.remove(PickStockPageType.PERSONAL.getTag());
            }
        }
    }


}
