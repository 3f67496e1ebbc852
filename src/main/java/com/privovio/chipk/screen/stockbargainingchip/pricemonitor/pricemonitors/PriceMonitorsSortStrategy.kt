/*
 * Orders price-monitor cells for display. Each sort mode is a singleton Comparator that also
 * carries its sort-button drawable, a hint string and the mode that follows it. Following `next`
 * leads from either Descend to its Ascend, from each Ascend to Default, and from Default back to
 * itself. Default orders by condition id alone, while every other mode breaks ties by stock id,
 * monitor price or notify flag in its own order.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import com.privovio.chipk.R

sealed class PriceMonitorsSortStrategy : Comparator<PriceMonitorCell> {
    abstract val sortDrawable: Int
    /**
     * The mode reached after this one; overrides narrow the type to the exact object they return.
     */
    abstract val next: PriceMonitorsSortStrategy
    abstract val sortHint: String

    /**
     * Fallback mode; its next is itself, so stepping on from Default stays on Default.
     */
    object Default : PriceMonitorsSortStrategy() {
        override val sortDrawable: Int
            get() = R.drawable.btn_sort_normal
        override val sortHint: String
            get() = ""
        override val next: Default
            get() = Default

        /**
         * Orders by conditionId descending: with o1 = 3 and o2 = 7 neither earlier branch matches,
         * so it returns 1 and 7 comes first.
         */
        override fun compare(o1: PriceMonitorCell, o2: PriceMonitorCell): Int {
            return when {
                o2.conditionId < o1.conditionId -> {
                    -1
                }
                o2.conditionId == o1.conditionId -> {
                    0
                }
                else -> {
                    1
                }
            }
        }
    }

    /**
     * Ordered by stockId; both directions break ties the same way, higher monitorPrice first, then
     * cells with isNeedNotify set ahead of those without.
     */
    sealed class StockId : PriceMonitorsSortStrategy() {
        object Ascend : StockId() {
            override val sortDrawable: Int
                get() = R.drawable.btn_sort_down
            override val sortHint: String
                get() = ""
            override val next: Default
                get() = Default

            override fun compare(o1: PriceMonitorCell, o2: PriceMonitorCell): Int {
                return when {
                    o1.stockId == o2.stockId -> {
                        when {
                            o1.monitorPrice == o2.monitorPrice -> {
                                // Arguments are swapped so a cell with notification on ranks
                                // before one with it off.
                                compareValues(
                                    if (o2.isNeedNotify) 1 else 0,
                                    if (o1.isNeedNotify) 1 else 0
                                )
                            }
                            else -> {
                                // The receiver is o2, which makes the price order descending
                                // within one stock.
                                o2.monitorPrice.compareTo(o1.monitorPrice)
                            }
                        }

                    }
                    else -> {
                        // Only this line differs from Descend, which flips the operands to put
                        // higher stock ids first.
                        o1.stockId.compareTo(o2.stockId)
                    }
                }
            }


        }

        object Descend : StockId() {
            override val sortDrawable: Int
                get() = R.drawable.btn_sort_up
            override val sortHint: String
                get() = ""
            override val next: Ascend
                get() = Ascend

            override fun compare(o1: PriceMonitorCell, o2: PriceMonitorCell): Int {
                return when {
                    o1.stockId == o2.stockId -> {
                        when {
                            o1.monitorPrice == o2.monitorPrice -> {
                                compareValues(
                                    if (o2.isNeedNotify) 1 else 0,
                                    if (o1.isNeedNotify) 1 else 0
                                )
                            }
                            else -> {
                                o2.monitorPrice.compareTo(o1.monitorPrice)
                            }
                        }

                    }
                    else -> {
                        o2.stockId.compareTo(o1.stockId)
                    }
                }
            }


        }
    }

    /**
     * Ordered by isNeedNotify first; within one flag value both directions put higher stockId
     * first, then higher monitorPrice for the same stock.
     */
    sealed class IsNeedNotify : PriceMonitorsSortStrategy() {
        object Ascend : IsNeedNotify() {
            override val sortDrawable: Int
                get() = R.drawable.btn_sort_down
            override val sortHint: String
                get() = ""
            override val next: Default
                get() = Default

            override fun compare(o1: PriceMonitorCell, o2: PriceMonitorCell): Int {
                return when {
                    // The tie-breaks ignore the direction chosen for the flag, so stock ids stay
                    // descending even in Ascend.
                    o1.isNeedNotify == o2.isNeedNotify -> {
                        when {
                            o1.stockId == o2.stockId -> {
                                o2.monitorPrice.compareTo(o1.monitorPrice)
                            }
                            else -> {
                                o2.stockId.compareTo(o1.stockId)
                            }
                        }
                    }
                    else -> {
                        // The flag is mapped to 0 or 1 in argument order, so cells with
                        // isNeedNotify false come first in Ascend.
                        compareValues(
                            if (o1.isNeedNotify) 1 else 0,
                            if (o2.isNeedNotify) 1 else 0
                        )
                    }
                }
            }


        }

        object Descend : IsNeedNotify() {
            override val sortDrawable: Int
                get() = R.drawable.btn_sort_up
            override val sortHint: String
                get() = ""
            override val next: Ascend
                get() = Ascend

            override fun compare(o1: PriceMonitorCell, o2: PriceMonitorCell): Int {
                return when {
                    o1.isNeedNotify == o2.isNeedNotify -> {
                        when {
                            o1.stockId == o2.stockId -> {
                                o2.monitorPrice.compareTo(o1.monitorPrice)
                            }
                            else -> {
                                o2.stockId.compareTo(o1.stockId)
                            }
                        }
                    }
                    else -> {
                        // Operands are reversed from Ascend, so cells with notification on lead.
                        compareValues(
                            if (o2.isNeedNotify) 1 else 0,
                            if (o1.isNeedNotify) 1 else 0
                        )
                    }
                }
            }


        }
    }
}
