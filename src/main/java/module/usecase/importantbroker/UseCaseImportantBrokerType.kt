package module.usecase.importantbroker

/**
 * Broker categories; comments give the display meaning.
 */
enum class UseCaseImportantBrokerType {
    UNKNOWN,
    OFFICIAL_BROKER, // 官股
    FOREIGN_BROKER, // 外資
    LARGE_BROKER, // 大戶
    LARGE_BROKER_ECONOMIC, //大戶+經濟學人
    MEDIUM_BROKER, // 中實戶
    SMALL_BROKER // 散戶
}
