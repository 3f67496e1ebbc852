/*
 * Turns integer error codes into Traditional Chinese messages, shows them as long toasts, and
 * sends coded errors to the error-event logger. The int constants are the codes that callers pass
 * in, and getErrorMessage groups them by value with stacked switch cases, so the displayed wording
 * depends only on the number and never on the constant's name. Both showErrorToast overloads fall
 * back to the application singleton as the toast context when no Activity is given. Only the int
 * overload logs, and only when an Activity is present. handleTableRequestError sits in front of
 * showErrorToast and decides between doing nothing, showing the no-auth alert, and showing a
 * toast.
 */
package variable;

import android.app.Activity;
import android.widget.Toast;

import com.privovio.chipk.ChipKApplication;
import com.privovio.chipk.extension.ActivityExtKt;

import module.chipk.FlurryModule;

public class ErrorHandleSet {
    /**
     * This is a String, unlike the other codes, so getErrorMessage can't take it; it can only be
     * shown through the String overload of showErrorToast, and that overload never logs.
     */
    public static final String UNKNOWN_ERROR = "#0000";

    //market
    public static final int IAB_CHECK_TRANSACTION_SHAREDPREFERENCE_ERROR = 1010023;
    /**
     * The fifteen codes in this group are 1010023 to 1010031, 1010083 to 1010085 and 1010089 to
     * 1010091, and every one of them maps to the permission message that asks the user to contact
     * customer service.
     */
    public static final int IAB_CHECK_TRANSACTION_SERVER_ERROR = 1010024;
    public static final int IAB_CHECK_TRANSACTION_JSON_ERROR = 1010025;
    public static final int IAB_CHECK_TRANSACTION_REQUEST_ERROR = 1010026;
    public static final int IAB_CHECK_TRANSACTION_PARSE_ORDERID_ERROR = 1010027;
    public static final int IAB_GET_TRANSACTIONID_SHAREDPREFERENCE_ERROR = 1010028;
    public static final int IAB_GET_TRANSACTIONID_SERVER_ERROR = 1010029;
    public static final int IAB_GET_TRANSACTIONID_JSON_ERROR = 1010030;
    public static final int IAB_GET_TRANSACTIONID_REQUEST_ERROR = 1010031;
    public static final int IAP_CHECK_PURCHASE_STATUS_REQUEST_ERROR = 1010083;
    public static final int IAP_CHECK_PURCHASE_STATUS_JSON_ERROR = 1010084;
    public static final int IAP_CHECK_PURCHASE_STATUS_SERVER_ERROR = 1010085;
    /**
     * Values in this group are not in name order (SERVER is 1010091 while JSON is 1010089), so
     * when adding or moving a code, match the switch by value, not by where the constant sits.
     */
    public static final int OTHER_FRAGMENT_CHECK_PURCHASE_SERVER_ERROR = 1010091;
    public static final int OTHER_FRAGMENT_CHECK_PURCHASE_JSON_ERROR = 1010089;
    public static final int OTHER_FRAGMENT_CHECK_PURCHASE_REQUEST_ERROR = 1010090;

    //controller
    public static final int USER_PICK_STOCK_PAGER_SERVER_ERROR = 1010046;
    /**
     * 1010046 to 1010048 get the data-read message that says to retry in 20 minutes; the NULL code
     * 1010421 is listed in no case, so it falls to the default text.
     */
    public static final int USER_PICK_STOCK_PAGER_JSON_ERROR = 1010047;
    public static final int USER_PICK_STOCK_PAGER_NULL_ERROR = 1010421;
    public static final int USER_PICK_STOCK_PAGER_REQUEST_ERROR = 1010048;


