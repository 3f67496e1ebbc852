package com.project.util.json;

import org.json.JSONObject;

/**
 * Reads fields of server replies without failing on the ones that are missing.
 */
public class JsonUtil {

    /**
     * The field's value as text, or "" when the object lacks it or holds null there.
     */
    public String checkValue(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }
}
