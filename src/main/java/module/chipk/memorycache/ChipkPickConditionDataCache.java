/*
 * Lazily created singleton caching the pick-condition list from ChipKService for five minutes.
 * GetData decides under the lock whether the held entry can be used. It fetches outside the lock
 * when the entry is missing, has no list or has expired, then returns AllData from a DeepCopy of
 * the entry it read or fetched.
 */
package module.chipk.memorycache;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.ChipkPickConditionInfo;
import com.privovio.mobilebackend.chipk.variable.ResponseChipkPickConditionInfo;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.ChipkPickConditionCacheData;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class ChipkPickConditionDataCache extends CacheBase {

    private static ChipkPickConditionDataCache mInstance;

    private ChipkPickConditionCacheData mCacheData;

    // static method to create instance of Singleton class
    public static ChipkPickConditionDataCache getInstance() {
        if (mInstance == null) {
            mInstance = InitCache();
        }
        return mInstance;
    }

    public static ChipkPickConditionDataCache InitCache() {
        String serverUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        mInstance = new ChipkPickConditionDataCache(serverUrl, DEFATULT_TIMEOUT_SECOND);
        return mInstance;
    }

    private ChipkPickConditionDataCache(String strServerUrl, int timeoutSecond) {
        super(strServerUrl, timeoutSecond);
    }

    public ArrayList<ChipkPickConditionInfo> GetData() throws ServerException, JSONException, IOException, CertificateException {
        boolean isNeedRefresh = false;
        ChipkPickConditionCacheData currentData;
        synchronized (mLockKey) {
            // This snapshot lets the return step use either the entry seen here or the one just
            // fetched, not whatever another thread stores in between.
            currentData = mCacheData;
            if (mCacheData == null || mCacheData.AllData == null || mCacheData.TimeStamp.before(new Date())) {
                isNeedRefresh = true;
            }
        }

        if (isNeedRefresh) {
            // The server address, guid and token are read from preferences at each fetch rather
            // than taken from mServerUrl.
            ResponseChipkPickConditionInfo chipkPickConditionInfo = ChipKService.getChipkPickConditionGroup(
                    FlavorBehavior.INSTANCE.getAppId(),
                    SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                    SharedPreferencesManager.getInstance().getMemberGuid(),
                    SharedPreferencesManager.getInstance().getAuthToken());

            ChipkPickConditionCacheData cacheData = new ChipkPickConditionCacheData();
            cacheData.AllData = chipkPickConditionInfo.infos;
            // 300 s × 1000 puts the expiry 300,000 ms after the fetch.
            long refreshDataTime = mTimeoutSec * 1000;
            Date timeStamp = new Date(new Date().getTime() + refreshDataTime);
            cacheData.TimeStamp = timeStamp;

            synchronized (mLockKey) {
                mCacheData = cacheData;
                currentData = cacheData;
            }
        }
        synchronized (mLockKey) {
            return currentData.DeepCopy().AllData;
        }
    }

    /**
     * Clears the cached pick conditions so the next call reloads them.
     */
    public void clearCache() {
        mCacheData = null;
    }

}
