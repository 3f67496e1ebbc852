package com.jalderio.android.utils;

import android.text.Html;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json Constants and convenient util.
 *
 */
public class jaldeRioJSONUtil {

    private static final String logTag = jaldeRioUtils.getLogTag(jaldeRioJSONUtil.class.getSimpleName());

    /**
     * Copied once at class load, so later calls to UtilsLogger.enableDebugLog have no effect on
     * this class.
     */
    private static boolean debugLogEnabled = UtilsLogger.debugLogEnabled;

    /**
     * common errors in JSON
     */
    public static final String DATA = "data";
    public static final String MESSAGE = "message";
    public static final String ERROR = "error";
    public static final String INFO = "info";
    public static final String ACTION_TYPE = "actionType";
    public static final String SEEK_TIME = "streamTime";

    public static final String URL = "url";

    /**
     * common JSON TAG
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String TEXT = "text";
    public static final String TIME = "time";
    public static final String VERSION = "version";
    public static final String ROLE = "role";
    public static final String TASK_STATUS = "followed";
    public static final String IS_READ = "isRead";

    public static final String PASSWORD = "password";
    public static final String CODE = "code";
    public static final String EMAIL = "email";

    public static final String GENDER = "gender";

    public static final String HAS_UNREAD_MARK = "hasUnreadMark";


    /**
     * RESTful API keys
     */
    public static final String USERNAME = "username";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String VERIFIED = "verified";

    /**
     * 首頁大廳
     */
    public static final String MAXUSER_SUM = "maxuserSum";
    public static final String BEHAVIOR = "behavior";

    /**
     * 自己的 profile
     */
    public static final String SIDE_MENU_ITEMS = "sidemenuItems";
    public static final String LABEL = "label";
    public static final String LINK = "link";
    public static final String CATEGORY = "category";
    public static final String IS_TINTABLE = "isTintable";

    /**
     * 首頁 profile
     */
    public static final String AVATAR = "avatar";
    public static final String STATUS = "status";

    /**
     * 主播資訊
     */
    public static final String HOST_LEVEL        = "level";
    public static final String HOST_FANS         = "followersCount";
    public static final String HOST_SUMMARY      = "summary";
    public static final String HOST_SUMMARY_APPLAUSE = "totalApplause";

    //phase2對應key
    public static final String KEY = "key";
    public static final String SCOPE = "scope";
    public static final String HASH_CODE = "hashCode";

    //phase2 歌手歌曲清單key
    public static final String ICON_URL = "iconUrl";
    public static final String TOTAL_COUNT = "totalCount";

    /**
     * Music Channel
     */
    public static final String CHANNEL_HASH_CODE  = "channelHashCode";


    /**
     * RTC on_stream_status
     */
    public static final String CHANNEL  = "channel";
    /**
     * Same wire key as STATUS; both constants name the "status" field.
     */
    public static final String RTC_STATUS = "status";
    public static final String EVENT = "event";

    /**
     * Judge chatId on ChatLog
     */
    public static final String CHAT_ID = "chatId";
    public static final String CHAT_WRITE_MODE = "chatWriteMode";
    public static final String INPUT_INTERVAL = "inputInterval";
    public static final String MEMBER_COUNT = "memberCount";

    /**
     * push Notification generate local Notification
     *
     */
    public static final String NOTIFICATION_CUSTOM_CONTENT = "customContent";
    public static final String NOTIFICATION_CUSTOM_TITLE = "customTitle";
    public static final String NOTIFICATION_VARIANTNAME = "variantName";
    public static final String NOTIFICATION_CHANNEL_TITLE = "channelTitle";
    public static final String NOTIFICATION_BASELINE = "baseline";
    public static final String NOTIFICATION_TIMESTAMP = "timestamp";

    /**
     * 錄播
     */

    // 錄播開始時間
    public static final String START_TIME = "startTime";
    // 錄播結束時間
    public static final String END_TIME = "endTime";
    // 錄播瀏覽時間
    public static final String VIEW_TIME = "viewTime";
    // 錄播 檔案格式
    public static final String MP3_FILE = ".mp3";
    // 錄播 record id
    public static final String RECORD_ID = "recordId";
    // 錄播 key 值
    public static final String RECORD_META = "recordMeta";
    // 錄播 file
    public static final String FILE = "file";
    // 錄播 label
    public static final String NAME = "name";
    // 錄播總玩家數
    public static final String GUEST_COUNT = "guestCount";
    // 錄播季獻花數
    public static final String LIVE_COUNT = "liveCount";
    // 錄播專輯圖
    public static final String STORAGE = "storage";
    // 錄播阿拉網址
    public static final String CONTENT_URI = "contentUri";

