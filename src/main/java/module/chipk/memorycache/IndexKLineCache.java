/*
 * Caches index K-line lists per stock ID and time range, each entry with its own expiry time.
 * GetData builds a key from both, checks under mLockKey whether that entry is missing or expired,
 * fetches from the ChipK service outside the lock when needed, stores the result, and returns a
 * new list holding the cached KLineData objects.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.mobileService.model.KLineData;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.IndexKLineCacheData;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class IndexKLineCache extends CacheBase {

    /**
     * Keyed by stock ID and range value joined with an underscore; nothing removes entries, so
     * they stay until the instance is replaced.
     */
    private final HashMap<String, IndexKLineCacheData> mCacheMap;
    private static IndexKLineCache mInstance;

    private IndexKLineCache(String a_sServerUrl, int a_iTimeoutSec) {
        super(a_sServerUrl, a_iTimeoutSec);
        mCacheMap = new HashMap<>();
    }

    public static IndexKLineCache getInstance() {
        if (mInstance == null) mInstance = InitCache();
        return mInstance;
    }

    public static IndexKLineCache InitCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        String TAG = "ChipK.IndexKLineCache";
        Log.d(TAG, "InitCache");
        mInstance = new IndexKLineCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return mInstance;
    }

    public List<KLineData> GetData(String a_sStockID, Enumeration.TimeRange a_Range) throws ServerException, JSONException, IOException, CertificateException {
        // Example: stock "0050" with a range whose value is v gives the key "0050_v".
        String sTag = String.format("%s_%s", a_sStockID, a_Range.getValue());

        boolean fRefresh = false;
        synchronized (mLockKey) {
            // The get check alone already covers the null and empty cases; any of these conditions
            // forces a fetch.
            if (mCacheMap == null || mCacheMap.isEmpty() || mCacheMap.get(sTag) == null || mCacheMap.get(sTag).TimeStamp.before(new Date())) {
                fRefresh = true;
            }
        }

        if (fRefresh) {
            IndexKLineCacheData data = new IndexKLineCacheData();
            String memberGuid = SharedPreferencesManager.getInstance().getMemberGuid();
            String authToken = SharedPreferencesManager.getInstance().getAuthToken();
            // Runs outside the lock so the network call does not block other readers; two callers
            // may both fetch, and the later put replaces the earlier.
            data.KLineSet = ChipKService.getIndexKData(FlavorBehavior.INSTANCE.getAppId(),mServerUrl, a_sStockID, a_Range, memberGuid, authToken);

            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            data.TimeStamp = new Date(lnTimeStamp);

            synchronized (mLockKey) {
                mCacheMap.put(sTag, data);
            }
        }

        synchronized (mLockKey) {
            // A new ArrayList guards the cached list's size and order, but the KLineData items are
            // the same objects, so editing one changes the cache.
            return new ArrayList<>(mCacheMap.get(sTag).KLineSet);
        }
    }
}
