/*
 * Caches the latest index foreign-investment list from the ChipK service, together with the
 * parameter it was requested for. GetData refetches when nothing is cached, when the expiry time
 * in the inherited mTimeStamp has passed, or when the caller's parameter differs from the stored
 * one. It then returns deep copies, or null if nothing is cached.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.IndexForeignInvestment;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;

import module.SharedPreferencesManager;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

public class IndexForeignInvestmentCache extends CacheBase {

    /**
     * Public and read by GetData under mLockKey; stays null until the first fetch stores a list.
     */
    public ArrayList<IndexForeignInvestment> mCache;
    /**
     * Stored only after a fetch and compared with equals, so only a different text triggers a
     * refetch.
     */
    private String mParameter;
    private static IndexForeignInvestmentCache mOurInstance;

    private IndexForeignInvestmentCache(String a_sServerUrl, int a_iTimeoutSec) {
        super(a_sServerUrl, a_iTimeoutSec);
    }

    public static IndexForeignInvestmentCache getInstance() {
        if (mOurInstance == null) mOurInstance = InitCache();
        return mOurInstance;
    }

    public static IndexForeignInvestmentCache InitCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        String TAG = "ChipK.ForeignInvestment";
        Log.d(TAG, "InitCache");
        mOurInstance = new IndexForeignInvestmentCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return mOurInstance;
    }

    public ArrayList<IndexForeignInvestment> GetData(String a_sParameter) throws ServerException, JSONException, IOException, CertificateException {
        boolean fRefresh = false;
        synchronized (mLockKey) {
            if (mCache != null) {
                // Example: a list cached for "A" is refetched on a call with "B" even when its
                // expiry time has not passed.
                if (mTimeStamp.before(new Date()) || !mParameter.equals(a_sParameter))
                    fRefresh = true;
            } else fRefresh = true;
        }

        if (fRefresh) {
            String memberGuid = SharedPreferencesManager.getInstance().getMemberGuid();
            String authToken = SharedPreferencesManager.getInstance().getAuthToken();
            // Credentials are read from shared preferences on every fetch, so a changed login is
            // used on the next refetch.
            ArrayList<IndexForeignInvestment> tData = ChipKService.getIndexForeignInvestment(FlavorBehavior.INSTANCE.getAppId(), mServerUrl, 120,memberGuid,authToken);


            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            mTimeStamp = new Date(lnTimeStamp);

            synchronized (mLockKey) {
                mParameter = a_sParameter;
                mCache = tData;
            }
        }

        // Stays null when mCache is null, so callers must handle a null result.
        ArrayList<IndexForeignInvestment> cacheData = null;
        synchronized (mLockKey) {
            if (mCache != null) {
                cacheData = new ArrayList<IndexForeignInvestment>();
                for (IndexForeignInvestment data : mCache) {
                    cacheData.add(data.DeepCopy());
                }
            }
        }
        return cacheData;
    }
}
