/*
 * Holds one unkeyed in-memory copy of the index credit maintenance ratio list from the ChipK
 * service. getData decides under mLockKey whether the copy is missing or expired, fetches a fresh
 * list outside the lock, swaps in the whole cache object under the lock, and returns deep copies
 * of each entry.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.IndexCreditMaintenanceRatioInfo;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.IndexCreditMaintenanceRatioCacheData;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class IndexCreditMaintenanceRatioCache extends CacheBase {

    /**
     * Set to a new data object in the constructor; getData treats a null TimeStamp as expired, so
     * such an object forces a fetch.
     */
    private IndexCreditMaintenanceRatioCacheData fCache;
    private static IndexCreditMaintenanceRatioCache fOurInstance;

    private IndexCreditMaintenanceRatioCache(String a_sServerUrl, int a_iTimeoutSec) {
        super(a_sServerUrl, a_iTimeoutSec);
        fCache = new IndexCreditMaintenanceRatioCacheData();
    }

    public static IndexCreditMaintenanceRatioCache getInstance() {
        if (fOurInstance == null) fOurInstance = InitCache();
        return fOurInstance;
    }

    public static IndexCreditMaintenanceRatioCache InitCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        String TAG = "ChipK.CreditMaintenance";
        Log.d(TAG, "InitCache");
        fOurInstance = new IndexCreditMaintenanceRatioCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return fOurInstance;
    }

    public ArrayList<IndexCreditMaintenanceRatioInfo> getData() throws ServerException, JSONException, IOException, CertificateException {
        boolean fRefresh = false;
        synchronized (mLockKey) {
            // Expiry is the stored TimeStamp, set to fetch time plus mTimeoutSec seconds; with a
            // timeout of 30, a list fetched at 09:00:00 is reused until 09:00:30.
            if (fCache == null || fCache.TimeStamp == null || fCache.TimeStamp.before(new Date()))
                fRefresh = true;
        }

        if (fRefresh) {
            // A new object replaces fCache in one assignment, so readers under the lock see either
            // the old list or the new one, never a half-filled one.
            IndexCreditMaintenanceRatioCacheData data = new IndexCreditMaintenanceRatioCacheData();
            String memberGuid = SharedPreferencesManager.getInstance().getMemberGuid();
            String authToken = SharedPreferencesManager.getInstance().getAuthToken();
            data.DataSet = ChipKService.getCreditRate(FlavorBehavior.INSTANCE.getAppId(), mServerUrl,memberGuid,authToken);

            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            data.TimeStamp = new Date(lnTimeStamp);

            synchronized (mLockKey) {
                fCache = data;
            }
        }

        ArrayList<IndexCreditMaintenanceRatioInfo> cacheData = new ArrayList<>();
        synchronized (mLockKey) {
            // Each entry is deep-copied, so callers can edit the result without changing the
            // cached list.
            for (IndexCreditMaintenanceRatioInfo data : fCache.DataSet) {
                cacheData.add(data.DeepCopy());
            }
        }
        return cacheData;
    }
}
