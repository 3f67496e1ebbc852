/*
 * Maps numeric reward codes to reward kinds.
 */
package com.privovio.chipk.screen.loginreward.main.data

enum class RewardType(val type: Int) {
    TREASURE(1),
    VIDEO(2),
    P_COIN(3),
    ARTICLE(4),
    LINK(5);

    companion object {
        /**
         * Scans the constants for one whose code equals type; an unknown code such as 0 falls back
         * to P_COIN.
         */
        fun getType(type: Int): RewardType {
            values().forEachIndexed { index, rewardType ->
                if (rewardType.type == type) {
                    return values()[index]
                }
            }
            return P_COIN
        }
    }
}
