/*
 * Caches official stock-pick title lists per page type in a SparseArray, with an expiry time per
 * entry. GetData fetches from the ChipK service when the entry is missing, has no data, has
 * expired, or refresh is true, stores it under mLockKey, and returns the data list of a deep copy.
 * clearCache empties every page type, so the next reads refetch.
 */
package module.chipk.memorycache;

import android.util.SparseArray;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.OfficialStockPickTitleCacheData;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class OfficialStockPickTitleCache extends CacheBase {
    /**
     * Static, but the constructor resets it to an empty array, so creating a new instance discards
     * titles cached by the previous one.
     */
    private static SparseArray<OfficialStockPickTitleCacheData> mCacheData;
    private static OfficialStockPickTitleCache mInstance;

    private OfficialStockPickTitleCache(String a_sServerUrl, int a_iTimeoutSec) {
        super(a_sServerUrl, a_iTimeoutSec);
        mCacheData = new SparseArray<>();
    }

    public static OfficialStockPickTitleCache getInstance() {
        if (mInstance == null) mInstance = initCache();
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to create the cache.
     */
    private static OfficialStockPickTitleCache initCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        mInstance = new OfficialStockPickTitleCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return mInstance;
    }

    public ArrayList<String> GetData(int pageType, boolean refresh) throws ServerException, JSONException, IOException, CertificateException {
        boolean fRefresh = false;
        synchronized (mLockKey) {
            // A true refresh forces a fetch even when the cached entry has not expired.
            if (mCacheData == null || mCacheData.get(pageType) == null || mCacheData.get(pageType).AllData == null || mCacheData.get(pageType).TimeStamp.before(new Date()) || refresh)
                fRefresh = true;
        }

        if (fRefresh) {
            // Reads the server template from shared preferences again instead of using mServerUrl,
            // so a changed template takes effect without recreating the cache.
            String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
            String authToken = SharedPreferencesManager.getInstance().getAuthToken();
            ArrayList<String> tData = ChipKService.getOfficialStockPickTitle(sServerUrl, SharedPreferencesManager.getInstance().getMemberGuid(), authToken, pageType, FlavorBehavior.INSTANCE.getAppId());

            OfficialStockPickTitleCacheData data = new OfficialStockPickTitleCacheData();
            data.AllData = tData;

            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            data.TimeStamp = new Date(lnTimeStamp);

            synchronized (mLockKey) {
                mCacheData.put(pageType, data);
            }
        }

        synchronized (mLockKey) {
            OfficialStockPickTitleCacheData rData = mCacheData.get(pageType);
            if (rData != null) {
                // Returns the list of a deep copy, so callers can change it without touching the
                // cache.
                rData = rData.DeepCopy();
                return rData.AllData;
            }
            // Reached only when no entry exists for the page type, for example if clearCache ran
            // between the store above and this read.
            return null;
        }
    }

    /**
     * Clears every page type while holding mLockKey.
     */
    public void clearCache() {
        synchronized (mLockKey) {
            mCacheData.clear();
        }
    }
}
