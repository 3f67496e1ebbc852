/*
 * Caches the index margin-trading list from the ChipK service, along with the parameter of the
 * last fetch. GetData checks under mLockKey whether the list is absent, past the inherited
 * mTimeStamp, or tied to another parameter, and if so fetches outside the lock. It then stores the
 * list and parameter together and returns deep copies of each entry.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.IndexMarginTradingInfo;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;

import module.SharedPreferencesManager;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class IndexMarginTradeDetailCache extends CacheBase {

    /**
     * Set to null in the constructor, which makes the first GetData fetch.
     */
    private ArrayList<IndexMarginTradingInfo> fCache;
    private String fParameter;

    private static IndexMarginTradeDetailCache fOurInstance;

    private IndexMarginTradeDetailCache(String a_sServerUrl, int a_iTimeoutSec) {
        super(a_sServerUrl, a_iTimeoutSec);
        fCache = null;
    }

    public static IndexMarginTradeDetailCache getInstance() {
        if (fOurInstance == null) fOurInstance = InitCache();
        return fOurInstance;
    }

    public static IndexMarginTradeDetailCache InitCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        String TAG = "ChipK.IndexMarginTrade";
        Log.d(TAG, "InitCache");
        fOurInstance = new IndexMarginTradeDetailCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return fOurInstance;
    }

    public ArrayList<IndexMarginTradingInfo> GetData(String a_sParameter) throws ServerException, JSONException, IOException, CertificateException {
        boolean fRefresh = false;
        synchronized (mLockKey) {
            if (fCache != null) {
                // Example: a list cached for "A" is refetched on a call with "B" even when its
                // expiry time has not passed.
                if (mTimeStamp.before(new Date()) || !fParameter.equals(a_sParameter))
                    fRefresh = true;
            } else fRefresh = true;
        }

        if (fRefresh) {
            String memberGuid = SharedPreferencesManager.getInstance().getMemberGuid();
            String authToken = SharedPreferencesManager.getInstance().getAuthToken();
            // Credentials come from shared preferences at fetch time, so a changed login is used
            // on the next refetch.
            ArrayList<IndexMarginTradingInfo> tData = ChipKService.getIndexMarginTradingInfo(FlavorBehavior.INSTANCE.getAppId(), mServerUrl, 120,memberGuid,authToken);

            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            mTimeStamp = new Date(lnTimeStamp);

            // List and parameter change in one locked block, so a reader never sees the new list
            // paired with the old parameter.
            synchronized (mLockKey) {
                fParameter = a_sParameter;
                fCache = tData;
            }
        }

        // Returns null, not an empty list, when no list is cached.
        ArrayList<IndexMarginTradingInfo> cacheData = null;
        synchronized (mLockKey) {
            if (fCache != null) {
                cacheData = new ArrayList<>();
                for (IndexMarginTradingInfo data : fCache) {
                    cacheData.add(data.DeepCopy());
                }
            }
        }
        return cacheData;
    }
}
