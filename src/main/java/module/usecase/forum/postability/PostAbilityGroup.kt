/*
 * Lists the user categories that decide posting rights; each carries canPost, and Timeout counts
 * as allowed while Guest and Default do not.
 */
package module.usecase.forum.postability

/**
 * 用於區別不同發文權限的使用者類型，以及該類型能否發文
 */
enum class PostAbilityGroup(val canPost: Boolean) {
    /**
     * 綁定手機
     */
    BindCellphone(true),

    /**
     * 白名單信箱
     */
    WhitelistEmail(true),

    /**
     * 發文白名單，或會員認證狀態非免費
     */
    ServiceWhitelist(true),

    /**
     * 訪客
     */
    Guest(false),

    /**
     * 預設會員
     */
    Default(false),

    /**
     * 逾時
     */
    Timeout(true),
    ;
}