    //chart
    public static final int K_CHART_STOCK_BASE_DATA_SERVER_ERROR = 1010118;
    /**
     * The chart codes split across two messages: 1010118 to 1010123, 1010127 to 1010129, 1010137
     * and 1010138 get the data-read text, while 1010056 to 1010059, 1010069 to 1010071, 1010073,
     * 1010074, 1010076 and 1010103 to 1010105 get the stock-data text.
     */
    public static final int K_CHART_STOCK_BASE_DATA_JSON_ERROR = 1010119;
    public static final int K_CHART_STOCK_BASE_DATA_REQUEST_ERROR = 1010120;
    public static final int FOUNDATIONS_CHART_GETDATA_SERVER_ERROR = 1010121;
    public static final int FOUNDATIONS_CHART_GETDATA_JSON_ERROR = 1010122;
    public static final int FOUNDATIONS_CHART_GETDATA_REQUEST_ERROR = 1010123;
    public static final int KD_CHART_GETDATA_SERVER_ERROR = 1010127;
    public static final int KD_CHART_GETDATA_JSON_ERROR = 1010128;
    public static final int KD_CHART_GETDATA_REQUEST_ERROR = 1010129;
    public static final int K_CHART_EDIT_ADD_MA_NUM_ERROR = 1010137;
    public static final int SERVICE_NO_DATA_ERROR = 1010138;
    public static final int K_LINE_CHART_CENTER_SERVER_ERROR = 1010056;
    public static final int K_LINE_CHART_CENTER_JSON_ERROR = 1010057;
    public static final int K_LINE_CHART_CENTER_REQUEST_ERROR = 1010058;
    public static final int K_LINE_CHART_TRANS_CONST_ERROR = 1010059;
    public static final int VOLUME_CHART_CENTER_SERVER_ERROR = 1010069;
    public static final int VOLUME_CHART_CENTER_JSON_ERROR = 1010070;
    public static final int VOLUME_CHART_CENTER_REQUEST_ERROR = 1010071;
    public static final int K_CHART_ACTIVITY_DIALOG_ENUM_ERROR = 1010073;
    public static final int K_CHART_ACTIVITY_PARSE_WEEKDAY_ERROR = 1010074;
    public static final int K_CHART_ACTIVITY_CHART_CENTER_NOT_FOUND = 1010076;
    public static final int TABLE_FRAGMENT_MAINFORCE_SERVER_ERROR = 1010103;
    public static final int TABLE_FRAGMENT_MAINFORCE_JSON_ERROR = 1010104;
    public static final int TABLE_FRAGMENT_MAINFORCE_REQUEST_ERROR = 1010105;

    //counter
    public static final int BOUGHT_SOLD_CHART_CENTER_SERVER_ERROR = 1010053;
    /**
     * All six counter codes (1010053 to 1010055 and 1010066 to 1010068) map to the stock-data
     * message.
     */
    public static final int BOUGHT_SOLD_CHART_CENTER_JSON_ERROR = 1010054;
    public static final int BOUGHT_SOLD_CHART_CENTER_REQUEST_ERROR = 1010055;
    public static final int MARGIN_TRADE_CHART_CENTER_SERVER_ERROR = 1010066;
    public static final int MARGIN_TRADE_CHART_CENTER_JSON_ERROR = 1010067;
    public static final int MARGIN_TRADE_CHART_CENTER_REQUEST_ERROR = 1010068;

    /**
     * Reads "stock data error, please check the network and try again after 20 minutes, error
     * code:" and ends in a colon with no code. A caller has to append the code itself, because
     * getErrorMessage builds its own strings and does not use this constant.
     */
    public static final String ERROR_HINT = "個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：";

