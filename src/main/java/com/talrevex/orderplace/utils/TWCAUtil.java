/*
 * Wraps the twcalib native crypto library for one account and keeps certificate state in the app's
 * private SharedPreferences. Each account has a JSON ItemCertData record under "twca_data_" plus
 * the account name, holding the key set, the CSR and, after import, the certificate. A single
 * pending-renewal record under "twca_update" holds a new key set and CSR until imporeCert promotes
 * it. Status helpers split server status codes into digits and classify a certificate by its
 * notAfter time. Native calls made after loading report failure by logging, showing a toast with a
 * looked-up message, and returning false, null or an empty string.
 */
package com.talrevex.orderplace.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemCertData;
import com.project.util.resolution.SetResolution;
import com.welnotix.crypto.twcalib;

import java.util.Calendar;

public class TWCAUtil {

    /**
     * Values of the tens digit returned by checkCreateCert.
     */
    public static final int CREATE_CERT_NEED_KEY = 1;
    public static final int CREATE_CERT_NOT_KEY = 2;

    /**
     * Values of the units digit from checkUpdateCert; UPDATE_FAILED shares 0, which TWCAApiUtils
     * handles as the state needing no further check.
     */
    public static final int UPDATE_CERT_NEED_KEY = 1;
    public static final int UPDATE_CERT_NOT_KEY = 2;
    public static final int UPDATE_FAILED = 0;

    public static final String TWCA_DATA_ = "twca_data_";
    public static final String TWCA_UPDATE = "twca_update";

    /**
     * Results of checkCert and checkAccountCert. FAILED and Apply share 0, so a caller cannot tell
     * an unreadable certificate from the Apply state.
     */
    public static final int FAILED = 0;
    public static final int Apply = 0;
    public static final int Applied = 1;
    public static final int Exceeding = 2;
    public static final int Expired = 3;

    private Context mContext;

    private twcalib mTwcalib;
    private SharedPreferences mPrefs;

    private String account;

    /**
     * Maps native error codes to messages. It is filled once in the static block, shared by all
     * instances, and read only through getErrorMsg.
     */
    private static SparseArray<String> errorMap = new SparseArray<>();

    // units digit of the status code
    public static int checkUpdateCert(String msg){
        // For example, "12" gives 2 and "5" gives 5; null or non-numeric text throws
        // NumberFormatException.
        int state = Integer.parseInt(msg);
        return state%10;
    }

    // tens digit of the status code
    public static int checkCreateCert(String msg){
        // For example, "12" gives 1, and a single digit such as "2" gives 0.
        int state = Integer.parseInt(msg);
        return state/10;
    }

    /**
     * Unknown codes get the generic resource message. Either way the code is appended in decimal,
     * so 0x7001 shows as "(28673)".
     */
    private String getErrorMsg(int error){
        if(errorMap.get(error) == null)
            return mContext.getString(R.string.cert_error_msg) + "(" + error + ")";
        else
            return errorMap.get(error) + "(" + error + ")";
    }

    static {

        errorMap.put(0x7001,"指定金鑰長度錯誤");
        errorMap.put(0x7002,"指定CN錯誤");
        errorMap.put(0x7003,"指定PIN碼錯誤");
        errorMap.put(0x7004,"金鑰資料錯誤");
        errorMap.put(0x7005,"憑證資料錯誤");
        errorMap.put(0x7006,"簽章本文錯誤");
        errorMap.put(0x7007,"加解密金鑰錯誤");
        errorMap.put(0x7008,"加解密金鑰長度錯誤");
        errorMap.put(0x7009,"加解密本文錯誤");
        errorMap.put(0x700A,"加解密本文長度錯誤");
        errorMap.put(0x700B,"加解密密文錯誤");
        errorMap.put(0x700C,"加解密密文長度錯誤");
        errorMap.put(0x700D,"加解密BUFFER SIZE不足");
        errorMap.put(0x700E,"指定新PIN碼錯誤");
        errorMap.put(0x700F,"指定新PIN碼與舊PIN碼相同");
        errorMap.put(0x7010,"簽章BUFFER錯誤");
        errorMap.put(0x7011,"簽章值錯誤");
        errorMap.put(0x8001,"產生金鑰失敗");
        errorMap.put(0x8002,"產生CSR失敗");
        errorMap.put(0x8003,"戴入金鑰檔失敗");
        errorMap.put(0x8004,"簽章失敗");
        errorMap.put(0x8005,"沒有簽章資料");
        errorMap.put(0x8006,"匯入憑證失敗");
        errorMap.put(0x8007,"沒有憑證資訊");
        errorMap.put(0x8008,"沒有宣告記憶體");
        errorMap.put(0x800B,"修改密碼錯誤");
        errorMap.put(0x800C,"P1驗章失敗");
        errorMap.put(0x9001,"沒把libtwcajni.so放至assets");
        errorMap.put(0x9002,"其他錯誤");
        errorMap.put(0x9003,"寫入jni檔失敗");
        errorMap.put(0x9004,"戴入jni檔失敗");
    }

