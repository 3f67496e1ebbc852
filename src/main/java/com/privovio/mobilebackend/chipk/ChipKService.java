/*
 * Wraps the backend's HTTP endpoints as static calls that share no state except the two constants.
 * Each call builds a URL, either with String.format or with OkHttp's HttpUrl builder, and sends it
 * through Tools, adding the Authorization header where one is passed. It then parses the reply
 * with JsonParser and copies the fields into a plain result object. Older MobileService login and
 * purchase calls check the parsed reply with Tools.checkErrorMessage, most others use
 * checkNewErrorMessage, and searchStock and getOfficialStockPickTitle call neither. The live quote
 * feed needs a call order: prepareGetStockInstantData opens a long-polling connection, and
 * getStockInstantData reads one reply from it. GetDtnoData table endpoints return "Data" as rows
 * of positional arrays, which are mapped by column index and then sorted by date.
 */
package com.privovio.mobilebackend.chipk;

import android.text.TextUtils;
import android.util.Pair;

import com.privovio.mobilebackend.Const;
import com.privovio.mobilebackend.GlobalInstance;
import com.privovio.mobilebackend.chipk.variable.AskTickInfo;
import com.privovio.mobilebackend.chipk.variable.BargainChipPageResponse;
import com.privovio.mobilebackend.chipk.variable.CalculateRateInfo;
import com.privovio.mobilebackend.chipk.variable.ChipkPickConditionInfo;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.chipk.variable.ForeignExchangeChartData;
import com.privovio.mobilebackend.chipk.variable.ForeignExchangeChartInfoResponse;
import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData;
import com.privovio.mobilebackend.chipk.variable.IndexCreditMaintenanceRatioInfo;
import com.privovio.mobilebackend.chipk.variable.IndexForeignInvestment;
import com.privovio.mobilebackend.chipk.variable.IndexMainForceInfo;
import com.privovio.mobilebackend.chipk.variable.IndexMarginTradingInfo;
import com.privovio.mobilebackend.chipk.variable.InvestorChartData;
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus;
import com.privovio.mobilebackend.chipk.variable.OceanArticleInfo;
import com.privovio.mobilebackend.chipk.variable.OfficialStockPick;
import com.privovio.mobilebackend.chipk.variable.OfficialStockPickInfo;
import com.privovio.mobilebackend.chipk.variable.PickCondition;
import com.privovio.mobilebackend.chipk.variable.RealTimeChartData;
import com.privovio.mobilebackend.chipk.variable.RecommendStock;
import com.privovio.mobilebackend.chipk.variable.ResponseChipkPickConditionInfo;
import com.privovio.mobilebackend.chipk.variable.ResponseProductKey;
import com.privovio.mobilebackend.chipk.variable.ResponseStockInstantData;
import com.privovio.mobilebackend.chipk.variable.ResponseTransactionId;
import com.privovio.mobilebackend.chipk.variable.SearchStockResult;
import com.privovio.mobilebackend.chipk.variable.deal.DealInfo;
import com.privovio.mobilebackend.generalTools.JsonParser;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.generalTools.Tools;
import com.privovio.mobilebackend.mobileService.model.KLineData;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChipK後台API
 */
public class ChipKService {
    /** ChipK伺服器文字編碼 */
    private static final String SERVER_ENCODING = "utf-8";
    /** 指定伺服器預設的時間以及語系 */
    private static final Locale DEFAULT_LOCALE = Locale.CHINESE;
    /**
     * 取得appstore transactionId
     *
     * @param serverUrl 伺服器URL
     * @param guid      登入guid
     * @return 回應transactionId
     * @throws IOException         網路錯誤
     * @throws JSONException       回應資料錯誤
     * @throws ServerException     Server發生錯誤
     */
    public static ResponseTransactionId GetNextTransactionId(String serverUrl, String guid) throws IOException, JSONException, ServerException {
        // guid is inserted into the query as given, because String.format does no URL encoding.
        // serverUrl is prefixed directly, so it needs its trailing slash: "x/" yields
        // "x/MobileService/ashx/...". DEFAULT_LOCALE fixes the formatting locale so the text does
        // not follow the device default.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/IAPCheck/IAPCheck.ashx?action=GetAndroidTransactionId&guid=%s", serverUrl, guid);

        // 將回應的文字轉成JSONObject
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(url));
        // Runs on the parsed object before any field is read, so if it throws, no
        // ResponseTransactionId is built and the exception reaches the caller.
        Tools.checkErrorMessage(jsonObject);

        ResponseTransactionId responseInfo = new ResponseTransactionId();
        // TransactionId is read as a long and ResponseCode as an int. A missing key makes getLong
        // or getInt throw JSONException instead of leaving a default value.
        responseInfo.transactionId         = jsonObject.getLong("TransactionId");
        responseInfo.responseCode          = jsonObject.getInt("ResponseCode");