    //adapter
    public static final int ROOM_LIST_ADAPTER_CHECK_ROOM_AUTH_SERVER_ERROR = 1010140;
    /**
     * Codes 1010140 to 1010235 in this block get the chat-room message, but only the ones listed
     * in the switch: gaps such as 1010161, 1010162 and 1010181 to 1010184 have no constant here
     * and would get the default text.
     */
    public static final int ROOM_LIST_ADAPTER_CHECK_ROOM_AUTH_JSON_ERROR = 1010141;
    public static final int ROOM_LIST_ADAPTER_CHECK_ROOM_AUTH_REQUEST_ERROR = 1010142;
    public static final int GET_ALL_ROOM_SERVER_ERROR = 1010143;
    public static final int GET_ALL_ROOM_JSON_ERROR = 1010144;
    public static final int GET_ALL_ROOM_REQUEST_ERROR = 1010145;
    public static final int GET_ROOM_INIT_MESSAGES_SERVER_ERROR = 1010146;
    public static final int GET_ROOM_INIT_MESSAGES_JSON_ERROR = 1010147;
    public static final int GET_ROOM_INIT_MESSAGES_REQUEST_ERROR = 1010148;
    public static final int GET_OLD_MESSAGES_SERVER_ERROR = 1010149;
    public static final int GET_OLD_MESSAGES_JSON_ERROR = 1010150;
    public static final int GET_OLD_MESSAGES_REQUEST_ERROR = 1010151;
    public static final int SEND_CHAT_IMAGE_SERVER_ERROR = 1010152;
    public static final int SEND_CHAT_IMAGE_JSON_ERROR = 1010153;
    public static final int SEND_CHAT_IMAGE_REQUEST_ERROR = 1010154;
    public static final int SEND_CHAT_IMAGE_FILE_NOT_FOUND_ERROR = 1010155;
    public static final int SEND_CHAT_IMAGE_COMPRESS_IMAGE_ERROR = 1010156;
    public static final int SEND_CHAT_IMAGE_RESIZE_IMAGE_ERROR = 1010157;
    public static final int SEND_CHAT_MESSAGE_SERVER_ERROR = 1010158;
    public static final int SEND_CHAT_MESSAGE_JSON_ERROR = 1010159;
    public static final int SEND_CHAT_MESSAGE_REQUEST_ERROR = 1010160;
    public static final int CREATE_CHAT_ROOM_SERVER_ERROR = 1010163;
    public static final int CREATE_CHAT_ROOM_JSON_ERROR = 1010164;
    public static final int CREATE_CHAT_ROOM_REQUEST_ERROR = 1010165;
    public static final int DISBAND_CHAT_ROOM_SERVER_ERROR = 1010166;
    public static final int DISBAND_CHAT_ROOM_JSON_ERROR = 1010167;
    public static final int DISBAND_CHAT_ROOM_REQUEST_ERROR = 1010168;
    public static final int EDIT_CHAT_ROOM_SERVER_ERROR = 1010169;
    public static final int EDIT__CHAT_ROOM_JSON_ERROR = 1010170;
    public static final int EDIT__CHAT_ROOM_REQUEST_ERROR = 1010171;
    public static final int GET_TARGET_ROOM_INFO_SERVER_ERROR = 1010172;
    public static final int GET_TARGET_ROOM_INFO_JSON_ERROR = 1010173;
    public static final int GET_TARGET_ROOM_INFO_REQUEST_ERROR = 1010174;
    public static final int GET_SHARED_ROOM_INFO_SERVER_ERROR = 1010175;
    public static final int GET_SHARED_ROOM_INFO_JSON_ERROR = 1010176;
    public static final int GET_SHARED_ROOM_INFO_REQUEST_ERROR = 1010177;
    public static final int POST_SHARED_ROOM_MESSAGE_SERVER_ERROR = 1010178;
    public static final int POST_SHARED_ROOM_MESSAGE_JSON_ERROR = 1010179;
    public static final int POST_SHARED_ROOM_MESSAGE_REQUEST_ERROR = 1010180;
    public static final int CHART_ROOMS_GET_STICKER_IMAGE_ERROR = 1010185;
    public static final int SEND_CHAT_STICKER_SERVER_ERROR = 1010186;
    public static final int SEND_CHAT_STICKER_JSON_ERROR = 1010187;
    public static final int SEND_CHAT_STICKER_REQUEST_ERROR = 1010188;
    public static final int GET_ALL_STICKER_SERVER_ERROR = 1010192;
    public static final int GET_ALL_STICKER_JSON_ERROR = 1010193;
    public static final int GET_ALL_STICKER_REQUEST_ERROR = 1010194;
    public static final int GET_ROOM_IMAGE_FILE_NOT_EXIST_ERROR = 1010195;
    public static final int GET_ROOM_IMAGE_COMPRESS_IMAGE_ERROR = 1010196;
    public static final int GET_ROOM_IMAGE_RESIZE_IMAGE_ERROR = 1010197;
    public static final int GET_ROOM_IMAGE_TRANSFROM_FILE_ERROR = 1010198;
    public static final int GET_UN_READ_VERIFY_COUNT_SERVER_ERROR = 1010199;
    public static final int GET_UN_READ_VERIFY_COUNT_JSON_ERROR = 1010200;
    public static final int GET_UN_READ_VERIFY_COUNT_REQUEST_ERROR = 1010201;
    public static final int JOIN_ROOM_SERVER_ERROR = 1010202;
    public static final int JOIN_ROOM_JSON_ERROR = 1010203;
    public static final int JOIN_ROOM_REQUEST_ERROR = 1010204;
    public static final int GET_JOINED_MEMBER_SERVER_ERROR = 1010205;
    public static final int GET_JOINED_MEMBER_JSON_ERROR = 1010206;
    public static final int GET_JOINED_MEMBER_REQUEST_ERROR = 1010207;
    public static final int GET_WAIT_FOR_VERIFY_MEMBER_SERVER_ERROR = 1010208;
    public static final int GET_WAIT_FOR_VERIFY_MEMBER_JSON_ERROR = 1010209;
    public static final int GET_WAIT_FOR_VERIFY_MEMBER_REQUEST_ERROR = 1010210;
    public static final int HANDLE_VERIFY_MEMBER_SERVER_ERROR = 1010211;
    public static final int HANDLE_VERIFY_MEMBER_JSON_ERROR = 1010212;
    public static final int HANDLE_VERIFY_MEMBER_REQUEST_ERROR = 1010213;
    public static final int BLOCK_MEMBER_SERVER_ERROR = 1010214;
    public static final int BLOCK_MEMBER_JSON_ERROR = 1010215;
    public static final int BLOCK_MEMBER_REQUEST_ERROR = 1010216;
    public static final int CHAT_ROOM_SEND_PRIVATE_MESSAGE_SERVER_ERROR = 1010219;
    public static final int CHAT_ROOM_SEND_PRIVATE_MESSAGE_JSON_ERROR = 1010217;
    public static final int CHAT_ROOM_SEND_PRIVATE_MESSAGE_REQUEST_ERROR = 1010218;
    public static final int CHAT_ROOM_SEND_PRIVATE_INVITE_SERVER_ERROR = 1010222;
    public static final int CHAT_ROOM_SEND_PRIVATE_INVITE_JSON_ERROR = 1010220;
    public static final int CHAT_ROOM_SEND_PRIVATE_INVITE_REQUEST_ERROR = 1010221;
    public static final int LIKE_MESSAGE_SERVER_ERROR = 1010226;
    public static final int LIKE_MESSAGE_JSON_ERROR = 1010227;
    public static final int LIKE_MESSAGE_REQUEST_ERROR = 1010228;
    public static final int SEND_HEAD_IMAGE_SERVER_ERROR = 1010233;
    public static final int SEND_HEAD_IMAGE_JSON_ERROR = 1010234;
    public static final int SEND_HEAD_IMAGE_REQUEST_ERROR = 1010235;
    /**
     * 1010236 to 1010238 are in no case of getErrorMessage, so these three show the generic
     * default message.
     */
    public static final int INDEX_FOREIGN_INVESTMENT_SERVER_ERROR = 1010236;
    public static final int INDEX_FOREIGN_INVESTMENT_JSON_ERROR = 1010237;
    public static final int INDEX_FOREIGN_INVESTMENT_REQUEST_ERROR = 1010238;
    /**
     * These two and INDEX_MAIN_FORCE_SERVER_ERROR (1010251) further down, along with 1010242 to
     * 1010247, produce the market-index message.
     */
    public static final int INDEX_MAIN_FORCE_JSON_ERROR = 1010240;
    public static final int INDEX_MAIN_FORCE_REQUEST_ERROR = 1010241;
    public static final int INDEX_GOVERNMENT_OWNED_STOCK_SERVER_ERROR = 1010242;
    public static final int INDEX_GOVERNMENT_OWNED_STOCK_JSON_ERROR = 1010243;
    public static final int INDEX_GOVERNMENT_OWNED_STOCK_REQUEST_ERROR = 1010244;
    public static final int INDEX_MARGIN_TRADING_SERVER_ERROR = 1010245;
    public static final int INDEX_MARGIN_TRADING_JSON_ERROR = 1010246;
    public static final int INDEX_MARGIN_TRADING_REQUEST_ERROR = 1010247;
    public static final int INDEX_MAIN_FORCE_SERVER_ERROR = 1010251;
    /**
     * 1010275 to 1010278 here and 1010271 to 1010274 below all get the data-read message.
     */
    public static final int GET_REPLIED_ARTICLE_IDS_SHAREDPREFERENCE_ERROR = 1010275;
    public static final int GET_REPLIED_ARTICLE_IDS_SERVER_ERROR = 1010276;
    public static final int GET_REPLIED_ARTICLE_IDS_JSON_ERROR = 1010277;
    public static final int GET_REPLIED_ARTICLE_IDS_REQUEST_ERROR = 1010278;

