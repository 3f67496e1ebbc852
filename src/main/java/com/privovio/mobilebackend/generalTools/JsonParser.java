/*
 * Reads int, long and double values from org.json objects and arrays, and treats a value whose
 * string form is empty or "-" as absent. Each parse method first calls checkIsEmptyColumn. It then
 * returns null or the caller's default, or else hands off to the matching org.json typed getter.
 */
package com.privovio.mobilebackend.generalTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 將 "" 或 "-" 的欄位視為空值的解析工具
 */
public class JsonParser {

    public static JSONObject ParseDataToJson(String dataInfoJson) throws JSONException {
        return new JSONObject(dataInfoJson);
    }

    /**
     * getString throws JSONException when the index or key is missing, so a missing column fails
     * instead of counting as empty.
     */
    private static boolean checkIsEmptyColumn(JSONArray jsonArray, int pos) throws JSONException {
        return jsonArray.getString(pos).equals("") || jsonArray.getString(pos).equals("-");
    }
    private static boolean checkIsEmptyColumn(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getString(key).equals("") || jsonObject.getString(key).equals("-");
    }

    public static Integer parseToInteger(JSONArray jsonArray, int pos) throws JSONException {
        // Non-empty text that is not a number, such as "abc", makes getInt throw JSONException.
        return checkIsEmptyColumn(jsonArray, pos) ? null : jsonArray.getInt(pos);
    }
    /**
     * Same test, but an empty or "-" column gives the boxed defaultValue instead of null.
     */
    public static Integer parseToInteger(JSONArray jsonArray, int pos, int defaultValue) throws JSONException {
        return checkIsEmptyColumn(jsonArray, pos) ? defaultValue : jsonArray.getInt(pos);
    }
    public static Integer parseToInteger(JSONObject jsonObject, String key) throws JSONException {
        return checkIsEmptyColumn(jsonObject, key) ? null : jsonObject.getInt(key);
    }
    public static Integer parseToInteger(JSONObject jsonObject, String key, int defaultValue) throws JSONException {
        return checkIsEmptyColumn(jsonObject, key) ? defaultValue : jsonObject.getInt(key);
    }


    public static Long parseToLong(JSONArray jsonArray, int pos) throws JSONException {
        return checkIsEmptyColumn(jsonArray, pos) ? null : jsonArray.getLong(pos);
    }
    public static Long parseToLong(JSONObject jsonObject, String key) throws JSONException {
        return checkIsEmptyColumn(jsonObject, key) ? null : jsonObject.getLong(key);
    }


    public static Double parseToDouble(JSONArray jsonArray, int pos) throws JSONException {
        return checkIsEmptyColumn(jsonArray, pos) ? null : jsonArray.getDouble(pos);
    }
    public static Double parseToDouble(JSONObject jsonObject, String key) throws JSONException {
        return checkIsEmptyColumn(jsonObject, key) ? null : jsonObject.getDouble(key);
    }

}