        return responseInfo;
    }

    /**
     * 傳送購買憑證給Server驗證是否正確
     *
     * @param serverUrl 伺服器URL
     * @param guid      登入guid
     * @param data      購買憑證
     * @param price     價格
     * @param appId     (客戶端平台ID)
     * @return 回應COMMON
     * @throws IOException          網路錯誤
     * @throws JSONException        回應資料錯誤
     * @throws ServerException      Server發生錯誤
     */
    public static ResponseBase IsInAppBillingTransactionCorrect(String serverUrl, String guid, String data, String price, int appId) throws IOException, JSONException, ServerException {
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/IAPCheck/IAPCheck.ashx", serverUrl);

        ArrayList<Pair<String, String>> postParams = new ArrayList<>();
        // The pairs go out as a form POST through Tools.postWebRequest. appId is turned into text
        // with String.valueOf, so 3 becomes "3".
        postParams.add(new Pair<>("action", "AndroidReCheckReceipt"));
        postParams.add(new Pair<>("guid", guid));
        postParams.add(new Pair<>("receiptdata", data));
        postParams.add(new Pair<>("appId", String.valueOf(appId)));
        postParams.add(new Pair<>("price", price));


        // 將回應的文字轉成JSONObject
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.postWebRequest(url, postParams));
        Tools.checkErrorMessage(jsonObject);

        ResponseBase responseInfo = new ResponseBase();
        // Only ResponseCode is copied, and any other field in the reply is ignored, so callers
        // judge the outcome from responseCode alone.
        responseInfo.responseCode = jsonObject.getInt("ResponseCode");

        return responseInfo;
    }


    /**
     * 驗證是否已購買成功
     *
     * @param serverUrl       伺服器URL
     * @param guid            登入guid
     * @param bearer          認證字串
     * @param data            購買紀錄
     * @param packageName     套件名稱
     * @param appId           (客戶端平台ID)
     * @return 回應COMMON
     * @throws IOException          網路錯誤
     * @throws JSONException        回應資料錯誤
     * @throws ServerException      Server發生錯誤
     */
    public static ResponseBase verifyPurchaseHistory(String serverUrl, String guid, String bearer, String data, String packageName, int appId) throws IOException, JSONException, ServerException {
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/IApCheck/IApCheck.ashx", serverUrl);

        // Builds the OkHttp FormBody and Request here instead of using a pair list, so the bearer
        // string can ride along as the Authorization header. FormBody form-encodes each value, so
        // the purchase history text needs no prior escaping.
        FormBody requestBody = new FormBody.Builder()
                .add("action", "VerifyPurchaseHistory")
                .add("guid", guid)
                .add("appId", String.valueOf(appId))
                .add("purchaseHistory", data)
                .add("packageName", packageName)
                .build();

        Request request = new Request.Builder().post(requestBody)
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 將回應的文字轉成JSONObject
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(request));
        Tools.checkErrorMessage(jsonObject);

        ResponseBase responseInfo = new ResponseBase();
        responseInfo.responseCode = jsonObject.getInt("ResponseCode");

        return responseInfo;
    }


    /**
     * 搜尋股票
     * @param serverUrl     從何者伺服器尋找 (主機或agent)
     * @param stockNamePart 股票名稱的一部份
     * @return 回應搜尋結果
     * @throws IOException  網路錯誤
     * @throws JSONException 解析錯誤
     */
    public static ArrayList<SearchStockResult> searchStock(String serverUrl, String stockNamePart) throws IOException, JSONException {
        // 將股票名稱的一部分，轉換為網址安全的格式。
        stockNamePart = URLEncoder.encode(stockNamePart, SERVER_ENCODING);

        // stockNamePart was UTF-8 encoded just above, so a space becomes "+" and non-ASCII
        // characters become %XX byte triples. For example, "ab c" is sent as "ab+c".
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/customergroup/customgroup.ashx?action=searchstock&querykey=%s", serverUrl, stockNamePart);
        // No error check follows, and the text is parsed straight into a JSONArray. A reply that
        // is a JSON object instead of an array makes the constructor throw JSONException, which is
        // why this method declares no ServerException.
        String response = Tools.getWebRequest(url);

        // 將文字解析成JSONArray
        JSONArray stocksJson = new JSONArray(response);

        ArrayList<SearchStockResult> searchStockResults = new ArrayList<>();
        // Each element must be an object with Key and Value: Key becomes stockId and Value becomes
        // stockName. An empty array returns an empty list, never null.
        for(int i = 0, size = stocksJson.length(); i < size; i++) {
            JSONObject stockInfoJson = stocksJson.getJSONObject(i);

            SearchStockResult stockInfo = new SearchStockResult();
            stockInfo.stockId           = stockInfoJson.getString("Key");
            stockInfo.stockName         = stockInfoJson.getString("Value");
            searchStockResults.add(stockInfo);
        }

        return searchStockResults;
    }

    /**
     * 取得目前的會員狀態
     *
     * @param serverUrl     伺服器URL
     * @param guid          會員GUID
     * @param appId         (客戶端平台ID)
     * @return MemberAuthStatus
     * @throws IOException     網路例外
     * @throws JSONException   解析例外
     * @throws ServerException Server訊息例外
     */
    public static MemberAuthStatus getMemberAuthStatus(String serverUrl, String guid, int appId) throws IOException, JSONException, ServerException {
        // No Authorization header is sent for this call. guid goes into the query unencoded, and
        // appId is printed with %d.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/LoginCheck/LoginCheck.ashx?action=GetAuth&guid=%s&appId=%d", serverUrl, guid, appId);

        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(url));

        Tools.checkErrorMessage(jsonObject);

        MemberAuthStatus memberAuthStatus = new MemberAuthStatus();

        memberAuthStatus.authType    = jsonObject.getInt("AuthType");
        // AuthExpTime is kept as the server's string and not parsed into a date, so its format is
        // whatever the server sends.
        memberAuthStatus.authExpTime = jsonObject.getString("AuthExpTime");

        return memberAuthStatus;
    }

    /**
     * 更改暱稱
     *
     * @param serverUrl     伺服器URL
     * @param bearer        認證字串
     * @param guid          使用者ID(由登入回應取得)
     * @param nickName      新暱稱
     * @param appId         (客戶端平台ID)
     * @return 異動結果
     * @throws IOException       Server無回應
     * @throws JSONException     回應格式解析錯誤
     * @throws ServerException   發生未知錯誤
     */
    public static boolean changeNickName(String serverUrl, String bearer, String guid, String nickName, int appId) throws IOException, JSONException, ServerException {

        // Only nickName is URL-encoded, because it is free user text. A name containing a space or
        // "&" would otherwise break the query. guid and appId are inserted as they are.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/LoginCheck/LoginCheck.ashx?action=ChangeNickName&guid=%s&nickname=%s&appId=%d", serverUrl, guid, URLEncoder.encode(nickName, SERVER_ENCODING), appId);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 執行網路並解析回應JSON，並判斷回應
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(request));

        Tools.checkErrorMessage(jsonObject);

        // The result is IsSuccess from the body. getBoolean throws JSONException if the key is
        // missing, so a false return means the server replied and reported no success.
        return jsonObject.getBoolean("IsSuccess");
    }

    /**
     * 取得信用維持率
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param bearer        認證字串
     * @return 信用維持率
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ArrayList<IndexCreditMaintenanceRatioInfo> getCreditRate(int appId, String serverUrl, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/GetDtnoData.ashx").newBuilder()
            .addQueryParameter("action", "GetCreditRate")
            .addQueryParameter("appId", String.valueOf(appId))
            .addQueryParameter("guid", guid)
            .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        // 取得Data的內容
        JSONArray dataJson = jsonObject.getJSONArray("Data");

        // 逐一解析JSONArray
        ArrayList<IndexCreditMaintenanceRatioInfo> dataList = new ArrayList<>();
        // Data is an array of rows, each a positional array with the date string at index 0 and
        // the ratio at index 1. An empty Data array gives an empty list.
        for (int i = 0, size = dataJson.length(); i < size; i++) {
            // 每筆資料是JSONArray，所以要用getJSONArray
            JSONArray jsonArray = dataJson.getJSONArray(i);

            IndexCreditMaintenanceRatioInfo data = new IndexCreditMaintenanceRatioInfo();
            data.date                            = jsonArray.getString(0);
            // Values are taken by column position, so a row ["d", 150.2] yields date "d" and
            // maintenanceRatio 150.2. Any change in the server's column order would shift fields
            // without raising an error.
            data.maintenanceRatio                = JsonParser.parseToDouble(jsonArray, 1);

            dataList.add(data);
        }

        // 依照日期排序
        Tools.sortByDate(dataList, true);

        // The list was sorted by Tools.sortByDate with true just before returning.
        // getIndexCalculateRate also passes true, while the three tickCount-based Index methods
        // pass false, so the two groups come back in whichever order that flag selects.
        return dataList;
    }

    /**
     * 計算指標與報價
     * 例如 KD 線，DIF線等
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param commKey   股票代號
     * @param timeRange 抓幾個月
     * @param bearer        認證字串
     * @return          計算指標與報價
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ArrayList<CalculateRateInfo> getIndexCalculateRate(int appId, String serverUrl, String commKey, Enumeration.TimeRange timeRange, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/GetDtnoData.ashx").newBuilder()
            .addQueryParameter("action", "GetIndexCalculateRate")
            .addQueryParameter("appId", String.valueOf(appId))
            .addQueryParameter("guid", guid)
            .addQueryParameter("CommKey", commKey)
            .addQueryParameter("TimeRange", String.valueOf(timeRange.getValue()))
            .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        // 取得Data的內容
        JSONArray dataJson = jsonObject.getJSONArray("Data");

        // 逐一解析JSONArray
        ArrayList<CalculateRateInfo> dataList = new ArrayList<>();
        // Each row holds eight columns, mapped in this order: 0 date, 1 K, 2 D, 3 DIF, 4 MACD, 5
        // DIF minus MACD, 6 RSI5, 7 RSI10.
        for (int i = 0, size = dataJson.length(); i < size; i++) {
            // 每筆資料是JSONArray，所以要用getJSONArray
            JSONArray jsonArray = dataJson.getJSONArray(i);

            CalculateRateInfo data = new CalculateRateInfo();
            data.date              = jsonArray.getString(0);
            data.kInfo             = JsonParser.parseToDouble(jsonArray, 1);
            data.dInfo             = JsonParser.parseToDouble(jsonArray, 2);
            data.dif               = JsonParser.parseToDouble(jsonArray, 3);
            data.macd              = JsonParser.parseToDouble(jsonArray, 4);
            data.difMinusMACD      = JsonParser.parseToDouble(jsonArray, 5);
            data.rsi5              = JsonParser.parseToDouble(jsonArray, 6);
            data.rsi10             = JsonParser.parseToDouble(jsonArray, 7);

            dataList.add(data);
        }

        // 依照日期排序
        Tools.sortByDate(dataList, true);

        return dataList;
    }


    /**
     * k線圖
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param commKey   股票代號
     * @param timeRange 抓幾個月
     * @param bearer        認證字串
     * @return          K線資料
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ArrayList<KLineData> getIndexKData(int appId, String serverUrl, String commKey, Enumeration.TimeRange timeRange, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/GetDtnoData.ashx").newBuilder()
                .addQueryParameter("action", "GetIndexKData")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", guid)
                .addQueryParameter("CommKey", commKey)
                .addQueryParameter("TimeRange", String.valueOf(timeRange.getValue()))
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        // 取得Data的內容
        JSONArray dataJson = jsonObject.getJSONArray("Data");

        // 逐一解析JSONArray
        ArrayList<KLineData> dataList = new ArrayList<>();
        // Rows go straight into the KLineData constructor by position, using columns 0 through 5
        // and then 7, 8 and 9. Column 6 is never read, column 5 is parsed as an integer, column 7
        // as a long, and the rest as doubles.
        for (int i = 0, size = dataJson.length(); i < size; i++) {
            // 每筆資料是JSONArray，所以要用getJSONArray
            JSONArray jsonArray = dataJson.getJSONArray(i);

            KLineData data = new KLineData(
                    jsonArray.getString(0),
                    JsonParser.parseToDouble(jsonArray, 1),
                    JsonParser.parseToDouble(jsonArray, 2),
                    JsonParser.parseToDouble(jsonArray, 3),
                    JsonParser.parseToDouble(jsonArray, 4),
                    JsonParser.parseToInteger(jsonArray, 5),
                    JsonParser.parseToLong(jsonArray, 7),
                    JsonParser.parseToDouble(jsonArray, 8),
                    JsonParser.parseToDouble(jsonArray, 9));

            dataList.add(data);
        }

        // 依照日期排序
        Collections.sort(dataList, new Comparator<KLineData>() {
            @Override
            public int compare(KLineData o1, KLineData o2) {
                // Sorts in place by comparing getDate() values with compareTo, so the list ends in
                // that type's ascending order. This replaces Tools.sortByDate for this method. A
                // null getDate() on the left side throws NullPointerException.
                return o1.getDate().compareTo(o2.getDate());
            }
        });


        return dataList;
    }

    /**
     * 指數外資投資人狀況
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param tickCount 抓幾個月
     * @param bearer        認證字串
     * @return          外資投資人狀況
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ArrayList<IndexForeignInvestment> getIndexForeignInvestment(int appId, String serverUrl, int tickCount, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/GetDtnoData.ashx").newBuilder()
                .addQueryParameter("action", "IndexForeignInvestment")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", guid)
                .addQueryParameter("tickCount", String.valueOf(tickCount))
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        // 取得Data的內容
        JSONArray dataJson = jsonObject.getJSONArray("Data");

        // 逐一解析JSONArray
        ArrayList<IndexForeignInvestment> dataList = new ArrayList<>();
        // Four columns per row: 0 date, 1 boughtSold as a double, 2 netOpen as an integer, 3
        // pcRatio as a double.
        for (int i = 0, size = dataJson.length(); i < size; i++) {
            // 每筆資料是JSONArray，所以要用getJSONArray
            JSONArray jsonArray = dataJson.getJSONArray(i);

            IndexForeignInvestment data = new IndexForeignInvestment();
            data.date              = jsonArray.getString(0);
            data.boughtSold        = JsonParser.parseToDouble(jsonArray, 1);
            data.netOpen           = JsonParser.parseToInteger(jsonArray, 2);
            data.pcRatio           = JsonParser.parseToDouble(jsonArray, 3);

            dataList.add(data);
        }

        // 依照日期排序
        Tools.sortByDate(dataList, false);

        // This list was sorted with false, the opposite flag to getCreditRate and
        // getIndexCalculateRate, as were getIndexMainForceInfo and getIndexMarginTradingInfo.
        return dataList;
    }


    /**
     * 指數主力資訊
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param tickCount 抓幾個月
     * @param bearer        認證字串
     * @return          主力資訊
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ArrayList<IndexMainForceInfo> getIndexMainForceInfo(int appId, String serverUrl, int tickCount, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/GetDtnoData.ashx").newBuilder()
                .addQueryParameter("action", "IndexMain")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", guid)
                .addQueryParameter("tickCount", String.valueOf(tickCount))
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        // 取得Data的內容
        JSONArray dataJson = jsonObject.getJSONArray("Data");

        // 逐一解析JSONArray
        ArrayList<IndexMainForceInfo> dataList = new ArrayList<>();
        // Five columns per row: 0 date, 1 mainForceBoughtSold, 2 tradingDifference as an integer,
        // then 3 and 4 for the 5-day and 20-day concentration values.
        for (int i = 0, size = dataJson.length(); i < size; i++) {
            // 每筆資料是JSONArray，所以要用getJSONArray
            JSONArray jsonArray = dataJson.getJSONArray(i);

            IndexMainForceInfo data = new IndexMainForceInfo();
            data.date                 = jsonArray.getString(0);
            data.mainForceBoughtSold  = JsonParser.parseToDouble(jsonArray, 1);
            data.tradingDifference    = JsonParser.parseToInteger(jsonArray, 2);
            data.chipConcentrate5Day  = JsonParser.parseToDouble(jsonArray, 3);
            data.chipConcentrate20Day = JsonParser.parseToDouble(jsonArray, 4);

            dataList.add(data);
        }

        // 依照日期排序
        Tools.sortByDate(dataList, false);

        return dataList;
    }

    /**
     * 指數信用交易狀況
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param tickCount 抓幾個月
     * @param bearer        認證字串
     * @return          信用交易狀況
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ArrayList<IndexMarginTradingInfo> getIndexMarginTradingInfo(int appId, String serverUrl, int tickCount, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/GetDtnoData.ashx").newBuilder()
                .addQueryParameter("action", "IndexFunded")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", guid)
                .addQueryParameter("tickCount", String.valueOf(tickCount))
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        // 取得Data的內容
        JSONArray dataJson = jsonObject.getJSONArray("Data");

        // 逐一解析JSONArray
        ArrayList<IndexMarginTradingInfo> dataList = new ArrayList<>();
        // Only columns 0, 1, 3, 7 and 8 of each row are read, and columns 2, 4, 5 and 6 are
        // skipped. lendingSell therefore comes from the ninth entry.
        for (int i = 0, size = dataJson.length(); i < size; i++) {
            // 每筆資料是JSONArray，所以要用getJSONArray
            JSONArray jsonArray = dataJson.getJSONArray(i);

            IndexMarginTradingInfo data = new IndexMarginTradingInfo();
            data.date               = jsonArray.getString(0);
            Double financingValue   = JsonParser.parseToDouble(jsonArray, 1);
            // parseToDouble returns a Double that may be null, and the null test keeps null
            // instead of unboxing it, which would throw NullPointerException. A value of 250000
            // becomes 2.5 after division by 100000.0.
            data.financingChange    = financingValue != null ? financingValue / 100000.0 : null;
            // This is the only parse here that passes a third argument, 0. The other integer
            // columns use the two-argument form.
            data.loanChange         = JsonParser.parseToInteger(jsonArray, 3, 0);
            data.dayTradeNumber     = JsonParser.parseToInteger(jsonArray, 7);
            data.lendingSell        = JsonParser.parseToInteger(jsonArray, 8);

            dataList.add(data);
        }

        // 依照日期排序
        Tools.sortByDate(dataList, false);

        return dataList;
    }


    /**
     * 準備取得股票即時資訊
     * @param serverUrl     主機網址
     * @param info          要監視的股票
     * @return 資料流
     * @throws IOException  連接建立失敗
     */
    public static HttpURLConnection prepareGetStockInstantData(String serverUrl, AskTickInfo info) throws IOException {
        // commKey and statusCode come from the AskTickInfo and are printed with %s, unencoded.
        // Nothing is read here: the returned connection must be passed to getStockInstantData,
        // which performs the read.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/InstantTrading/InstantTrading.ashx?action=GetStockInstantData&commkey=%s&statusCodes=%s",
                serverUrl, info.commKey, info.statusCode);

        // 準備, 建立網路設定
        return Tools.prepareLongPolling(url);
    }


    /**
     * 取得股票即時資訊
     *
     * @param connection    連結
     * @return              股票即時資訊
     * @throws IOException      Server無回應
     * @throws JSONException    回應格式解析錯誤
     * @throws ServerException  發生未知錯誤
     */
    public static ResponseStockInstantData getStockInstantData(HttpURLConnection connection) throws IOException, JSONException, ServerException {

        // 執行網路並解析回應JSON，並判斷回應
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.longPollingRequest(connection));

        // The older-style check runs on the reply before IsSuccess and ResponseCode are read, the
        // same check used by the login and purchase calls.
        Tools.checkErrorMessage(jsonObject);

        // 轉換至ResponseStockInstantData物件
        ResponseStockInstantData stockInstantData = new ResponseStockInstantData();

        stockInstantData.isSuccess      = jsonObject.getBoolean("IsSuccess");
        // The body is parsed further only when IsSuccess is true and ResponseCode is 0. Otherwise
        // the object is returned with just these two fields set.
        stockInstantData.responseCode   = jsonObject.getInt("ResponseCode");

        // 如果回應成功，則解析內容
        if (stockInstantData.isSuccess && stockInstantData.responseCode == 0) {
            stockInstantData.isMarketClosed = jsonObject.getBoolean("IsCloseMarket");
            // PackageDataType selects what is read. Type 1 reads prices, limits, five bid and ask
            // levels, and chart data. Type 2 reads prices and chart data but no bid or ask levels.
            // Type 3 reads only the five levels, the status and the time. Any other value leaves
            // every remaining field at its default.
            stockInstantData.packageDataType = jsonObject.getInt("PackageDataType");
            if (stockInstantData.packageDataType == 1) {
                stockInstantData.refPrice       = jsonObject.getDouble("RefPrice");
                stockInstantData.prevClose      = jsonObject.getDouble("PrevClose");
                stockInstantData.closePrice     = jsonObject.getDouble("ClosePrice");
                stockInstantData.priceChange    = jsonObject.getDouble("PriceChange");
                stockInstantData.quoteChange    = jsonObject.getDouble("QuoteChange");
                stockInstantData.openPrice      = jsonObject.getDouble("OpenPrice");
                stockInstantData.ceilingPrice   = jsonObject.getDouble("CeilingPrice");
                stockInstantData.lowestPrice    = jsonObject.getDouble("LowestPrice");
                // In this branch quantities are read with getLong, while the type 2 and type 3
                // branches read the same kinds of keys with getInt.
                stockInstantData.tickQty        = jsonObject.getLong("TickQty");
                stockInstantData.totalQty       = jsonObject.getLong("TotalQty");
                stockInstantData.buyPr1         = jsonObject.getDouble("BuyPr1");
                stockInstantData.buyQty1        = jsonObject.getLong("BuyQty1");
                stockInstantData.sellPr1        = jsonObject.getDouble("SellPr1");
                stockInstantData.sellQty1       = jsonObject.getLong("SellQty1");
                stockInstantData.buyPr2         = jsonObject.getDouble("BuyPr2");
                stockInstantData.buyQty2        = jsonObject.getLong("BuyQty2");
                stockInstantData.sellPr2        = jsonObject.getDouble("SellPr2");
                stockInstantData.sellQty2       = jsonObject.getLong("SellQty2");
                stockInstantData.buyPr3         = jsonObject.getDouble("BuyPr3");
                stockInstantData.buyQty3        = jsonObject.getLong("BuyQty3");
                stockInstantData.sellPr3        = jsonObject.getDouble("SellPr3");
                stockInstantData.sellQty3       = jsonObject.getLong("SellQty3");
                stockInstantData.buyPr4         = jsonObject.getDouble("BuyPr4");
                stockInstantData.buyQty4        = jsonObject.getLong("BuyQty4");
                stockInstantData.sellPr4        = jsonObject.getDouble("SellPr4");
                stockInstantData.sellQty4       = jsonObject.getLong("SellQty4");
                stockInstantData.buyPr5         = jsonObject.getDouble("BuyPr5");
                stockInstantData.buyQty5        = jsonObject.getLong("BuyQty5");
                stockInstantData.sellPr5        = jsonObject.getDouble("SellPr5");
                stockInstantData.sellQty5       = jsonObject.getLong("SellQty5");
                stockInstantData.statusCode     = jsonObject.getInt("StatusCode");
                stockInstantData.marketTime     = jsonObject.getLong("MarketTime");
                stockInstantData.limitUp        = jsonObject.getDouble("LimitUp");
                stockInstantData.limitDown      = jsonObject.getDouble("LimitDown");
                stockInstantData.bidQty         = jsonObject.getLong("BidQty");
                stockInstantData.askQty         = jsonObject.getLong("AskQty");

                stockInstantData.chartData = new ArrayList<>();
                JSONArray chartDataJson = jsonObject.getJSONArray("ChartData");
                // Each chart point needs ClosePrice, Time and the server key "Volumn" spelled as
                // here. AveragePrice uses optDouble, which yields NaN instead of throwing when the
                // key is absent.
                for (int arrayIndex = 0; arrayIndex < chartDataJson.length(); arrayIndex++) {
                    JSONObject chartDataInfoJson = chartDataJson.getJSONObject(arrayIndex);

                    RealTimeChartData chartData = new RealTimeChartData();
                    chartData.closePrice   = chartDataInfoJson.getDouble("ClosePrice");
                    chartData.time         = chartDataInfoJson.getLong("Time");
                    chartData.volume       = chartDataInfoJson.getLong("Volumn");
                    chartData.averagePrice = chartDataInfoJson.optDouble("AveragePrice");

                    stockInstantData.chartData.add(chartData);
                }
                // The top-level AveragePrice is optional in the same way and becomes NaN when it
                // is missing.
                stockInstantData.averagePrice = jsonObject.optDouble("AveragePrice");

                // The parser from GlobalInstance is a different class from the generalTools
                // JsonParser used above, hence the full name. The anonymous Gson TypeToken
                // subclass keeps the ArrayList element type available at runtime for fromJson.
                com.privovio.mobilebackend.JsonParser jsonParser = GlobalInstance.getJsonParser();
                // 即時交易分點統計表
                JSONArray groupedPriceVolumeDataJson = jsonObject.optJSONArray("GroupedPriceVolumeData");
                // optJSONArray returns null when the key is missing or is not an array, and the
                // field then keeps its default. The array is turned back into text because
                // fromJson is given a string.
                if(groupedPriceVolumeDataJson != null) {
                    String arrayJson = groupedPriceVolumeDataJson.toString();
                    stockInstantData.groupedPriceVolumeData = jsonParser.fromJson(arrayJson, new TypeToken<ArrayList<GroupedPriceVolumeData>>(){}.getType());
                }

                // 即時當日三大法人
                JSONArray investorChartDataJson = jsonObject.optJSONArray("InvestorChartData");
                if(investorChartDataJson != null) {
                    String arrayJson = investorChartDataJson.toString();
                    stockInstantData.investorChartData = jsonParser.fromJson(arrayJson, new TypeToken<ArrayList<InvestorChartData>>(){}.getType());
                }


                // 記錄交易資訊
                if(stockInstantData.tickQty != 0) {
                    // A DealInfo is built only when TickQty is non-zero, from the market time,
                    // best bid, best ask, close price and tick quantity. With TickQty 0, tickDeal
                    // keeps its default.
                    stockInstantData.tickDeal = new DealInfo(stockInstantData.marketTime, stockInstantData.buyPr1, stockInstantData.sellPr1, stockInstantData.closePrice, stockInstantData.tickQty);
                }

                // (指數 盤中)
            } else if (stockInstantData.packageDataType == 2) {
                // Type 2 leaves refPrice, prevClose, the limit prices and all bid and ask levels
                // untouched, and it never builds a tickDeal.
                stockInstantData.closePrice     = jsonObject.getDouble("ClosePrice");
                stockInstantData.priceChange    = jsonObject.getDouble("PriceChange");
                stockInstantData.quoteChange    = jsonObject.getDouble("QuoteChange");
                stockInstantData.openPrice      = jsonObject.getDouble("OpenPrice");
                stockInstantData.ceilingPrice   = jsonObject.getDouble("CeilingPrice");
                stockInstantData.lowestPrice    = jsonObject.getDouble("LowestPrice");
                stockInstantData.tickQty        = jsonObject.getInt("TickQty");
                stockInstantData.totalQty       = jsonObject.getInt("TotalQty");
                stockInstantData.statusCode     = jsonObject.getInt("StatusCode");
                stockInstantData.marketTime     = jsonObject.getLong("MarketTime");

                stockInstantData.chartData      = new ArrayList<>();
                JSONArray chartDataJson = jsonObject.getJSONArray("ChartData");
                for (int arrayIndex = 0; arrayIndex < chartDataJson.length(); arrayIndex++) {
                    JSONObject chartDataInfoJson = chartDataJson.getJSONObject(arrayIndex);

                    RealTimeChartData chartData = new RealTimeChartData();
                    chartData.closePrice   = chartDataInfoJson.getDouble("ClosePrice");
                    chartData.time         = chartDataInfoJson.getLong("Time");
                    chartData.volume       = chartDataInfoJson.getLong("Volumn");
                    chartData.averagePrice = chartDataInfoJson.optDouble("AveragePrice");

                    stockInstantData.chartData.add(chartData);
                }
                stockInstantData.averagePrice = jsonObject.optDouble("AveragePrice");

                com.privovio.mobilebackend.JsonParser jsonParser = GlobalInstance.getJsonParser();
                // 即時交易分點統計表
                JSONArray groupedPriceVolumeDataJson = jsonObject.optJSONArray("GroupedPriceVolumeData");
                if(groupedPriceVolumeDataJson != null) {
                    String arrayJson = groupedPriceVolumeDataJson.toString();
                    stockInstantData.groupedPriceVolumeData = jsonParser.fromJson(arrayJson, new TypeToken<ArrayList<GroupedPriceVolumeData>>(){}.getType());
                }

                // 即時當日三大法人
                JSONArray investorChartDataJson = jsonObject.optJSONArray("InvestorChartData");
                if(investorChartDataJson != null) {
                    String arrayJson = investorChartDataJson.toString();
                    stockInstantData.investorChartData = jsonParser.fromJson(arrayJson, new TypeToken<ArrayList<InvestorChartData>>(){}.getType());
                }

                // 最佳5檔買賣價
            } else if (stockInstantData.packageDataType == 3) {
                // Type 3 sets only the bid and ask levels, StatusCode and MarketTime. chartData,
                // the prices and averagePrice stay at their defaults in this object.
                stockInstantData.buyPr1         = jsonObject.getDouble("BuyPr1");
                stockInstantData.buyQty1        = jsonObject.getInt("BuyQty1");
                stockInstantData.sellPr1        = jsonObject.getDouble("SellPr1");
                stockInstantData.sellQty1       = jsonObject.getInt("SellQty1");
                stockInstantData.buyPr2         = jsonObject.getDouble("BuyPr2");
                stockInstantData.buyQty2        = jsonObject.getInt("BuyQty2");
                stockInstantData.sellPr2        = jsonObject.getDouble("SellPr2");
                stockInstantData.sellQty2       = jsonObject.getInt("SellQty2");
                stockInstantData.buyPr3         = jsonObject.getDouble("BuyPr3");
                stockInstantData.buyQty3        = jsonObject.getInt("BuyQty3");
                stockInstantData.sellPr3        = jsonObject.getDouble("SellPr3");
                stockInstantData.sellQty3       = jsonObject.getInt("SellQty3");
                stockInstantData.buyPr4         = jsonObject.getDouble("BuyPr4");
                stockInstantData.buyQty4        = jsonObject.getInt("BuyQty4");
                stockInstantData.sellPr4        = jsonObject.getDouble("SellPr4");
                stockInstantData.sellQty4       = jsonObject.getInt("SellQty4");
                stockInstantData.buyPr5         = jsonObject.getDouble("BuyPr5");
                stockInstantData.buyQty5        = jsonObject.getInt("BuyQty5");
                stockInstantData.sellPr5        = jsonObject.getDouble("SellPr5");
                stockInstantData.sellQty5       = jsonObject.getInt("SellQty5");
                stockInstantData.statusCode     = jsonObject.getInt("StatusCode");
                stockInstantData.marketTime     = jsonObject.getLong("MarketTime");

            }
        }

        // Each call builds a fresh object, so any field not carried by this package type is a
        // default value, not a value from an earlier poll.
        return stockInstantData;
    }

    /**
     * 取得股票新聞
     *
     * @param serverUrl     伺服器URL
     * @param commKey       股票代號
     * @param articleCount  最大文章數
     * @param conditions    附加在股票代號後的篩選條件
     * @param baseId        基準文章Id
     * @param pickerGuid    登入會員guid
     * @param pickerAuth    授權碼
     * @param appId         (客戶端平台ID)
     * @return 文章列表
     * @throws IOException           網路例外
     * @throws JSONException         解析例外
     * @throws ServerException       Server訊息例外
     * @throws CertificateException  SSL例外
     */
    public static ArrayList<OceanArticleInfo> getOceanNewsList(String serverUrl, String commKey, int articleCount, String conditions, long baseId, String pickerGuid, String pickerAuth, int appId) throws IOException, JSONException, ServerException, CertificateException {
        // 最終結果
        ArrayList<OceanArticleInfo> articleInfoList = new ArrayList<>();

        // 取得系統日期
        Date date = new Date(System.currentTimeMillis());

        // Today's date comes from the device clock, formatted as yyyy/MM/dd with
        // Const.DEFAULT_LOCALE instead of this class's locale. It is sent as fromDate together
        // with the fixed beforeDays=240.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Const.DEFAULT_LOCALE);
        String todayDate = dateFormat.format(date);
        // condition is built as "1_" + commKey + "|" + conditions + ",2,4_1". For example, commKey
        // "1234" and conditions "X" give "1_1234|X,2,4_1". None of these values is URL-encoded,
        // and articleCount is printed with %s, which gives its plain digits.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/StockNews/StockNews.ashx?action=getstockrssarticleswithfiltertype&stockid=%s&fetchsize=%s&condition=1_%s|%s,2,4_1&fromDate=%s&beforeDays=240&baseArticleId=%s&filterType=1&appid=%d&guid=%s", serverUrl, commKey, articleCount, commKey, conditions, todayDate, baseId, appId, pickerGuid);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", pickerAuth)
                .build();

        // 執行網路並解析回應JSON，並判斷回應
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(request));
        // Uses the newer checkNewErrorMessage, like the chipk endpoints, before the News array is
        // read.
        Tools.checkNewErrorMessage(jsonObject);

        JSONArray mainJson = jsonObject.getJSONArray("News");

        // An empty News array skips the loop and returns the empty list created at the top.
        if (mainJson.length() != 0) {
            // 逐一分析解析每篇文章
            for (int articlePos = 0, size = mainJson.length(); articlePos < size; articlePos++) {
                JSONObject articleJson = mainJson.getJSONObject(articlePos);

                OceanArticleInfo articleInfo = new OceanArticleInfo();
                articleInfo.articleId = articleJson.getInt("Id");
                articleInfo.title     = articleJson.getString("Title");
                articleInfo.url       = articleJson.getString("Url");
                articleInfo.viewCount = articleJson.getInt("ViewCount");
                // NewsTime is multiplied by 1000L, so 1500 becomes 1,500,000 milliseconds for
                // getCalenderWithMillis. The L suffix keeps the product in long arithmetic.
                articleInfo.newsTime  = Tools.getCalenderWithMillis(articleJson.getLong("NewsTime") * 1000L);

                articleInfo.sourceName = articleJson.getString("SourceName");
                articleInfo.tags = new ArrayList<>();

                // 解析Tags，以逗號分隔
                String[] allTagsArray = articleJson.getString("Tags").split(",");
                // Tags is one comma-separated string. "a,,b" splits into "a", "" and "b", and the
                // empty piece is dropped. An empty Tags string gives one empty piece, so tags ends
                // up as an empty list, not null.
                for (String aTagsArray : allTagsArray) {
                    // Tag不能為空字串
                    if (!aTagsArray.isEmpty()) {
                        articleInfo.tags.add(aTagsArray);
                    }
                }

                // RetweetCount, LikeCount and HasLiked are required keys: any one missing throws
                // JSONException and aborts the whole list, not just this article.
                articleInfo.retweetCount = articleJson.getInt("RetweetCount");
                articleInfo.likeCount    = articleJson.getInt("LikeCount");
                articleInfo.hasLiked = articleJson.getBoolean("HasLiked");

                articleInfoList.add(articleInfo);
            }
        }

        return articleInfoList;
    }

    /**
     * 為指定文章增加點閱數
     *
     * @param serverUrl     伺服器URL
     * @param articleId     文章Id
     * @param pickerPk      會員主鍵
     * @param pickerGuid    會員
     * @param pickerAuth    授權碼
     * @throws IOException           網路例外
     * @throws JSONException         解析例外
     * @throws ServerException       Server訊息例外
     * @throws CertificateException  SSL例外
     */
    public static void addNewsViewCount(String serverUrl, long articleId, int pickerPk, String pickerGuid, String pickerAuth, int appId) throws IOException, JSONException, ServerException, CertificateException {
        // articleId is a long printed with %d, and pickerPk is an int printed with %s. None of the
        // query values is URL-encoded.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/StockNews/StockNews.ashx?action=addrssarticleclickcount&ArticleId=%d&memberpk=%s&appid=%d&guid=%s", serverUrl, articleId, pickerPk, appId, pickerGuid);

        // 將回應的文字轉成JSONObject
        String result = Tools.getWebRequest(new Request.Builder().url(url).addHeader("Authorization", pickerAuth).build());

        // 有時會出現空字串
        if (!result.equals("")) {
            // The reply is parsed and checked only when it is non-empty, because an empty string
            // cannot be parsed into an object. Either way the method returns nothing, and only a
            // failed check or parse reaches the caller.
            JSONObject jsonObject = JsonParser.ParseDataToJson(result);
            Tools.checkNewErrorMessage(jsonObject);
        }
    }

    /**
     * 取得已經回覆留言的文章Id列表
     *
     * @param serverUrl         伺服器URL
     * @param articleIdList     文章Id列表
     * @return 已回覆的文章Id
     * @throws IOException           網路例外
     * @throws JSONException         解析例外
     * @throws ServerException       Server訊息例外
     * @throws CertificateException  SSL例外
     */
    public static ArrayList<Long> getRepliedArticleIds(String serverUrl, ArrayList<Long> articleIdList) throws IOException, JSONException, ServerException, CertificateException {
        ArrayList<Long> result = new ArrayList<>();

        // 將articleIdList合併成字串 (以逗號分隔)
        String articleIdsString = TextUtils.join(",", articleIdList);

        // TextUtils.join turns [3, 7] into "3,7", and an empty list gives an empty ArticleIds
        // value. No Authorization header is sent for this call.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/MobileCode.ashx?action=GetRepliedArticleIds&ArticleIds=%s", serverUrl, articleIdsString);

        String apiResponse = Tools.getWebRequest(url);
        JSONObject jsonObject = JsonParser.ParseDataToJson(apiResponse);
        Tools.checkNewErrorMessage(jsonObject);

        JSONArray repliedArticleIdJson = jsonObject.getJSONArray("RepliedArticle");
        if (repliedArticleIdJson.length() != 0) {
            // Each entry must be numeric for getLong. An empty RepliedArticle array leaves the
            // result empty, not null.
            for (int a = 0, size = repliedArticleIdJson.length(); a < size; a++) {
                result.add(repliedArticleIdJson.getLong(a));
            }
        }

        return result;
    }


    /**
     * 驗證產品金鑰
     *
     * @param serverUrl      伺服器URL
     * @param guid      guid
     * @param key       金鑰
     * @param bearer        Bearer
     * @param appId     (客戶端平台ID)
     * @return 回應商品資訊
     * @throws IOException           網路例外
     * @throws JSONException         解析例外
     * @throws ServerException       Server訊息例外
     * @throws CertificateException  SSL例外
     */
    public static ResponseProductKey getProductKeyIsSuccess(String serverUrl, String guid, String key, String bearer, int appId) throws IOException, JSONException, ServerException, CertificateException {
        ResponseProductKey result = new ResponseProductKey();

        // guid and the serial key go into the query unencoded, under the parameter names "Guid"
        // and "Serial" spelled as here.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/Ashx/LoginCheck/LoginCheck.ashx?action=enableserialnum&Guid=%s&Serial=%s&appId=%d", serverUrl, guid, key, appId);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 執行網路並解析回應JSON，並判斷回應
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(request));

        Tools.checkNewErrorMessage(jsonObject);

        // 取得資料
        result.isSuccess = jsonObject.getBoolean("IsSuccess");
        // IsSuccess, ResponseCode and ResponseMsg are all required. A missing ResponseMsg throws
        // JSONException even when IsSuccess is true.
        result.responseCode = jsonObject.getInt("ResponseCode");
        result.responseMsg = jsonObject.getString("ResponseMsg");

        return result;
    }

    /**
     * 主力大買超
     *
     * @param appId     (客戶端平台ID)
     * @param serverUrl 伺服器URL
     * @param guid      店自己的guid
     * @param bearer        認證字串
     * @return          主力大買超
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static BargainChipPageResponse getBargainChipPage(int appId, String serverUrl, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/GetDtnoData.ashx").newBuilder()
                .addQueryParameter("action", "BargainChipPage")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", guid)
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        BargainChipPageResponse data = new BargainChipPageResponse();
        // Only PageIndex is taken from the reply, and the response object carries nothing else.
        data.pageIndex              = jsonObject.getInt("PageIndex");
        return data;
    }

    /**
     * 取得籌碼K線選股組別
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param bearer        認證字串
     * @return          籌碼K線選股資訊
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ResponseChipkPickConditionInfo getChipkPickConditionGroup(int appId, String serverUrl, String guid, String bearer) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/StockPick.ashx").newBuilder()
                .addQueryParameter("action", "GetChipKPickGroups")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", guid)
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);

        // infos is created before parsing, so an empty Groups array returns an empty list, not
        // null.
        ResponseChipkPickConditionInfo data = new ResponseChipkPickConditionInfo();
        data.infos = new ArrayList<>();
        JSONArray groups = jsonObject.getJSONArray("Groups");
        for (int fx = 0; fx < groups.length(); fx++) {

            ChipkPickConditionInfo info = new ChipkPickConditionInfo();

            // Each Groups element is cast to JSONObject, so an element of any other type throws
            // ClassCastException instead of JSONException.
            info.groupTitle = ((JSONObject) groups.get(fx)).getString("GroupTitle");
            // pickConditions is always created, so a group with no conditions ends with an empty
            // list.
            info.pickConditions = new ArrayList<>();
            JSONArray pickConditions = ((JSONObject) groups.get(fx)).getJSONArray("PickConditions");

            // 如果有選股條件才解析
            if (pickConditions.length() != 0) {
                for (int a = 0, size = pickConditions.length(); a < size; a++) {
                    PickCondition pickCondition = new PickCondition();
                    JSONObject pickConditionJson = pickConditions.getJSONObject(a);
                    pickCondition.conditionTitle = pickConditionJson.getString("ConditionTitle");
                    pickCondition.conditionDetail = new ArrayList<>();
                    JSONArray conditionDetailsArray = pickConditionJson.getJSONArray("ConditionDetail");
                    for (int i = 0, conditionDetailsArrayLength = conditionDetailsArray.length(); i < conditionDetailsArrayLength; i++) {
                        // Each detail entry is stored through toString, so a number such as 5
                        // becomes "5" and a nested object becomes its JSON text.
                        pickCondition.conditionDetail.add(conditionDetailsArray.get(i).toString());
                    }
                    info.pickConditions.add(pickCondition);
                }
            }

            data.infos.add(info);
        }
        return data;
    }


    /**
     * 取得籌碼K線選股種類
     *
     * @param guid      店自己的guid
     * @param serverUrl 伺服器URL
     * @param appId     (客戶端平台ID)
     * @param type      選股條件索引
     * @param bearer        認證字串
     * @return          籌碼K線選股資訊
     * @throws IOException 網路連線錯誤
     * @throws JSONException JSON解析錯誤
     * @throws ServerException 店自己的伺服器錯誤
     * @throws CertificateException SSL錯誤
     */
    public static ArrayList<RecommendStock> getChipkPickConditionStocks(int appId, String serverUrl, String guid, String bearer, int type) throws IOException, JSONException, ServerException, CertificateException {
        // 建立網址
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/ashx/StockPick.ashx").newBuilder()
                .addQueryParameter("action", "GetChipKPickDetails")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", guid)
                .addQueryParameter("index", String.valueOf(type))
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);


        // Stocks is required. Its objects use the key "Commkey" with a lowercase k, and
        // "CommName".
        JSONArray stocks = jsonObject.getJSONArray("Stocks");


        ArrayList<RecommendStock> recommendStocks = new ArrayList<>();

        for (int a = 0; a < stocks.length(); a++) {
            JSONObject stock = stocks.getJSONObject(a);
            RecommendStock recommendStock = new RecommendStock();
            recommendStock.stockId = stock.getString("Commkey");
            recommendStock.stockName = stock.getString("CommName");
            recommendStocks.add(recommendStock);
        }

        return recommendStocks;
    }


    /**
     * 取得外匯、原物料圖表資料
     * @param serverUrl     從何者伺服器尋找 (主機或agent)
     * @param guid            店自己的guid
     * @param bearer        認證字串
     * @param appId     (客戶端平台ID)
     * @param commKey       商品代碼
     * @return 回應外匯、原物料圖表資料
     * @throws IOException  網路錯誤
     * @throws JSONException 解析錯誤
     */
    public static ForeignExchangeChartInfoResponse getForeignExchangeChartInfo(String serverUrl, String guid, String bearer, int appId, String commKey) throws IOException, JSONException, ServerException, CertificateException {


        // 將回應資料轉換成物件
        ForeignExchangeChartInfoResponse info = new ForeignExchangeChartInfoResponse();

        // This request goes to the ForeignExchangeTrading handler under MobileService, not chipk,
        // but still sends the bearer header and uses the newer error check. guid and commKey are
        // inserted unencoded.
        String url = String.format(DEFAULT_LOCALE, "%sMobileService/ashx/InstantTrading/ForeignExchangeTrading.ashx?action=GetForeignExchangeHistory&guid=%s&appid=%d&Commkey=%s",
                serverUrl, guid, appId, commKey);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearer)
                .build();

        // 執行網路並解析回應JSON，並判斷回應
        JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(request));

        Tools.checkNewErrorMessage(jsonObject);

        // 取得資料
        info.commKey       = jsonObject.getString("CommKey");
        // Prices are kept as the server's strings, while OpenTime and CloseTime are read as
        // doubles.
        info.highPrice     = jsonObject.getString("HighPrice");
        info.openPrice     = jsonObject.getString("OpenPrice");
        info.lowPrice      = jsonObject.getString("LowPrice");
        info.prevClosePrice = jsonObject.getString("PrevClosePrice");
        info.refPrice      = jsonObject.getString("RefPrice");
        info.openTime      = jsonObject.getDouble("OpenTime");
        info.closeTime     = jsonObject.getDouble("CloseTime");
        // IsSuccess, ResponseCode and ResponseMsg are copied after the error check and are
        // required keys like the price fields.
        info.isSuccess     = jsonObject.getBoolean("IsSuccess");
        info.responseCode  = jsonObject.getInt("ResponseCode");
        info.responseMsg   = jsonObject.getString("ResponseMsg");

        // 解析JSONArray
        JSONArray dataJson = jsonObject.getJSONArray("ChartData");
        ArrayList<ForeignExchangeChartData> dataList = new ArrayList<>();
        for (int i = 0; i < dataJson.length(); i++) {
            JSONObject object = dataJson.getJSONObject(i);
            ForeignExchangeChartData data = new ForeignExchangeChartData();
            // TradePrice is narrowed from double to float, which keeps only about seven
            // significant digits. TradeTime stays a string.
            data.tradePrice = (float) object.getDouble("TradePrice");
            data.tradeTime = object.getString("TradeTime");
            dataList.add(data);
        }
        info.chartData = dataList;

        return info;

    }

    /**
     * 用來取得名師推薦個股標題
     * @param serverUrl     從何者伺服器尋找 (主機或agent)
     * @param pickerGuid        店自己的guid
     * @param pickerAuth        認證字串
     * @param type             根據日期排序後的選擇
     * @param appId     (客戶端平台ID)
     * @return  回傳日期列表
     * @throws IOException
     * @throws JSONException
     */
    public static ArrayList<String> getOfficialStockPickTitle(String serverUrl, String pickerGuid, String pickerAuth, int type, int appId) throws IOException, JSONException {

        // HttpUrl's builder encodes each query value, so unlike the String.format URLs, pickerGuid
        // needs no prior encoding. HttpUrl.get throws IllegalArgumentException if serverUrl does
        // not form a valid URL.
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/Ashx/GetDtnoData.ashx").newBuilder()
                .addQueryParameter("action", "GetOfficialStockPickTitle")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", pickerGuid)
                .addQueryParameter("type", String.valueOf(type))
                .build();

        // The expected body is a bare JSON array of strings, which is why no error check runs
        // before parsing.
        String response = Tools.getWebRequest(new Request.Builder().url(url).addHeader("Authorization", pickerAuth).build());

        JSONArray jsonArray;
        try {
            // A parse failure is treated as a possible error reply. The same text is then read as
            // an object, and its Error member is inspected.
            jsonArray = new JSONArray(response);
        } catch (JSONException ex) {
            // 將回應的文字轉成JSONObject，判斷官方的Error
            JSONObject errorObject = JsonParser.ParseDataToJson(response).optJSONObject("Error");
            if(errorObject != null) {
                int errorCode = errorObject.optInt("Code");
                // Error code 20001 is turned into an empty list instead of an exception. Any other
                // code, or a missing Error object, rethrows the original parse exception ex.
                if(errorCode == 20001) {
                    return new ArrayList<>();
                }
            }

            throw ex;
        }

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }

        return list;
    }

    /**
     * 用來取得名師推薦個股資訊
     *
     * @param serverUrl     從何者伺服器尋找 (主機或agent)
     * @param pickerGuid        店自己的guid
     * @param pickerAuth        認證字串
     * @param type              位置
     * @param index             根據日期排序後的選擇
     * @param appId             (客戶端平台ID)
     * @return 名師推薦個股資訊
     * @throws IOException      網路錯誤
     * @throws JSONException    回應資料錯誤
     * @throws ServerException  Server發生錯誤
     */

    public static OfficialStockPickInfo getOfficialStockPickData(String serverUrl, String pickerGuid, String pickerAuth, int type, int index, int appId) throws IOException, JSONException, ServerException, CertificateException {
        // Uses the same handler path as getOfficialStockPickTitle. This reply is a JSON object,
        // though, so it goes through checkNewErrorMessage before any field is read.
        HttpUrl url = HttpUrl.get(serverUrl + "chipk/Ashx/GetDtnoData.ashx").newBuilder()
                .addQueryParameter("action", "GetOfficialStockPick")
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("guid", pickerGuid)
                .addQueryParameter("index", String.valueOf(index))
                .addQueryParameter("type", String.valueOf(type))
                .build();

        // 建立請求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", pickerAuth)
                .build();

        // 取得回應資料
        String response = Tools.getWebRequest(request);
        // 將回應轉換為JSON格式
        JSONObject jsonObject = JsonParser.ParseDataToJson(response);

        // 判斷認證問題
        Tools.checkNewErrorMessage(jsonObject);


        // Despite its name, dataList is a single OfficialStockPickInfo. Its stockInfo list is
        // created first, so an empty StockList returns an empty list.
        OfficialStockPickInfo dataList = new OfficialStockPickInfo();

        dataList.stockInfo = new ArrayList<>();

        // ReplaceSymbol and Description are required strings. A missing one throws JSONException
        // before any stock is read.
        dataList.replaceSymbol = jsonObject.getString("ReplaceSymbol");
        dataList.description   = jsonObject.getString("Description");

        JSONArray jsonArray = jsonObject.getJSONArray("StockList");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);

            OfficialStockPick officialStockPick = new OfficialStockPick();
            // Each StockList entry needs StockId, StockName and Info as strings, and the entries
            // are added in server order without sorting.
            officialStockPick.stockId              = object.getString("StockId");
            officialStockPick.stockName            = object.getString("StockName");
            officialStockPick.info                 = object.getString("Info");

            dataList.stockInfo.add(officialStockPick);

        }

        return dataList;
    }
}