    // 錄播作者
    public static final String CREATOR = "creator";
    public static final String CREATOR_LABEL = "creatorLabel";
    public static final String CREATED_DATE = "createdDate";
    public static final String CONTENT_UPDATE_TIME = "contentUpdateTime";
    public static final String ENTRY_UPDATE_TIME = "entryUpdateTime";
    // 錄播檔案是否動態申請磁區的key
    public static final String IS_ADMIN = "isAdmin";
    // 錄播檔案 hasNext 判斷是否有下一頁
    public static final String TIME_STAMP = "timeStamp";
    // 綁定成功後插入歷史紀錄的rowId
    public static final String ADD_HISTORY_ROW_ID = "insertRowId";

    public static <T> T getObjectFromJSONArray(JSONArray jsonArray, int position) {
        if (jsonArray == null) {
            return null;
        }
        // Only the upper bound is checked; a negative position reaches jsonArray.get and is logged
        // as a JSONException, giving null.
        if (position >= jsonArray.length()) {
            return null;
        }
        Object result = null;
        try {
            result = jsonArray.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unchecked cast: a caller expecting the wrong type gets a ClassCastException at the
        // assignment site, not here.
        return (T) result;
    }

    public static String getJSONString(JSONObject obj, String key) {
        return getJSONString(obj, key, "");
    }

    /**
     * Returns the value mapped by name as a String expression if it exists, or the specified default value otherwise.
     * If {@link #convertHtml} is true, then this function will convert java.net.URLEncoder valid expression returned by
     * some nonstandard web services such as "&#26443;" to UTF8 content.
     *
     * @param obj          The JSONObject to be parsed.
     * @param key          The term to be converted.
     * @param defaultValue The value to be returned if value mapped with {@link #key} does not exist or could not be
     *                     parsed.
     * @return The string from {@link JSONObject#getString(String name)} if valid, or {@link #defaultValue} otherwise.
     * @see JSONObject#getString(String)
     * @see #getJSONString(JSONObject, String strKey, String strDefault, boolean convertHtml)
     */
    public static String getJSONString(JSONObject obj, String key, String defaultValue) {
        return getJSONString(obj, key, defaultValue, true);
    }

    /**
     * Returns the value mapped by name as a String expression if it exists, or the specified default value otherwise.
     * If {@link #convertHtml} is true, then this function will convert java.net.URLEncoder valid expression returned by
     * some nonstandard web services such as "&#26443;" to UTF8 content.
     *
     * @param obj          The JSONObject to be parsed.
     * @param key          The term to be converted.
     * @param defaultValue The value to be returned if value mapped with {@link #key} does not exist or could not be
     *                     parsed.
     * @param convertHtml  If true, parse String text mapped by key as html.
     * @return The string from {@link JSONObject#getString(String name)} if valid, or {@link #defaultValue} otherwise.
     * @see JSONObject#getString(String)
     */
    public static String getJSONString(JSONObject obj, String key, String defaultValue, boolean convertHtml) {
        // Returns defaultValue for a missing key, an empty string, or the literal text "null" in
        // any case, but returns null when obj itself is null.
        String result = defaultValue;

        if (obj != null) {
            try {
                result = obj.getString(key);
                if (result != null && result.length() > 0) {
                    if (convertHtml == true) {
                        // Html.fromHtml decodes entities such as "&#26443;" and drops tags, so
                        // markup in the value is lost. The replaceAll only sees "<br/>" text that
                        // survived decoding, for example one written as escaped entities.
                        result = Html.fromHtml(result).toString().replaceAll("<br/>", "\n");
                    }
                } else {
                    result = defaultValue;
                }

                // Checked after conversion, so a value that decodes to "null" is also replaced by
                // the default.
                if ("null".equalsIgnoreCase(result)) {
                    result = defaultValue;
                }
            } catch (JSONException e) {
                if (debugLogEnabled == true) {
                    Log.w(logTag, "getJSONString(), can't get value by " + key);
                }
            }
        } else {
            // Unlike the other getters, which fall back to a default, a null obj yields null
            // rather than defaultValue, so callers must null-check.
            result = null;
        }

        return result;
    }

    /**
     * Returns the value mapped by name as a Boolean expression if it exists, or the specified default value otherwise.
     *
     * @param obj The JSONObject to be parsed.
     * @param key The term to be converted.
     * @return The boolean from {@link JSONObject#getBoolean(String name)} if valid, or {@code false}
     * otherwise.
     * @see JSONObject#getBoolean(String)
     */
    public static boolean getJSONBoolean(JSONObject obj, String key) {
        return getJSONBoolean(obj, key, false);
    }

    public static boolean getJSONBoolean(JSONObject obj, String key, boolean defaultValue) {
        boolean bResult = defaultValue;

        if (obj != null) {
            try {
                // getBoolean also accepts the strings "true" and "false", ignoring case; any other
                // value keeps defaultValue.
                bResult = obj.getBoolean(key);
            } catch (JSONException e) {
                if (debugLogEnabled == true) {
                    Log.w(logTag, "getJSONBoolean(), can't get value by " + key);
                }
            }
        }

        return bResult;
    }

    /**
     * Returns the value mapped by name as a Integer expression if it exists, or the specified default value otherwise.
     *
     * @param obj The JSONObject to be parsed.
     * @param key The term to be converted.
     * @return The int from {@link JSONObject#getInt(String name)} if valid, or {@code 0} otherwise.
     * @see JSONObject#getInt(String)
     */
    public static int getJSONInt(JSONObject obj, String key) {
        return getJSONInt(obj, key, 0);
    }

    public static int getJSONInt(JSONObject obj, String key, int defaultValue) {
        int nResult = defaultValue;

        if (obj != null) {
            try {
                // getInt coerces numeric strings and truncates doubles, so 3.9 gives 3; a
                // non-numeric value keeps defaultValue.
                nResult = obj.getInt(key);
            } catch (JSONException e) {
                if (debugLogEnabled == true) {
                    Log.w(logTag, "getJSONInt(), can't get value by " + key);
                }
            }
        }

        return nResult;
    }

    /**
     * Returns the value mapped by name as a Long expression if it exists.
     *
     * @param obj The JSONObject to be parsed.
     * @param key The term to be converted.
     * @return The long from {@link JSONObject#getLong(java.lang.String name)} if valid, {@code 0} if obj is null,
     * or {@code -1} otherwise.
     * @see JSONObject#getLong(String)
     */
    public static long getJSONLong(JSONObject obj, String key) {
        // There is no default parameter. A null obj gives 0 but a missing or unparsable key gives
        // -1, so 0 cannot be read as "absent".
        long nResult = 0;

        if (obj != null) {
            try {
                nResult = obj.getLong(key);
            } catch (JSONException e) {
                if (debugLogEnabled == true) {
                    Log.w(logTag, "getJSONLong(), can't get value by " + key);
                }
                nResult = -1;
            }
        }

        return nResult;
    }

    /**
     * Returns the value mapped by name as a Double expression if it exists.
     *
     * @param obj The JSONObject to be parsed.
     * @param key The term to be converted.
     * @return The double from {@link JSONObject#getDouble(java.lang.String name)} if valid, {@code 0} if obj is
     * null, or {@code NaN} otherwise.
     * @see JSONObject#getDouble(String)
     */
    public static double getJSONDouble(JSONObject obj, String key) {
        double result = 0.0;

        // A null obj gives 0.0, while a missing or non-numeric key gives NaN. Test with
        // Double.isNaN, because NaN == NaN is false.
        try {
            if (obj != null) {
                result = obj.getDouble(key);
            }
        } catch (JSONException e) {
            if (debugLogEnabled == true) {
                Log.w(logTag, "getJSONDouble(), can't get value by " + key);
            }
            result = Double.NaN;
        }

        return result;
    }

    /**
     * Returns the value mapped by name as a JSONArray expression if it exists, or <code>null</code> otherwise.
     *
     * @param obj The JSONObject to be parsed.
     * @param key The term to be converted.
     * @return The JSONArray from {@link JSONObject#getJSONArray(java.lang.String name)} if valid, or
     * {@code null} otherwise.
     * @see JSONObject#getJSONArray(java.lang.String)
     */
    public static JSONArray getJSONArray(JSONObject obj, String key) {
        // Also null when the key maps to a non-array value.
        JSONArray result = null;

        if (obj != null) {
            try {
                result = obj.getJSONArray(key);
            } catch (JSONException e) {
                if (debugLogEnabled == true) {
                    Log.w(logTag, "getJSONArray(), can't get value by " + key);
                }
            }
        }

        return result;
    }

    /**
     * Returns the value mapped by name as a JSONObject expression if it exists, or <code>null</code> otherwise.
     *
     * @param obj The JSONObject to be parsed.
     * @param key The term to be converted.
     * @return The JSONObject from {@link JSONObject#getJSONObject(java.lang.String name)} if valid, or
     * {@code null} otherwise.
     * @see JSONObject#getJSONObject(java.lang.String)
     */
    public static JSONObject getJSONObject(JSONObject obj, String key) {
        JSONObject result = null;

        if (obj != null) {
            try {
                result = obj.getJSONObject(key);
            } catch (JSONException e) {
                if (debugLogEnabled == true) {
                    Log.w(logTag, "getJSONObject(), can't get value by " + key);
                }
            }
        }

        return result;
    }

    /**
     * Creates a new JSONArray by a string, or return <code>null</code> if string cannot be parsed.
     *
     * @param jsonString The raw string to be parsed.
     * @return The JSONArray object from {@link JSONArray#JSONArray(java.lang.Object arrayObject)} if valid, or
     * {@code null} otherwise.
     * @see JSONArray#JSONArray(java.lang.String)
     */
    public static JSONArray newJSONArray(String jsonString) {
        JSONArray result = null;

        try {
            // A null jsonString throws a NullPointerException here rather than a JSONException,
            // and that is not caught.
            result = new JSONArray(jsonString);
        } catch (JSONException e) {
            if (debugLogEnabled == true) {
                Log.w(logTag, "newJSONArray(), can't new JSONArray by " + jsonString);
            }
        }

        return result;
    }

    /**
     * Creates a new JSONObject by a string, or return <code>null</code> if string cannot be parsed.
     *
     * @param jsonString The raw string to be parsed.
     * @return The JSONObject from {@link JSONObject#JSONObject(java.lang.Object rawObj)} if valid, or {@code null}
     * otherwise.
     * @see JSONObject#JSONObject(String)
     */
    public static JSONObject newJSONObject(String jsonString) {
        JSONObject result = null;

        try {
            result = new JSONObject(jsonString);
        } catch (JSONException e) {
            if (debugLogEnabled == true) {
                // Logs the whole input string when debug logging is on.
                Log.w(logTag, "newJSONObject(), can't new JSONObject by " + jsonString);
            }
        }

        return result;
    }

    /**
     * Puts name/value pair into JSONObject.
     *
     * @param obj   The JSONObject which pairs will be added value to.
     * @param key   The term to be put.
     * @param data  value to be put.
     * @param <T>   Type of object.
     * @see JSONObject#put(String jsonString, Object obj)
     */
    public static <T> void putJSONData(JSONObject obj, String key, T data) {
        // A null target is logged and skipped even with debug logging off; the data is silently
        // dropped.
        if (obj == null) {
            String value = String.valueOf(data);
            Log.w(logTag, "putJSONValue, obj is null! strKey:" + key + ", value:" + value);
            return;
        }
        try {
            // JSONObject.put with a null data removes the existing key instead of storing a null.
            obj.put(key, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 此 method 可以讀出像是 {["1"],["2"],["3"]} 的 json，然後存在 List 裡面
     */
    public static List<String> getListFromJSONArray(JSONArray jsonArray) {
        // Never returns null: a null array gives an empty list. Elements that are blank after trim
        // are skipped, but the kept values are added untrimmed. Non-string elements are turned
        // into their string form by getString.
        List<String> result = new ArrayList<String>();
        if (jsonArray != null) {
            int jsonLength = jsonArray.length();
            for (int i = 0; i < jsonLength; i++) {
                try {
                    String addData = jsonArray.getString(i);
                    if (addData != null && addData.trim().length() > 0) {
                        result.add(addData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 獲取JSONArray中的JSONObject
     */
    public static JSONObject getJSONObjectFromJSONArray(JSONArray jsonArray, int position) {
        if (jsonArray == null) {
            return null;
        }
        // A negative position is not rejected here and ends in a logged JSONException, returning
        // null.
        if (position >= jsonArray.length()) {
            return null;
        }
        JSONObject result = null;
        try {
            // A non-object element at position also yields null.
            result = jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 獲取JSONArray中的JSONArray
     */
    public static JSONArray getJSONArrayFromJSONArray(JSONArray jsonArray, int position) {
        if (jsonArray == null) {
            return null;
        }
        if (position >= jsonArray.length()) {
            return null;
        }
        JSONArray result = null;
        try {
            result = jsonArray.getJSONArray(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


}
