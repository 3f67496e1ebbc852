/*
 * Palette of ARGB color ints, each parsed once when the class initializes. ChartMethod reads
 * UNTITLED_TEXT, POP_UP_BACKGROUND, PRICE_GO_UP and PRICE_GO_DOWN. Most fields are public static
 * but not final, so any code can reassign one and every later reader picks up the new value; the
 * final ones cannot change. Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
 * IllegalArgumentException on anything else, which here would fail class initialization.
 */
package module.chipk;

import android.graphics.Color;

/**
 * 此類別為字元和文字顏色 ex: 
 * UNTITLED_TEXT->小字
 *
 */

public class ColorCollection {


    /**
     * ChartMethod uses this for month labels and their lines, limit lines and the middle price
     * line label.
     */
    public static int UNTITLED_TEXT = Color.parseColor("#999999"); //小字

    /**
     * ChartMethod uses this as the line color of the background fill set.
     */
    public static int POP_UP_BACKGROUND = Color.parseColor("#292929");
    /**
     * This is the rising color: ChartMethod uses it for high limit lines and for prices above the
     * reference price. PRICE_GO_DOWN below is its falling counterpart.
     */
    public static int PRICE_GO_UP = Color.parseColor("#ea272d");
    public static int PRICE_GO_DOWN = Color.parseColor("#39b54a");
    /**
     * PRICE_MAINTAIN and PRICE_MAINTAIN_WHITE are final, unlike the fields around them, so they
     * keep these values.
     */
    public final static int PRICE_MAINTAIN = Color.parseColor("#cacaca");
    public final static int PRICE_MAINTAIN_WHITE = Color.parseColor("#ffffff");

    public static int REALTIME_FLASH_FIRST_STEP = Color.parseColor("#444444");
    public static int REALTIME_FLASH_SECOND_STEP = Color.parseColor("#222222");

    public static int BLUE_GREEN_LINE = Color.parseColor("#39C3B5");
    public static int PINK_LINE = Color.parseColor("#FFA6AD");

    public static int FOREIGN_EXCHANGE_CHART_BACKGROUND = Color.parseColor("#252525");

    public static int BUY_SELL_TAB_SELECTED = Color.parseColor("#757575");	//價量、即時成交的選定背景
    /**
     * Uses the platform's white constant instead of a parsed string.
     */
    public static int BUY_SELL_TAB_SELECTED_TEXT = Color.WHITE;				//價量、即時成交的選定文字顏色
    public static int BUY_SELL_TAB_UNSELECTED = Color.parseColor("#333333");//價量、即時成交的沒被選定的背景
    public static int BUY_SELL_TAB_UNSELECTED_TEXT = Color.parseColor("#939393");//價量、即時成交的沒被選定的文字顏色

    public static int UNSELECTED_TOOL_BUTTON = Color.parseColor("#0d0d0d");
    public static int SELECTED_TOOL_BUTTON = Color.parseColor("#444444");
    public static int SELECTED_ACTIONBAR_BUTTON = Color.parseColor("#5f5f5f");
    public static int UNSELECTED_ACTIONBAR_BUTTON = Color.parseColor("#292929");
    /**
     * Eight-digit form, in which the first two hex digits are alpha, followed by red, green and
     * blue.
     */
    public static int UNSELECTED_BUTTON = Color.parseColor("#ff333333");


    // 文章排行榜的底色
    public static int OCEAN_ARTICLE_RANK_LOW_FEATURED = Color.parseColor("#626262");	//解鎖一次文章
    /**
     * The rank colors step up with the number of unlocks noted beside each, from one to five.
     */
    public static int OCEAN_ARTICLE_RANK_MID_LOW_FEATURED = Color.parseColor("#8b8100");//解鎖兩次文章
    public static int OCEAN_ARTICLE_RANK_MID_FEATURED = Color.parseColor("#dba300");	//解鎖三次文章
    public static int OCEAN_ARTICLE_RANK_MID_HIGH_FEATURED = Color.parseColor("#e66001");//解鎖四次文章
    /**
     * Written as an ARGB int literal rather than parsed from a string, giving the same kind of
     * value as parseColor.
     */
    public static int OCEAN_ARTICLE_RANK_HOT = 0xFFFF0000;								//解鎖五次文章


    public static int CHAT_MANAGER = Color.parseColor("#FFF69F");							// 留言版主
    public static int CHAT_COPY_BUTTON = Color.parseColor("#CC000000");
    /**
     * CHAT_ROOM_LIST_TAB_SELECTED and CHAT_ROOM_LIST_TAB_UNSELECTED start with the same value but
     * are separate fields, so reassigning one leaves the other unchanged.
     */
    public static int CHAT_ROOM_LIST_TAB_SELECTED = Color.parseColor("#666666");

    public static int SEND_MESSAGE_HAS_TEXT = Color.parseColor("#FF7B00");					// 有留言
    public static int SEND_MESSAGE_HAS_TEXT_MANAGER = Color.parseColor("#FFFBD5");			// 有留言，版主
    public static int SEND_MESSAGE_NO_TEXT = Color.parseColor("#CCCCCC");
    public static int MESSAGE_SHARE_ROOM_BUTTON = Color.parseColor("#2EA7EC");
    public static int MESSAGE_SHARE_ROOM_BUTTON_TEXT = Color.parseColor("#FFFFFF");
    public static int MESSAGE_PRIVATE_SHARE_ROOM_BUTTON = Color.parseColor("#FFFBD5");
    public static int MESSAGE_PRIVATE_SHARE_ROOM_BUTTON_TEXT = Color.parseColor("#666666");

