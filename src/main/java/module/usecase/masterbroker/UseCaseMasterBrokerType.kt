/*
 * Lists the twelve broker ranking categories: four trade kinds, each paired with three ranking
 * kinds.
 */
package module.usecase.masterbroker

enum class UseCaseMasterBrokerType {
    DAY_TRADE_REWARD_KING,
    DAY_TRADE_WINNER,
    DAY_TRADE_FREAK,
    TOMORROW_TRADE_REWARD_KING,
    TOMORROW_TRADE_WINNER,
    TOMORROW_TRADE_FREAK,
    SHORT_TRADE_REWARD_KING,
    SHORT_TRADE_WINNER,
    SHORT_TRADE_FREAK,
    BAND_TRADE_REWARD_KING,
    BAND_TRADE_WINNER,
    BAND_TRADE_FREAK
}
