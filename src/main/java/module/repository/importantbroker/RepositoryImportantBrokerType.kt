package module.repository.importantbroker

enum class RepositoryImportantBrokerType {
    /**
     * Fallback for any broker type label not listed below.
     */
    UNKNOWN, //未知類型預設值
    OFFICIAL_BROKER, //"官股券商"
    FOREIGN_BROKER, //"外資券商"
    LARGE_BROKER, //"大型券商"
    LARGE_BROKER_ECONOMIC, //"大型券商(經紀部)"
    MEDIUM_BROKER, //"中型券商"
    SMALL_BROKER //"小型券商"
}
