/*
 * Caches K-line data per stock and time range, loaded through KLineCacheUtil. getData keys entries
 * by stock and range, decides under mLockKey whether the entry is missing or expired, and blocks
 * on the loader to fetch. It then stores the result with a new expiry time and returns a new list
 * of the cached items.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.privovio.mobilebackend.mobileService.model.KLineData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.memorycache.variable.KLineCacheData;

public class KLineCache extends CacheBase {

    /**
     * Keyed like "0050_v_getData" for stock "0050" and range value v; nothing removes entries.
     */
    private final HashMap<String, KLineCacheData> cachedMap;
    private static KLineCache mInstance;

    private KLineCache(String serverUrl, int timeoutSec) {
        super(serverUrl, timeoutSec);
        cachedMap = new HashMap<>();
    }

    public static KLineCache getInstance() {
        if (mInstance == null) mInstance = initCache();
        return mInstance;
    }

    public static KLineCache initCache() {
        String sServerUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        String TAG = "ChipK.KLineCache";
        Log.d(TAG, "InitCache");
        mInstance = new KLineCache(sServerUrl, DEFATULT_TIMEOUT_SECOND);
        return mInstance;
    }

    /**
     * @description <p>獲取 KLine 資料</p>
     * @param stockId 股票代碼
     * @param range K 線週期
     *
     * @return List<KLineData>
     */
    public List<KLineData> getData(String stockId, Enumeration.TimeRange range)throws UnauthorizedException {
        String sTag = String.format("%s_%s_getData", stockId, range.getValue());

        boolean fRefresh = false;
        synchronized (mLockKey) {
            if (cachedMap == null || cachedMap.isEmpty() || cachedMap.get(sTag) == null || cachedMap.get(sTag).TimeStamp.before(new Date())) {
                fRefresh = true;
            }
        }

        if (fRefresh) {

            KLineCacheData data = new KLineCacheData();

            // Number of bars asked from the loader: Day and None ask for 120, Month for 60, and
            // other ranges for 100; Week's case continues into Month's, so it also ends with 60.
            int length = 100;
            switch(range) {
                case None:
                case Day:
                    length = 120;
                    break;
                case Week:
                    length = 2 * 30;
                case Month:
                    length = 5 * 12;
                    break;
                    default:
                        length = 100;
            }

            // blockingGet waits on the calling thread for the loader's result, so getData must run
            // where blocking is allowed; a loader error surfaces here as an exception.
            data.kLineSet = KLineCacheUtil.INSTANCE.getKLine(stockId, length, range).blockingGet();

            // 修改cache的使用時間
            long lnTimeStamp = new Date().getTime() + mTimeoutSec * 1000;
            data.TimeStamp = new Date(lnTimeStamp);

            synchronized (mLockKey) {
                cachedMap.put(sTag, data);
            }
        }

        synchronized (mLockKey) {
            // A new list is returned, but its KLineData items are the cached objects themselves.
            return new ArrayList<>(cachedMap.get(sTag).kLineSet);
        }
    }
}