    public static final int ADD_OCEAN_ARTICLE_VIEW_COUNT_SHAREDPREFERENCE_ERROR = 1010271;
    public static final int ADD_OCEAN_ARTICLE_VIEW_COUNT_JSON_ERROR = 1010272;
    public static final int ADD_OCEAN_ARTICLE_VIEW_COUNT_REQUEST_ERROR = 1010273;
    public static final int ADD_OCEAN_ARTICLE_VIEW_COUNT_SERVER_ERROR = 1010274;

    /**
     * The server code 1010268 is listed after the JSON and REQUEST codes but has the lowest value;
     * all three map to the data-read text.
     */
    public static final int GET_OCEAN_NEWS_JSON_ERROR = 1010269;
    public static final int GET_OCEAN_NEWS_REQUEST_ERROR = 1010270;
    public static final int GET_OCEAN_NEWS_SERVER_ERROR = 1010268;

    /**
     * Matches no case, so it shows the default "error occurred" text.
     */
    public static final int POLLING_NEW_MESSAGE_REQUEST_ERROR = 1010267;

    /**
     * 1010260 to 1010263 map to the media-page message; 1010423 on the unknown-type constant
     * matches no case and gets the default text.
     */
    public static final int GET_MEDIA_LIST_TYPE_SERVER_ERROR = 1010261;
    public static final int GET_MEDIA_LIST_TYPE_JSON_ERROR = 1010262;
    public static final int GET_MEDIA_LIST_TYPE_REQUEST_ERROR = 1010263;