    /**
     * A non-zero result from Load is only shown as a toast. The instance is still returned, and
     * later native calls go through the same twcalib.
     */
    public TWCAUtil(Context context, String account) {
        mContext = context;
        // Opens the same preferences file as the static helpers, so instance and static reads see
        // the same records.
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
        this.account = account;
        mTwcalib = new twcalib();
        int error = mTwcalib.Load(mContext);
        if(error != 0){
            Toast.makeText(mContext, getErrorMsg(error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Classifies a certificate by notAfter: a past date gives Expired, a date within 15 days gives
     * Exceeding, and a later date gives Applied. For example, a notAfter 10 days ahead puts the
     * 15-day mark 5 days in the past and gives Exceeding; 20 days ahead gives Applied. An
     * unreadable date returns FAILED.
     */
    public int checkCert(String cert){

        Calendar calendar = Calendar.getInstance();
        long tNow = calendar.getTimeInMillis();
        String strBAfter = getAfterData(cert);
        if("".equals(strBAfter))
            return FAILED;
        calendar.setTime(AppUtil.stringToDate(strBAfter,"yyyyMMddHHmmss"));
        // tAfter must be read before calendar.add moves this same Calendar back 15 days.
        long tAfter = calendar.getTimeInMillis();

        calendar.add(Calendar.DATE,-15);
        long t15 = calendar.getTimeInMillis();
        if(tAfter < tNow){
            return Expired;
        } else if (t15 < tNow && tNow < tAfter){
            return Exceeding;
        } else {
            return Applied;
        }
    }

    /**
     * Applies the same classification to the stored certificate. It returns Apply when no account
     * record exists and -1 when the date cannot be read, including for a record that has no cert
     * yet.
     */
    public int checkAccountCert(){

        String twcaData = mPrefs.getString(TWCA_DATA_ + account,null);
        if(twcaData == null)
            return Apply;

        Calendar calendar = Calendar.getInstance();
        long tNow = calendar.getTimeInMillis();
        String strBAfter = getAfterData(null);
        if("".equals(strBAfter))
            return -1;
        calendar.setTime(AppUtil.stringToDate(strBAfter,"yyyyMMddHHmmss"));
        long tAfter = calendar.getTimeInMillis();

        calendar.add(Calendar.DATE,-15);
        long t15 = calendar.getTimeInMillis();
        if(tAfter < tNow){
            return Expired;
        } else if (t15 < tNow && tNow < tAfter){
            return Exceeding;
        } else {
            return Applied;
        }
    }

    /**
     * Success needs both a zero result and a non-empty CSR. The save replaces the whole account
     * record, so any previously imported certificate is dropped from it.
     */
    public boolean createCert(String cn, String pin){
        if(mTwcalib == null)
            return false;
        int result = mTwcalib.MakeCSR(2048, "CN=" + cn, pin);
        if(result != 0 || mTwcalib.getCSR() == null || "".equals(mTwcalib.getCSR())){
            String str = "MakeCSR:" + getErrorMsg(result);
            Log.d("Cert_Error",str);
            Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
            return false;
        }

        ItemCertData certData = new ItemCertData();
        certData.csr = mTwcalib.getCSR();
        certData.ketset = mTwcalib.getKeySet();

        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        editor.putString(TWCA_DATA_ + account, gson.toJson(certData));
        // commit writes synchronously, so the record is already in place when the apply reply
        // later reads its key set.
        editor.commit();
        return true;
    }

    public String getCSR(){
        if(mTwcalib == null)
            return null;
        return mTwcalib.getCSR();
    }

    /**
     * Imports the certificate into the given key set; the comment below explains which stored
     * record receives it.
     */
    public boolean imporeCert(String cn, String keyset, String cert){
        if(mTwcalib == null)
            return false;
        int result = mTwcalib.ImportCert(keyset, cn, cert, 4096);
        if(result != 0){

            String strError = "ImportCert:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return false;
        }
        // The pending renewal record takes precedence when its key set is the imported one, so a
        // renewed certificate is stored with its new key set. That pending record is then cleared.
        ItemCertData certData = TWCAUtil.getCertUpdata(mContext);
        boolean pending = certData != null && keyset != null && keyset.equals(certData.ketset);
        if(!pending)
            certData = getCertData(mContext, account);

        certData.cert = cert;

        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        editor.putString(TWCA_DATA_ + account, gson.toJson(certData));
        editor.commit();
        if(pending)
            clearUpdateCert(mContext);
        return true;
    }

    public String getCert(){
        if(mTwcalib == null)
            return null;
        return mTwcalib.getCert();
    }

    /**
     * Prepares a renewal key. It clears any earlier pending record, saves a new 2048-bit key and
     * CSR under the single TWCA_UPDATE key rather than per account, then loads the new key with
     * pin and signs its own CSR. It returns that signature, or null on failure.
     */
    public String updataCert(String cn, String pin){
        if(mTwcalib == null)
            return null;

        TWCAUtil.clearUpdateCert(mContext);
        ItemCertData certData = new ItemCertData();
        int result = mTwcalib.MakeCSR(2048, "CN=" + cn, pin);
        if(result != 0){
            String strError = "MakeCSR:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return null;
        }
        certData.csr = mTwcalib.getCSR();
        certData.ketset = mTwcalib.getKeySet();

        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        editor.putString(TWCA_UPDATE, gson.toJson(certData));
        editor.commit();

        // The pending record is already saved at this point, so it stays in place if loading or
        // signing fails.
        result = mTwcalib.LoadRSAKey(certData.ketset, pin);
        if(result != 0){
            String strError = "LoadRSAKey:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return null;
        }
        result = mTwcalib.PKCS1Sign(certData.csr);
        if(result != 0){
            String strError = "PKCS1Sign:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return null;
        }

        return mTwcalib.getSignature();
    }

    /**
     * Signs str with the key set from the account record, using the account string as PIN. It
     * returns null when there is no record or a native step fails, and it leaves that key loaded
     * in this instance's twcalib.
     */
    public String getSign(String str){
        ItemCertData certData = getCertData(mContext, account);
        if(certData==null)
            return null;
        int result = mTwcalib.LoadRSAKey(certData.ketset, account);
        if(result != 0){
            String strError = "LoadRSAKey:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return null;
        }
        result = mTwcalib.PKCS1Sign(str);
        if(result != 0){
            String strError = "PKCS1Sign:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return null;
        }

        return mTwcalib.getSignature();
    }

    /**
     * Returns the hex serial of the stored certificate, or an empty string when there is no
     * record, the cert is empty or parsing fails.
     */
    public String getSN(){
        String csn = "";
        if(mTwcalib == null)
            return csn;
        ItemCertData certData = getCertData(mContext, account);
        if(certData == null)
            return csn;
        String strCert = certData.cert;
        if("".equals(strCert))
            return csn;
        int result = mTwcalib.ParseX509Cert(strCert);
        if(result != 0){
            String strError = "ParseX509Cert:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return csn;
        }
        return mTwcalib.getHexSN();
    }

    /**
     * A null argument selects the stored certificate. Every failure returns an empty string.
     */
    public String getBeforeData(String strCert){
        if(mTwcalib == null)
            return "";
        if(strCert == null){
            ItemCertData certData = getCertData(mContext, account);
            if(certData == null)
                return "";
            strCert = certData.cert;
        }
        if("".equals(strCert))
            return "";
        int result = mTwcalib.ParseX509Cert(strCert);
        if(result != 0){
            String strError = "ParseX509Cert:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return "";
        }
        return mTwcalib.getNotbeforeLocalTime(8);
    }

    /**
     * Same lookup rules as getBeforeData. Callers parse the result with the pattern
     * yyyyMMddHHmmss.
     */
    public String getAfterData(String strCert){
        if(mTwcalib == null)
            return "";
        if(strCert == null){
            ItemCertData certData = getCertData(mContext, account);
            if(certData == null)
                return "";
            strCert = certData.cert;
        }
        if("".equals(strCert))
            return "";
        int result = mTwcalib.ParseX509Cert(strCert);
        if(result != 0){
            String strError = "ParseX509Cert:" + getErrorMsg(result);
            Log.d("Cert_Error",strError);
            Toast.makeText(mContext, strError, Toast.LENGTH_LONG).show();
            return "";
        }
        return mTwcalib.getNotafterLocalTime(8);
    }

    /**
     * Removes the pending renewal and this account's record in a single commit, after which
     * checkAccountCert returns Apply.
     */
    public void resetTWCACert(){
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(TWCA_UPDATE);
        editor.remove(TWCA_DATA_ + account);
        editor.commit();
    }

    /**
     * Static, so a caller can clear the pending record without building an instance, which would
     * load the native library.
     */
    public static void clearUpdateCert(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(SetResolution.UserData,Context.MODE_PRIVATE).edit();
        editor.remove(TWCA_UPDATE);
        editor.commit();
    }

    /**
     * Returns null when no renewal is pending, otherwise the Gson-decoded pending record.
     */
    public static ItemCertData getCertUpdata(Context context){
        SharedPreferences prefs = context.getSharedPreferences(SetResolution.UserData,Context.MODE_PRIVATE);
        String strCertData = prefs.getString(TWCA_UPDATE,null);
        if(strCertData == null){
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(strCertData,ItemCertData.class);
    }

    /**
     * Returns null when the account has no record, otherwise its Gson-decoded ItemCertData.
     */
    public static ItemCertData getCertData(Context context, String account){
        SharedPreferences prefs = context.getSharedPreferences(SetResolution.UserData,Context.MODE_PRIVATE);
        String strCertData = prefs.getString(TWCA_DATA_ + account,null);
        if(strCertData == null){
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(strCertData,ItemCertData.class);
    }
}
