/*
 * Names the Firebase Remote Config parameters the app reads, and the four extension functions let
 * a FirebaseRemoteConfig be queried with an enum entry instead of a raw string. Each entry's key
 * string, not its Kotlin name, is what gets looked up, and several strings differ from their
 * names. An entry can therefore be renamed freely, but its string must keep matching the parameter
 * defined on the server. Two plain string constants at the end hold keys that are not enum
 * entries.
 */
package com.privovio.chipk.fcm

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * key is the exact parameter name passed to FirebaseRemoteConfig; the enum constant name is never
 * sent.
 */
enum class RemoteConfigKey(val key: String) {
    NotificationTitle("notificationTitle"),
    NotificationMessage("notificationMessage"),
    NotificationConfirm("notificationConfirm"),
    OfficialUpgradeSlogan("officialUpgradeSlogan"),

    TimeLimitEventStartTime("timeLimitEventStartTime"),// 活動開始的開關
    TimeLimitEventExpireTime("timeLimitEventExpireTime"),// 活動結束的開關


    /**
     * The key string differs from the constant name here, so search by the string when tracing
     * this parameter.
     */
    DataServiceDomain("chipKDataDomain"),
    RegisterFreeTrial7DayStart("registerFreeTrial7DayStart"),
    RegisterFreeTrial7DayEnd("registerFreeTrial7DayEnd"),

    YearEndVipActivityStart("yearEndVIPActivityStart"),
    YearEndVipActivityEnd("yearEndVIPActivityEnd"),

    //會員升級活動
    PurchaseFromOfficialPopUpWindowShow("purchasePopUpWindowShow"),//活動開關

    //notification V2
    NotificationV2Image("notificationV2Image"), //顯示的圖片
    NotificationV2Url("notificationV2Url"), //連結的URL

    RealtimeSelectStockCanUse("realTimeSelectStockCanUse"), //是否可使用

    RegisterGift7DayStart("registerGift7DayStart"),//網路券生效開始日
    RegisterGift7DayEnd("registerGift7DayEnd"),//網路券生效結束日

    /**
     * All three plan keys carry an android prefix that the constant names drop.
     */
    ONE_MONTH_PRODUCT_ID("androidOneMonthProductID"),//月方案ID
    HALF_YEAR_PRODUCT_ID("androidHalfYearProductID"),//半年方案ID
    ONE_YEAR_PRODUCT_ID("androidOneYearProductID"),//年方案ID

    PRODUCT_IMAGE("androidProductImage"),//活動推廣圖片

    //瞬時與盤ㄧ樣
    InstantTickFromWebsocket("instantTickFromWebsocket"),// 是否從 websocket 取即時成交價

    //農曆年活動
    NewYearActivityStart("newYearActivityStart"),
    NewYearActivityEnd("newYearActivityEnd"),

    MarqueeAnnouncement("marqueeAnnouncement"),

    //盤ㄧ樣的規則
    IMPORT_INVENTORY_AVAILABLE_HINT("importInventoryAvailableHint"),
    InstantTickSource("instantTickSource"),

    /**
     * The key appends a lower-case watchOnce directly after V2, unlike the NotificationV2 keys
     * above.
     */
    NotificationWatchOnce("notificationV2watchOnce"),

    //年終vip活動
    BonusBuyVIPActivityStart("bonusBuyVIPActivityStart"),
    BonusBuyVIPActivityEnd("bonusBuyVIPActivityEnd"),
    BonusBuyVIPActivityVersion("bonusBuyVIPActivityVersion"),
    BonusBuyVIPActivityImgUrlFold("bonusBuyVIPActivityImgUrlFold"),
    BonusBuyVIPActivityImgUrlSmall("bonusBuyVIPActivityImgUrlSmall"),
    BonusBuyVIPActivityImgUrlLarge("bonusBuyVIPActivityImgUrlLarge"),
    BonusBuyVIPActivityLink("bonusBuyVIPActivityLink"),

    //左下角年度推廣的活動
    LeftBottomDayActivityStart("LeftBottomDayActivityStart"),
    /**
     * These keys start with an upper-case letter, unlike most keys here, and must keep exactly
     * this spelling.
     */
    LeftBottomDayActivityEnd("LeftBottomDayActivityEnd"),
    LeftBottomDayActivityImgUrlSmall("LeftBottomDayActivityImgUrlSmall"),
    LeftBottomDayActivityImgUrlFold("LeftBottomDayActivityImgUrlFold"),

    //delink激活活動PDF
    LoginActivityPDFAddress("LoginActivityPDFAddress"),
    LoginActivityRouterLink("LoginActivityRouterLink"),

    //即時大盤圖表domain
    RealtimeChartImageDomain("realtimeChartImageDomain"),

    //到商店評價
    InviteStoreRating("inviteStoreRating"),

    //遊客模式圖片網址
    GuestRegistrationImageForum("guestRegistrationImageForum"),
    GuestRegistrationImageBroker("guestRegistrationImageBroker"),
    GuestRegistrationImageStock("guestRegistrationImageStock"),

    //新版引導
    NoviceIntroVersion("noviceIntroVersion"),

    //multi web socket
    WebSocketDomain("websocketDomainJWT"),

    //新手選股
    NoviceSelectStockType("noviceSelectStockType"),

    //log event type //thirdPartyLoggerSwitch
    LogEventType("thirdPartyLoggerSwitch"),

    //forumEmailWhitelist
    ForumEmailWhitelist("forumEmailWhitelist"),

    // RegularSignInABTest
    RegularSignInABTest("RegularSignInABTest"),

    //adMobIntervalABTest
    AdMobIntervalABTest("adMobIntervalABTest"),

    //連結分享
    ReferralRewardInformation("linksharing_text_url"),
    /**
     * Both referral keys use snake_case with a linksharing prefix rather than the names of their
     * constants.
     */
    ReferralRewardEventId("linksharing_eventID"),

    //虛擬券商的鎖股方式
    BrokerPickStockItemLockMode("selectStockLockStlyeABTest"),

    //虛擬券商提示用訊息
    BrokerAlertMessages("brokerAlertMessages"),

    //個股報告投票機制之版本
    ResearchReportVersion("researchReportVersion")
}

/**
 * The member getString takes a String, so an enum argument resolves to this extension, which
 * forwards the entry's key to the member; the three functions below do the same for other value
 * types.
 */
fun FirebaseRemoteConfig.getString(key: RemoteConfigKey): String {
    return getString(key.key)
}

fun FirebaseRemoteConfig.getBoolean(key: RemoteConfigKey): Boolean {
    return getBoolean(key.key)
}

fun FirebaseRemoteConfig.getDouble(key: RemoteConfigKey): Double {
    return getDouble(key.key)
}

fun FirebaseRemoteConfig.getLong(key: RemoteConfigKey): Long {
    return getLong(key.key)
}

/**
 * Whether the watchlist page shows its animated mouse hint.
 */
const val REMOTE_CONFIG_KEY_CUSTOM_GROUP_MOUSE = "customGroupMouse"

/**
 * Link of the watchlist's chip tutorial video; "1" hides the tutorial card.
 */
const val REMOTE_CONFIG_KEY_CUSTOM_GROUP_CHIP_TUTORIAL_VIDEO_LINK = "customGroupChipTutorialVideoLink"