    public static int STICKER_FOLDER_SELECTED = Color.parseColor("#2c2c2c");

    public static int TEXT_HYPER_LINK = Color.parseColor("#3399FF");

    public static int CHAT_ROOM_LIST_TAB_UNSELECTED = Color.parseColor("#666666");
    //宮廟挑選條件Title
    public static int CHIPK_PICK_CONDITION_ITEM_TITLE = Color.parseColor("#ffbd3b");
    //每日簽到頁面點選後顏色
    public static int DAILY_AUTO_REPLY_BUTTON_CLICK_TEXT_COLOR = Color.parseColor("#9b9b9b");
    //貼文內文看到消息已按讚
    public static int HAS_CLICK_LIKE_TEXT_COLOR = Color.parseColor("#be933e");
    //貼文內文看到消息未按讚
    public static int HAS_NOT_CLICK_LIKE_TEXT_COLOR = Color.parseColor("#6b6b6b");
    //新聞item已讀
    public static int NEWS_ITEM_HAS_READ_TEXT_COLOR = Color.parseColor("#808080");
    //新聞item來源是本站未讀
    public static int NEWS_ITEM_FROM_CM_NOT_READ_TEXT_COLOR = Color.parseColor("#e3cba6");
    //新聞item來源是本站已讀
    public static int NEWS_ITEM_FROM_CM_HAS_READ_TEXT_COLOR = Color.parseColor("#7c705f");
    //新聞愛心icon clickState Selected
    public static int NEWS_LIKE_IMAGE_COLOR_FILTER = Color.parseColor("#ff7b00");

    //愛心動畫的愛心顏色陣列
    public static int LIKE_ANIM_COLOR_ONE = Color.parseColor("#FF6F80");
    /**
     * These are six separate fields and no array is built here, so nothing in this class fixes an
     * order among them beyond their names.
     */
    public static int LIKE_ANIM_COLOR_TWO = Color.parseColor("#FFB068");
    public static int LIKE_ANIM_COLOR_THREE = Color.parseColor("#FFF578");
    public static int LIKE_ANIM_COLOR_FOUR = Color.parseColor("#92FD74");
    public static int LIKE_ANIM_COLOR_FIVE = Color.parseColor("#8EFAFF");
    public static int LIKE_ANIM_COLOR_SIX = Color.parseColor("#B1A1FF");

    //影視多媒體標籤底色
    public static int MEDIA_TAG_BACKGROUND_COLOR = Color.parseColor("#6c363c");
    //影視多媒體付費影片播放按鈕顏色
    public static int PAID_MEDIA_PLAY_BUTTON_COLOR = Color.parseColor("#838383");
    //影視多媒體付費xxx元
    public static int PAID_MEDIA_ITEM_VIEW_PRICE_COLOR = Color.parseColor("#ffd98a");
    //付費影片-起始播放文字顏色
    public static int BOUGHT_ITEM_VIEW_BEGIN_TEXT_COLOR = Color.parseColor("#ee223b");
    //接片詳情頁提示遮罩
    public static int MEDIA_DETAIL_VIEW_BACKGROUND_COLOR = Color.parseColor("#d0d0d0");
    //倒數時間文字顏色
    public static int COUNT_DOWN_TIME_TEXT_COLOR = Color.parseColor("#b1b1b1");
    //新聞頁返回前一頁非可點狀態顏色
    public static int NEWS_BACK_FRONT_BUTTON_NOT_ENABLED_COLOR = Color.parseColor("#4d4d4d");
    //論壇發送按鈕有文字顏色
    public static int FORUM_HAS_TEXT_SEND_BUTTON = Color.parseColor("#ffde6c00");

    //週職位名稱標籤
    public static int DATA_WHITE = Color.parseColor("#cacaca");

    /**
     * From here on the fields are static final, but as parseColor results they are not
     * compile-time constants, so other classes read them at run time instead of inlining them.
     */
    public final static int CHART_AXIS_BORDER = Color.parseColor("#484848");
    public final static int CHART_HIGHTER = Color.parseColor("#989898");
    public final static int INVESTOR_BUY_MORE = Color.parseColor("#ae191e");
    public final static int INVESTOR_BUY_LESS = Color.parseColor("#d94246");
    public final static int INVESTOR_SELL_MORE = Color.parseColor("#035b11");
    public final static int INVESTOR_SELL_LESS = Color.parseColor("#037c27");
    public final static int GROUP_PRICE_CHART_BID_HIGHLIGHT = Color.parseColor("#1f5c5a");
    public final static int GROUP_PRICE_CHART_ASK_HIGHLIGHT = Color.parseColor("#992529");

    public final static int AVERAGE_LINE = Color.parseColor("#c7c7c7");
    public final static int LIMIT_LINE = Color.parseColor("#333333");

    public final static int VOLUME_CHART_BAR_DATA = Color.parseColor("#3494d7");

    public final static int X_AXIS_TEXT = Color.parseColor("#bababa");
    /**
     * An eight-digit value, so this line color carries its own alpha.
     */
    public final static int TABLE_STOCK_PRICE_LINE = Color.parseColor("#73FFFFFF");
    public final static int TABLE_CHART_HIGHLIGHTER= Color.parseColor("#FFFFFF");

    public final static int INVESTOR_INDIVIDUAL_BAR = Color.parseColor("#ff9023");
}
