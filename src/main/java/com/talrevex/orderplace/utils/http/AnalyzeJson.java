/*
 * Parses server replies: when a token is given it unwraps the response_data field if present and
 * decrypts it with the token, then reads the result code and message. A result equal to SUCCESS
 * counts as success. Any other result is passed with its message to processErrorMessage, which
 * asks the ApiHttpClient to show an alert. analyzeJsonSand also saves the message in a map that
 * getValue reads, and analyzeJsonObject maps the whole decrypted payload onto a class with Gson.
 */
package com.talrevex.orderplace.utils.http;

import com.google.gson.Gson;
import com.talrevex.orderplace.utils.AppUtil;
import com.project.util.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeJson {

    /* 正常成功 */
    public final static String SUCCESS = "0";
    /* 第一次登入 */
    public final static String FIRST_CHANGE_PWD = "-20007";

    /**
     * Written only by analyzeJsonSand, under the key "message"; each call overwrites the previous
     * value.
     */
    private Map<String,String> stringArray = new HashMap<>();
    /**
     * May be null, in which case processErrorMessage shows nothing.
     */
    private ApiHttpClient httpClick;

    public AnalyzeJson(ApiHttpClient apiHttpClick){
        this.httpClick = apiHttpClick;
    }

    /**
     * 取出response_data
     * @throws JSONException
     */
    private String getResponseData(String jsonString,String token) throws JSONException {
        String resultString;
        // With no token the body is returned unchanged and no decryption is tried.
        if (token == null) {
            return jsonString;
        }
        JsonUtil jUtil = new JsonUtil();

        // This is a plain substring test; a body without that text is treated as the encrypted
        // payload itself.
        if (jsonString.contains("response_data")) {
            JSONObject jsObject = new JSONObject(jsonString);
            resultString = jUtil.checkValue(jsObject, "response_data");
        } else {
            resultString = jsonString;
        }
        // If decryption throws, the undecrypted text is returned, so the caller's JSON parse
        // decides whether the reply is usable.
        try {
            jsonString = AppUtil.Decrypt(resultString, token);
        } catch (Exception e) {
            e.printStackTrace();
            jsonString = resultString;
        }
        return jsonString;
    }

    /**
     * 外層取 對應的值
     */
    public String getValue(String key) {
        // A key that was never stored yields an empty string instead of null.
        if (stringArray.containsKey(key)) {
            return stringArray.get(key);
        }
        return "";
    }

    /**
     * 檢查錯誤代碼等等
     */
    private void processErrorMessage(String resultString,String message){

        // A non-empty code from getErrorCode replaces the server message.
        String append = getErrorCode(resultString);

        if (!"".equals(append)) {
            message = append;
        }

        if (httpClick != null) {
            // A message that already contains both parentheses is shown as is; otherwise the
            // result code is appended, e.g. "Fail" with result "-1" becomes "Fail(-1)".
            if(message.contains("(") && message.contains(")")){
                httpClick.showErrorAlart(ApiHttpClient.CHECK,message);
            }else{
                // 顯示錯誤代碼
                message = message + "(" + resultString + ")";
                httpClick.showErrorAlart(ApiHttpClient.CHECK,message);
            }
        }
    }

    /**
     * 錯誤代碼
     */
    private String getErrorCode(String resultString){
        return "";
    }

    /**
     * 回傳是不是一個成功
     */
    public boolean analyzeJsonSand(String jsonString,String token){
        try {
            String resultString;
            JsonUtil jUtil = new JsonUtil();
            if (token != null) {
                jsonString = getResponseData(jsonString, token);
            }
            JSONObject jsObject = new JSONObject(jsonString);
            /* 判斷 要不要顯示 */
            resultString = jUtil.checkValue(jsObject,"result");
            if(SUCCESS.equals(resultString)){
                // The message is stored on both branches, so getValue("message") reflects this
                // call whether or not it succeeded.
                stringArray.put("message",jUtil.checkValue(jsObject,"message"));
                return true;
            }else{
                /* 加入這次的值 */
                stringArray.put("message",jUtil.checkValue(jsObject,"message"));
                processErrorMessage(jUtil.checkValue(jsObject,"result"),
                        jUtil.checkValue(jsObject,"message"));
                return false;
            }
        } catch (JSONException e) {
            // Malformed JSON counts as a failure and shows no alert.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解析 Object
     */
    public <T> T analyzeJsonObject(String jsonString,String token,Class<T> en){
        try {
            String resultString;
            JsonUtil jUtil = new JsonUtil();
            // Unlike analyzeJsonSand, this method always calls getResponseData, which returns the
            // input unchanged when the token is null.
            String responseData = getResponseData(jsonString, token);
            JSONObject jsObject = new JSONObject(responseData);
            /* 判斷 要不要顯示 */
            resultString = jUtil.checkValue(jsObject,"result");
            if(SUCCESS.equals(resultString)){
                // Gson reads the full decrypted object, including its result and message fields,
                // into en.
                return new Gson().fromJson(responseData,en);
            }else{
                processErrorMessage(jUtil.checkValue(jsObject,"result"),jUtil.checkValue(jsObject,"message"));
                // The caller gets null both after a server-side failure (with an alert) and after
                // a parse error (with no alert).
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
