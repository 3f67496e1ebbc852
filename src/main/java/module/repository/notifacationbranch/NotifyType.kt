/*
 * Maps each push category to the numeric id the backend uses as pushSettingId; the ids have gaps,
 * so matching must use settingId, never ordinal.
 */
package module.repository.notifacationbranch

/**
 * Description 推播設定對應之ID
 */
enum class NotifyType(val settingId: Int) {
    ARTICLE(settingId = 1),                   // 文章更新
    LIVE_BROADCAST(settingId = 2),            // 直播開始
    AFTER_CHIP(settingId = 3),                // 辨識結果
    FOLLOW_OBJECT(settingId = 4),             // 觀察庫存股股股價推播
    DAILY_HOT_STOCK(settingId = 5),           // 每日熱搜股
    DAILY_INVENTORY(settingId = 8),           // 庫存股每日推播
    LOGIN_REWARD(settingId = 11)              // 抽扭蛋
}
