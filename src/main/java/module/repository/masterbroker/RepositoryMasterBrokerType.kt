package module.repository.masterbroker

/**
 * Lists the broker ranking categories. Each carries the dataId sent to the data service, which
 * also keys in-flight requests, while the constant's name keys the disk cache.
 */
enum class RepositoryMasterBrokerType(val dataId: Int) {

    DAY_TRADE_REWARD_KING(282),

    DAY_TRADE_WINNER(283),

    DAY_TRADE_FREAK(284),

    /** 隔日沖弄潮兒 */
    TOMORROW_TRADE_REWARD_KING(285),

    /** 隔日沖狙擊手 */
    TOMORROW_TRADE_WINNER(286),

    /** 隔日沖狂想曲 */
    TOMORROW_TRADE_FREAK(287),

    /** 短線弄潮兒 */
    SHORT_TRADE_REWARD_KING(288),

    /** 短線狙擊手 */
    SHORT_TRADE_WINNER(289),

    /** 短線狂想曲 */
    SHORT_TRADE_FREAK(290),

    /** 波段弄潮兒 */
    BAND_TRADE_REWARD_KING(291),

    /** 波段狙擊手 */
    BAND_TRADE_WINNER(292),

    /** 波段狂想曲 */
    BAND_TRADE_FREAK(293),

}
