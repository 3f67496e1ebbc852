/*
 * Lazily created singleton holding the member's authorization status, fetched from ChipKService
 * and kept for one hour. GetData refetches when the held status is absent or its expiry stamp has
 * passed, then returns a DeepCopy taken under the lock. GetDataFromServer and refreshData always
 * fetch, while setData lets a payment result overwrite the status locally without any fetch. The
 * member guid and server address are read from preferences once, when the instance is created.
 */
package module.chipk.memorycache;

import android.util.Log;

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType;
import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus;
import com.privovio.mobilebackend.generalTools.ServerException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import module.SharedPreferencesManager;
import module.flavor.FlavorBehavior;
import module.limitevent.YearEndVipActivity;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.Const;

public class AuthStatusCache extends CacheBase {

    private static AuthStatusCache fOurInstance;

    private MemberAuthStatus fCache;
    private String fParameter;

    // static method to create instance of Singleton class
    public static AuthStatusCache getInstance() {
        if (fOurInstance == null) {
            fOurInstance = InitCache();
        }
        return fOurInstance;
    }

    public static AuthStatusCache InitCache() {
        String serverUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate();
        String parameter = SharedPreferencesManager.getInstance().getMemberGuid();
        Log.d("ChipK.StockDetailCache", "InitCache");
        fOurInstance = new AuthStatusCache(serverUrl, DEFATULT_TIMEOUT_SECOND, parameter);
        // refresh cache every hour
        fOurInstance.mTimeoutSec = (int) TimeUnit.HOURS.toSeconds(1);
        return fOurInstance;
    }

    private AuthStatusCache(String strServerUrl, int timeoutSecond, String parameter) {
        super(strServerUrl, timeoutSecond);
        fCache = new MemberAuthStatus();
        fParameter = parameter;
    }

    public MemberAuthStatus GetData() throws ServerException, JSONException, IOException {
        boolean isNeedRefresh = false;
        synchronized (mLockKey) {
            // The constructor stores an empty status, and CacheBase stamps the construction time.
            // As a result, the first call after the clock moves past that moment fetches from the
            // service.
            if (fCache == null || mTimeStamp.before(new Date()))
                isNeedRefresh = true;
        }

        if (isNeedRefresh) {
            GetDataFromService();
        }
        return GetDataFromCache();
    }

    public void setData(AuthType payActivityResult, String authExpTime) {
        if (payActivityResult == null || authExpTime == null) {
            return;
        }
        synchronized (mLockKey) {
            MemberAuthStatus memberAuthStatus = new MemberAuthStatus();
            memberAuthStatus.authExpTime = authExpTime;
            // Maps the payment result onto numeric codes: COMPUTER gives 2, MOBILE gives 1, and
            // FREE or UNKNOWN give 0. The null check above leaves the cache untouched when either
            // argument is missing.
            switch (payActivityResult) {
                case COMPUTER:
                    memberAuthStatus.authType = 2;
                    break;
                case MOBILE:
                    memberAuthStatus.authType = 1;
                    break;
                case FREE:
                case UNKNOWN:
                    memberAuthStatus.authType = 0;
                    break;
            }

            // 3600 s × 1000 puts the expiry 3,600,000 ms ahead, so a locally set status is served
            // for an hour before GetData refetches.
            long refreshDataTime = mTimeoutSec * 1000;
            Date timeStamp = new Date(new Date().getTime() + refreshDataTime);

            mTimeStamp = timeStamp;
            fCache = memberAuthStatus;
        }
    }

    public void refreshData() throws ServerException, JSONException, IOException {
        GetDataFromService();
    }

    /**
     * Wraps GetData in a Single subscribed on the io scheduler, so the blocking service call runs
     * off the caller's thread and any exception it throws reaches the subscriber as an error.
     */
    public static Single<MemberAuthStatus> getMemberAuthStatus() {
        return Single.fromCallable(() -> getInstance().GetData())
                .subscribeOn(Schedulers.io());
    }

    public MemberAuthStatus GetDataFromServer() throws ServerException, JSONException, IOException {
        MemberAuthStatus result = null;
        GetDataFromService();
        result = GetDataFromCache();

        return result;
    }

    private void GetDataFromService() throws JSONException, ServerException, IOException {
        MemberAuthStatus fServiceMAS = ChipKService.getMemberAuthStatus(mServerUrl, fParameter, FlavorBehavior.INSTANCE.getAppId());
        // during the year-end event, free members are treated as mobile members until the event ends
        if (fServiceMAS.isFree()) {
            YearEndVipActivity yearEndVipActivity = KoinJavaComponent.get(YearEndVipActivity.class);
            if(yearEndVipActivity.isInDuration(Calendar.getInstance())){
                // A fresh object replaces the service result, so only authType and authExpTime are
                // set on the substituted status.
                fServiceMAS = new MemberAuthStatus();
                fServiceMAS.authType = 1;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Const.DEFAULT_LOCALE);
                fServiceMAS.authExpTime = sdf.format(yearEndVipActivity.getEndTime().getTime());
            }
        }

        long refreshDataTime = mTimeoutSec * 1000;
        Date timeStamp = new Date(new Date().getTime() + refreshDataTime);

        // The stamp and the status are swapped together under the lock, so a reader never pairs a
        // new status with an old expiry.
        synchronized (mLockKey) {
            mTimeStamp = timeStamp;
            fCache = fServiceMAS;
        }
    }

    private MemberAuthStatus GetDataFromCache() {
        MemberAuthStatus result;
        synchronized (mLockKey) {
            // Callers get the result of DeepCopy rather than the held object.
            result = fCache != null ? fCache.DeepCopy() : null;
        }
        return result;
    }
}