    public static final int GET_LIVE_MEDIA_LIST_REQUEST_ERROR = 1010260;
    public static final int GET_MEDIA_LIST_TYPE_UNKNOWN_ERROR = 1010423;

    /**
     * 1010264 to 1010266 match no case and fall to the default message.
     */
    public static final int CANCEL_JOIN_ROOM_SERVER_ERROR = 1010264;
    public static final int CANCEL_JOIN_ROOM_JSON_ERROR = 1010265;
    public static final int CANCEL_JOIN_ROOM_REQUEST_ERROR = 1010266;

    /**
     * These two permission codes take different paths: 1010292 falls to the default text, while
     * 1010333 is listed with the chat-room codes.
     */
    public static final int SEND_CHAT_IMAGE_PERMISSION_ERROR = 1010292;
    public static final int SEND_HEAD_IMAGE_PERMISSION_ERROR = 1010333;

    /**
     * 1010298 to 1010300 produce the data-read message.
     */
    public static final int VERIFY_PURCHASE_HISTORY_REQUEST_ERROR = 1010298;
    public static final int VERIFY_PURCHASE_HISTORY_JSON_ERROR = 1010299;
    public static final int VERIFY_PURCHASE_HISTORY_SERVER_ERROR = 1010300;

    //chipk-pick
    public static final int CHIPK_PICK_CONDITION_SHAREDPREFERENCE_ERROR = 1010340;
    /**
     * All five codes from 1010340 to 1010344, including the certificate code, give the data-read
     * message.
     */
    public static final int CHIPK_PICK_CONDITION_JSON_ERROR = 1010341;
    public static final int CHIPK_PICK_CONDITION_SERVER_ERROR = 1010342;
    public static final int CHIPK_PICK_CONDITION_REQUEST_ERROR = 1010343;
    public static final int CHIPK_PICK_CONDITION_CERTIFICATE_ERROR = 1010344;

    //bargain-chip
    public static final int BARGAIN_CHIP_PAGE_INDEX_JSON_ERROR = 1010346;
    /**
     * 1010346 to 1010349 also give the data-read message.
     */
    public static final int BARGAIN_CHIP_PAGE_INDEX_SERVER_ERROR = 1010347;
    public static final int BARGAIN_CHIP_PAGE_INDEX_REQUEST_ERROR = 1010348;
    public static final int BARGAIN_CHIP_PAGE_INDEX_CERTIFICATE_ERROR = 1010349;

    //create-article
    public static final int CREATE_ARTICLE_JSON_ERROR = 1010353;
    /**
     * 1010353 to 1010364 in the next four groups all map to the "data update error, please check
     * the network" message, which has no retry delay.
     */
    public static final int CREATE_ARTICLE_SERVER_ERROR = 1010354;
    public static final int CREATE_ARTICLE_REQUEST_ERROR = 1010355;

    public static final int REPLY_ARTICLE_JSON_ERROR = 1010356;
    public static final int REPLY_ARTICLE_SERVER_ERROR = 1010357;
    public static final int REPLY_ARTICLE_REQUEST_ERROR = 1010358;

    public static final int GET_CREATE_ARTICLE_JSON_ERROR = 1010359;
    public static final int GET_CREATE_ARTICLE_SERVER_ERROR = 1010360;
    public static final int GET_CREATE_ARTICLE_REQUEST_ERROR = 1010361;

    public static final int GET_REPLY_ARTICLE_JSON_ERROR = 1010362;
    public static final int GET_REPLY_ARTICLE_SERVER_ERROR = 1010363;
    public static final int GET_REPLY_ARTICLE_REQUEST_ERROR = 1010364;

    public static final int LIKE_BUTTON_CLICK_JSON_ERROR = 1010365;
    /**
     * 1010365 to 1010367 are not in the switch, so the like-button codes show the default text.
     */
    public static final int LIKE_BUTTON_CLICK_ERROR = 1010366;
    public static final int LIKE_BUTTON_CLICK_REQUEST_ERROR = 1010367;

