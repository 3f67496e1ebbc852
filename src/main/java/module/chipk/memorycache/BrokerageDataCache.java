/*
 * Lazily created singleton that fetches brokerage data, keyed by string, from DataService and
 * keeps it for the life of the instance. getData fetches only while the held map is null or empty,
 * with no expiry check. It uses the guid, token and app id of the User supplied by Koin and blocks
 * until the result arrives. The map returned is the held instance itself, so all callers share one
 * map.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.chipk.internal.User;
import com.privovio.mobilebackend.dataservice.DataService;
import com.privovio.mobilebackend.dataservice.DataServiceKt;
import com.privovio.mobilebackend.dataservice.model.BrokerageData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import module.SharedPreferencesManager;

import org.koin.java.KoinJavaComponent;

public class BrokerageDataCache extends CacheBase {
    private static BrokerageDataCache instance;

    private Map<String, BrokerageData> cachedMap = new HashMap<>();

    public static BrokerageDataCache getInstance() {
        if(instance == null)
            instance = InitCache();

        return instance;
    }

    private static BrokerageDataCache InitCache() {
        String strServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        Log.d("ChipK.IndexCalculate", "InitCache");
        instance = new BrokerageDataCache(strServerUrl, DEFATULT_TIMEOUT_SECOND);
        return instance;
    }

    private BrokerageDataCache(String strServerUrl, int timeoutSecond) {
        super(strServerUrl, timeoutSecond);
    }

    public Map<String, BrokerageData> getData() throws IOException {
        boolean isNeedRefresh = false;
        synchronized (mLockKey) {
            // An empty answer counts as missing, so a service reply with no entries triggers
            // another fetch on the next call.
            isNeedRefresh = cachedMap == null || cachedMap.isEmpty();
        }

        if (isNeedRefresh) {
            DataService dataService = KoinJavaComponent.get(DataService.class);
            User user = KoinJavaComponent.get(User.class);
            Map<String, BrokerageData> snapshotMap = DataServiceKt.getBrokerageData(dataService, user.getGuid(), user.getAuthToken(), user.getAppId()).blockingGet();

            synchronized (mLockKey) {
                cachedMap = snapshotMap;
            }
        }

        return cachedMap;
    }
}
