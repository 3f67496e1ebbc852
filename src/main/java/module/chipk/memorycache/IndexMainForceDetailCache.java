/*
 * Caches the index main-force info list from the ChipK service with the parameter it was fetched
 * for, refetching when nothing is cached, the entry has expired, or a different parameter is asked
 * for. Freshness is judged by the inherited mTimeStamp, and results are deep-copied under
 * mLockKey.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.IndexMainForceInfo;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;

import module.SharedPreferencesManager;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class IndexMainForceDetailCache extends CacheBase {

    /**
     * Null until the first fetch; written together with fParameter under the lock.
     */
    public ArrayList<IndexMainForceInfo> mCache;
    private String fParameter;
    private static IndexMainForceDetailCache fOurInstance;

    private IndexMainForceDetailCache(String a_sServerUrl, int a_iTimeoutSec) {
        super(a_sServerUrl, a_iTimeoutSec);
    }

    public static IndexMainForceDetailCache getInstance() {
        if (fOurInstance == null) fOurInstance = InitCache();
        return fOurInstance;
    }

    public static IndexMainForceDetailCache InitCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        String TAG = "ChipK.IndexStockDetail";
        Log.d(TAG, "InitCache");
        fOurInstance = new IndexMainForceDetailCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return fOurInstance;
    }

    public ArrayList<IndexMainForceInfo> GetData(String a_sParameter) throws ServerException, JSONException, IOException, CertificateException {
        boolean fRefresh = false;
        synchronized (mLockKey) {
            if (mCache != null) {
                // Example: a list cached for "X" is refetched on a call with "Y" even before its
                // expiry time.
                if (mTimeStamp.before(new Date()) || !fParameter.equals(a_sParameter))
                    fRefresh = true;
            } else fRefresh = true;
        }

        if (fRefresh) {
            String memberGuid = SharedPreferencesManager.getInstance().getMemberGuid();
            String authToken = SharedPreferencesManager.getInstance().getAuthToken();
            ArrayList<IndexMainForceInfo> tData = ChipKService.getIndexMainForceInfo(FlavorBehavior.INSTANCE.getAppId(), mServerUrl, 120,memberGuid,authToken);

            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            // Expiry is set before the new list is stored; with a 60-second timeout, a fetch at
            // 12:00:00 stays valid until 12:01:00.
            mTimeStamp = new Date(lnTimeStamp);

            synchronized (mLockKey) {
                fParameter = a_sParameter;
                mCache = tData;
            }
        }

        // Unlike the foreign-investment and margin-trade caches, this builds a list on every call
        // and deep-copies each entry into it.
        ArrayList<IndexMainForceInfo> cacheData = new ArrayList<>();
        synchronized (mLockKey) {
            for (IndexMainForceInfo data : mCache) {
                cacheData.add(data.DeepCopy());
            }
        }
        return cacheData;
    }
}