    /**
     * 1010374 to 1010379 join the article group in the switch and show the data-update message.
     */
    public static final int RETWEET_ARTICLE_JSON_ERROR = 1010374;
    public static final int RETWEET_ARTICLE_SERVER_ERROR = 1010375;
    public static final int RETWEET_ARTICLE_REQUEST_ERROR = 1010376;

    public static final int GET_RETWEET_ARTICLE_JSON_ERROR = 1010377;
    public static final int GET_RETWEET_ARTICLE_SERVER_ERROR = 1010378;
    public static final int GET_RETWEET_ARTICLE_REQUEST_ERROR = 1010379;

    /**
     * 1010380 to 1010382 are listed with the stock-data codes, so they show the stock-data
     * message; 1010422 matches no case.
     */
    public static final int GET_OFFICIAL_TITLE_JSON_ERROR = 1010380;
    public static final int GET_OFFICIAL_TITLE_SERVER_ERROR = 1010381;
    public static final int GET_OFFICIAL_TITLE_REQUEST_ERROR = 1010382;
    public static final int GET_OFFICIAL_TITLE_UNKNOWN_ERROR = 1010422;

    /**
     * 1010383 to 1010385 also give the stock-data message; the NULL code 1010420 falls to the
     * default.
     */
    public static final int GET_OFFICIAL_DATA_JSON_ERROR = 1010383;
    public static final int GET_OFFICIAL_DATA_SERVER_ERROR = 1010384;
    public static final int GET_OFFICIAL_DATA_REQUEST_ERROR = 1010385;
    public static final int GET_OFFICIAL_DATA_NULL_ERROR = 1010420;

    /**
     * Both codes here appear in the data-read case list.
     */
    public static final int GET_PREVIOUS_CLOSE_PRICE_SERVER_ERROR = 1010396;
    public static final int GET_PREVIOUS_CLOSE_PRICE_REQUEST_ERROR = 1010397;

    /**
     * 1010389 to 1010394 in this group and the next share the media-page message with 1010260 to
     * 1010263.
     */
    public static final int GET_BOUGHT_MEDIA_LIST_JSON_ERROR = 1010389;
    public static final int GET_BOUGHT_MEDIA_LIST_SERVER_ERROR = 1010390;
    public static final int GET_BOUGHT_MEDIA_LIST_REQUEST_ERROR = 1010391;

    public static final int GET_MEIDA_INFO_JSON_ERROR = 1010392;
    public static final int GET_MEIDA_INFO_SERVER_ERROR = 1010393;
    public static final int GET_MEIDA_INFO_REQUEST_ERROR = 1010394;

    /**
     * Neither image-file code is in the switch, so both show the default text.
     */
    public static final int CREATE_ARTICLE_IMAGE_FILE_NOT_FOUND_ERROR = 1010408;
    public static final int REPLY_ARTICLE_IMAGE_FILE_NOT_FOUND_ERROR = 1010411;

    //broker-dealer
    public static final int INDEX_INVESTMENT_TRUST_CHART_GET_DATA_SERVER_ERROR = 1010424;
    /**
     * None of the codes from 1010424 to 1010438 appear in getErrorMessage, so every broker-dealer
     * code gets the default "error occurred, error code N" text.
     */
    public static final int INDEX_INVESTMENT_TRUST_CHART_GET_DATA_JSON_ERROR = 1010425;
    public static final int INDEX_INVESTMENT_TRUST_CHART_GET_DATA_REQUEST_ERROR = 1010426;
    public static final int INDEX_BROKER_DEALER_CHART_GET_DATA_SERVER_ERROR = 1010427;
    public static final int INDEX_BROKER_DEALER_CHART_GET_DATA_JSON_ERROR = 1010428;
    public static final int INDEX_BROKER_DEALER_CHART_GET_DATA_REQUEST_ERROR = 1010429;
    public static final int INDEX_BROKER_DEALER_AVOID_DANGER_CHART_GET_DATA_SERVER_ERROR = 1010430;
    public static final int INDEX_BROKER_DEALER_AVOID_DANGER_CHART_GET_DATA_JSON_ERROR = 1010431;
    public static final int INDEX_BROKER_DEALER_AVOID_DANGER_CHART_GET_DATA_REQUEST_ERROR = 1010432;
    public static final int INDEX_BROKER_DEALER_SELF_OWN_CHART_GET_DATA_SERVER_ERROR = 1010433;
    public static final int INDEX_BROKER_DEALER_SELF_OWN_CHART_GET_DATA_JSON_ERROR = 1010434;
    public static final int INDEX_BROKER_DEALER_SELF_OWN_CHART_GET_DATA_REQUEST_ERROR = 1010435;
    public static final int INDEX_INSTITUTIONAL_INVESTORS_CHART_GET_DATA_SERVER_ERROR = 1010436;
    public static final int INDEX_INSTITUTIONAL_INVESTORS_CHART_GET_DATA_JSON_ERROR = 1010437;
    public static final int INDEX_INSTITUTIONAL_INVESTORS_CHART_GET_DATA_REQUEST_ERROR = 1010438;
    public static final int USA_PRODUCT_REQUEST_ERROR = 1010423;
    public static final int GET_BROKERAGE_DATA_REQUEST_ERROR = 1010422;


    /**
     * Despite its name, errorMessage is a numeric code and not text; it is turned into a message
     * first, so the same number always produces the same wording.
     */
    public static void showErrorToast(Activity activity, int errorMessage) {
        String message = getErrorMessage(errorMessage);
        if (activity != null) {
            // Using the Application rather than the Activity as the toast context keeps the toast
            // from holding a reference to the Activity. Toast.makeText needs a thread with a
            // Looper, so calling this from a background thread throws.
            Toast.makeText(activity.getApplication(), message, Toast.LENGTH_LONG).show();
        } else {
            // With a null activity the toast still appears, through the application singleton's
            // getInstance.
            Toast.makeText(ChipKApplication.getInstance(), message, Toast.LENGTH_LONG).show();
        }
        // Logging is tied to a non-null activity, so the fallback branch above shows the toast but
        // never reaches logErrorEvent.
        if (activity != null) {
            // Receives the raw int code, not the formatted message.
            FlurryModule.logErrorEvent(errorMessage);
        }
    }

    /**
     * Shows caller-supplied text as it is, with no code lookup and no logging; the context choice
     * is the same as in the int overload.
     */
    public static void showErrorToast(Activity activity, String message) {
        if (activity != null) {
            Toast.makeText(activity.getApplication(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ChipKApplication.getInstance(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps a code to one of seven message templates and puts the decimal code into it. Any value
     * with no case, including zero and negative numbers, reaches the default branch, so the method
     * never returns null.
     */
    private static String getErrorMessage(int errorMessage) {
        String message;
        // Stacked case labels fall through to the one assignment that ends each group, so moving a
        // code between groups means moving only its case line.
        switch (errorMessage) {
            //market
            case 1010023:
            case 1010024:
            case 1010025:
            case 1010026:
            case 1010027:
            case 1010028:
            case 1010029:
            case 1010030:
            case 1010031:
            case 1010083:
            case 1010084:
            case 1010085:
            case 1010089:
            case 1010090:
            case 1010091:
                // For example, 1010024 formats to "權限發生異常，請與客服聯繫。(錯誤碼：1010024)": %s takes the
                // boxed Integer and prints it as plain digits with no grouping.
                message = String.format("權限發生異常，請與客服聯繫。(錯誤碼：%s)", errorMessage);
                break;
            case 1010046:
            case 1010047:
            case 1010048:
            case 1010118:
            case 1010119:
            case 1010120:
            case 1010121:
            case 1010122:
            case 1010123:
            case 1010127:
            case 1010128:
            case 1010129:
            case 1010137:
            case 1010138:
            case 1010268:
            case 1010269:
            case 1010270:
            case 1010271:
            case 1010272:
            case 1010273:
            case 1010274:
            case 1010275:
            case 1010276:
            case 1010277:
            case 1010278:
            case 1010298:
            case 1010299:
            case 1010300:
            case 1010340:
            case 1010341:
            case 1010342:
            case 1010343:
            case 1010344:
            case 1010346:
            case 1010347:
            case 1010348:
            case 1010349:
            case 1010396:
            case 1010397:
                // This data-read group mixes many features (stock pager, charts, ocean news,
                // purchase history and more) because only the code value decides the group.
                message = String.format("資料讀取失敗，請確認網路狀況，並於20分鐘後再重新使用。(錯誤碼：%s)", errorMessage);
                break;
            case 1010053:
            case 1010054:
            case 1010055:
            case 1010056:
            case 1010057:
            case 1010058:
            case 1010059:
            case 1010066:
            case 1010067:
            case 1010068:
            case 1010069:
            case 1010070:
            case 1010071:
            case 1010073:
            case 1010074:
            case 1010076:
            case 1010103:
            case 1010104:
            case 1010105:
            case 1010380:
            case 1010381:
            case 1010382:
            case 1010383:
            case 1010384:
            case 1010385:
                // This is the stock-data text, the same wording as ERROR_HINT, but with the code
                // in parentheses after it.
                message = String.format("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用。(錯誤碼：%s)", errorMessage);
                break;
            //chat room
            case 1010140:
            case 1010141:
            case 1010142:
            case 1010143:
            case 1010144:
            case 1010145:
            case 1010146:
            case 1010147:
            case 1010148:
            case 1010149:
            case 1010150:
            case 1010151:
            case 1010152:
            case 1010153:
            case 1010154:
            case 1010155:
            case 1010156:
            case 1010157:
            case 1010158:
            case 1010159:
            case 1010160:
            case 1010163:
            case 1010164:
            case 1010165:
            case 1010166:
            case 1010167:
            case 1010168:
            case 1010169:
            case 1010170:
            case 1010171:
            case 1010172:
            case 1010173:
            case 1010174:
            case 1010175:
            case 1010176:
            case 1010177:
            case 1010178:
            case 1010179:
            case 1010180:
            case 1010185:
            case 1010186:
            case 1010187:
            case 1010188:
            case 1010192:
            case 1010193:
            case 1010194:
            case 1010195:
            case 1010196:
            case 1010197:
            case 1010198:
            case 1010199:
            case 1010200:
            case 1010201:
            case 1010202:
            case 1010203:
            case 1010204:
            case 1010205:
            case 1010206:
            case 1010207:
            case 1010208:
            case 1010209:
            case 1010210:
            case 1010211:
            case 1010212:
            case 1010213:
            case 1010214:
            case 1010215:
            case 1010216:
            case 1010217:
            case 1010218:
            case 1010219:
            case 1010220:
            case 1010221:
            case 1010222:
            case 1010226:
            case 1010227:
            case 1010228:
            case 1010233:
            case 1010234:
            case 1010235:
            case 1010333:
                // The chat-room message says "try again later" with no 20-minute figure, unlike
                // the data-read and index messages.
                message = String.format("聊天室服務發生問題，請確認網路狀況，並稍後再使用。(錯誤碼：%s)", errorMessage);
                break;
            //index
            case 1010240:
            case 1010241:
            case 1010242:
            case 1010243:
            case 1010244:
            case 1010245:
            case 1010246:
            case 1010247:
            case 1010251:
                // Shown for the market-index codes, which all sit between 1010240 and 1010251.
                message = String.format("大盤數據異常，請確認網路狀況，並於20分鐘後再重新使用。(錯誤碼：%s)", errorMessage);
                break;
            //media
            case 1010260:
            case 1010261:
            case 1010262:
            case 1010263:
            case 1010389:
            case 1010390:
            case 1010391:
            case 1010392:
            case 1010393:
            case 1010394:
                // The media-page message also has no fixed retry delay.
                message = String.format("影音頁面發生錯誤，請確認網路狀況，並稍後再使用。(錯誤碼：%s)", errorMessage);
                break;
            //article
            case 1010353:
            case 1010354:
            case 1010355:
            case 1010356:
            case 1010357:
            case 1010358:
            case 1010359:
            case 1010360:
            case 1010361:
            case 1010362:
            case 1010363:
            case 1010364:
            case 1010374:
            case 1010375:
            case 1010376:
            case 1010377:
            case 1010378:
            case 1010379:
                // The article template asks only for a network check.
                message = String.format("資料更新異常，請確認網路狀況。(錯誤碼：%s)", errorMessage);
                break;
            default:
                // The default has no parentheses and no full-width colon, so 1010236 becomes
                // "發生錯誤，錯誤碼1010236".
                message = String.format("發生錯誤，錯誤碼%s", errorMessage);
                break;
        }
        return message;
    }

    /**
     * The parameter works as an error code and not as an Android resource ID: 101 opens the
     * no-auth alert, 0 does nothing, and any other value goes through showErrorToast, so it is
     * mapped, shown and logged.
     */
    public static void handleTableRequestError(Activity activity, int errorMessageResourceId) {
        if (activity == null) {
            // A null activity ends the call before any toast or log, unlike showErrorToast, which
            // falls back to the application context.
            return;
        }
        // 101 is checked first and is not one of the 1010xxx codes, so it never reaches the toast
        // path.
        if (errorMessageResourceId == 101) {
            ActivityExtKt.showNoAuthAlert(activity);
        } else if (errorMessageResourceId != 0) {  //return 0 means handle already
            // activity is non-null here, so this call always logs the code as well.
            showErrorToast(activity, errorMessageResourceId);
        }
    }
}
