/*
 * Turns a list of Trader records into TraderData chart rows for one holding tier at a time, and
 * supplies the closing-price range and month labels for the chart. setTraderFrom must run first. A
 * getTraderNumList call then rebuilds the shared traderNumList from at most the first 61 records.
 * Later getMajorTraderNumList and getRetailTraderNumList calls swap the major or retail figures of
 * those same rows in place. Every getter returns that one mutable list, so a later rebuild also
 * empties rows a caller still holds. A count is written to the shared TRADER_DATA_NUM, and
 * getDateFormat uses it to size its labels.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import com.privovio.chipk.extension.toyyyyMMdd

class TradeDataList {
    /**
     * Source records, read by position. Row i of traderNumList always comes from traderList[i],
     * which the in-place getters rely on. Calling a getTraderNumList method before setTraderFrom
     * throws, because the lateinit property is still unset.
     */
    private lateinit var traderList: List<Trader>
    /**
     * One list is reused by every getter and cleared on each rebuild. It is never copied, so all
     * returned lists are this same object.
     */
    private val traderNumList = mutableListOf<TraderData>()

    /**
     * Stores the reference only, so traderNumList keeps its old rows until a getTraderNumList
     * method is called again.
     */
    fun setTraderFrom(traderList: List<Trader>) {
        this.traderList = traderList
    }

    /**
     * Builds rows from the 400-tier fields: date as a yyyyMMdd string, major holding rate, its
     * change from the next record, retail rate, employee rate and closing price. The 600, 800 and
     * 1000 variants differ only in which tier fields they read.
     */
    fun getTraderNumList400(): List<TraderData> {
        traderNumList.clear()
        // Visits indexes 0 to 61, which is 62 records at most. The loop stops at the first index
        // past the end of traderList.
        for (count in 0..61) {
            if (count < traderList.size) {
                val date = traderList[count].date.timeInMillis.toyyyyMMdd()
                val majorTraderHoldingRate400 = traderList[count].majorTraderHoldingRate400
                // Uses traderList rather than the rows. Even the last kept row, index 60, is
                // compared against traderList[61] when that record exists.
                val traderChangeRate400 = calculateTraderChangeRate(
                    traderList = traderList,
                    index = count,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum
                )
                val retailTraderHoldingRate400 = traderList[count].retailTraderHoldingRate400
                val employeeHoldingRate = traderList[count].employeeHoldingRate
                val closingPrice = traderList[count].closingPrice
                traderNumList.add(
                    TraderData(
                        date,
                        majorTraderHoldingRate400,
                        traderChangeRate400,
                        retailTraderHoldingRate400,
                        employeeHoldingRate,
                        closingPrice
                    )
                )
            } else {
                // Runs only when traderList has fewer than 62 records, so the count equals the
                // number of rows built. For example, 40 records give 40. With 62 or more records
                // this line never runs, and TRADER_DATA_NUM keeps its earlier value unless the cap
                // check below changes it.
                TRADER_DATA_NUM = traderList.size
                break
            }
        }
        // A full pass builds 62 rows. Row 61 is dropped, so at most 61 rows are returned.
        if (traderNumList.size == 62)
            traderNumList.removeAt(61)
        // Clamps the shared count to TRADER_MAX_DATA_NUM whenever the row count reaches that
        // limit.
        if (traderNumList.size >= TRADER_MAX_DATA_NUM)
            TRADER_DATA_NUM = TRADER_MAX_DATA_NUM
        return traderNumList
    }

    /**
     * Same steps as getTraderNumList400, using the 600-tier fields.
     */
    fun getTraderNumList600(): List<TraderData> {
        traderNumList.clear()
        for (count in 0..61) {
            if (count < traderList.size) {
                val date = traderList[count].date.timeInMillis.toyyyyMMdd()
                val majorTraderHoldingRate600 = traderList[count].majorTraderHoldingRate600
                val traderChangeRate600 = calculateTraderChangeRate(
                    traderList = traderList,
                    index = count,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600.majorTraderHoldingNum
                )
                val retailTraderHoldingRate600 = traderList[count].retailTraderHoldingRate600
                val employeeHoldingRate = traderList[count].employeeHoldingRate
                val closingPrice = traderList[count].closingPrice
                traderNumList.add(
                    TraderData(
                        date,
                        majorTraderHoldingRate600,
                        traderChangeRate600,
                        retailTraderHoldingRate600,
                        employeeHoldingRate,
                        closingPrice
                    )
                )
            } else {
                TRADER_DATA_NUM = traderList.size
                break
            }
        }
        if (traderNumList.size == 62)
            traderNumList.removeAt(61)
        if (traderNumList.size >= TRADER_MAX_DATA_NUM)
            TRADER_DATA_NUM = TRADER_MAX_DATA_NUM
        return traderNumList
    }

    /**
     * Same steps as getTraderNumList400, using the 800-tier fields.
     */
    fun getTraderNumList800(): List<TraderData> {
        traderNumList.clear()
        for (count in 0..61) {
            if (count < traderList.size) {
                val date = traderList[count].date.timeInMillis.toyyyyMMdd()
                val majorTraderHoldingRate800 = traderList[count].majorTraderHoldingRate800
                val traderChangeRate800 = calculateTraderChangeRate(
                    traderList = traderList,
                    index = count,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800.majorTraderHoldingNum
                )
                val retailTraderHoldingRate800 = traderList[count].retailTraderHoldingRate800
                val employeeHoldingRate = traderList[count].employeeHoldingRate
                val closingPrice = traderList[count].closingPrice
                traderNumList.add(
                    TraderData(
                        date,
                        majorTraderHoldingRate800,
                        traderChangeRate800,
                        retailTraderHoldingRate800,
                        employeeHoldingRate,
                        closingPrice
                    )
                )
            } else {
                TRADER_DATA_NUM = traderList.size
                break
            }
        }
        if (traderNumList.size == 62)
            traderNumList.removeAt(61)
        if (traderNumList.size >= TRADER_MAX_DATA_NUM)
            TRADER_DATA_NUM = TRADER_MAX_DATA_NUM
        return traderNumList
    }

    /**
     * Same steps as getTraderNumList400, using the 1000-tier fields.
     */
    fun getTraderNumList1000(): List<TraderData> {
        traderNumList.clear()
        for (count in 0..61) {
            if (count < traderList.size) {
                val date = traderList[count].date.timeInMillis.toyyyyMMdd()
                val majorTraderHoldingRate1000 = traderList[count].majorTraderHoldingRate1000
                val traderChangeRate1000 = calculateTraderChangeRate(
                    traderList = traderList,
                    index = count,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000.majorTraderHoldingNum
                )
                val retailTraderHoldingRate1000 = traderList[count].retailTraderHoldingRate1000
                val employeeHoldingRate = traderList[count].employeeHoldingRate
                val closingPrice = traderList[count].closingPrice
                traderNumList.add(
                    TraderData(
                        date,
                        majorTraderHoldingRate1000,
                        traderChangeRate1000,
                        retailTraderHoldingRate1000,
                        employeeHoldingRate,
                        closingPrice
                    )
                )
            } else {
                TRADER_DATA_NUM = traderList.size
                break
            }
        }
        if (traderNumList.size == 62)
            traderNumList.removeAt(61)
        if (traderNumList.size >= TRADER_MAX_DATA_NUM)
            TRADER_DATA_NUM = TRADER_MAX_DATA_NUM
        return traderNumList
    }

    /**
     * Overwrites only the major holding rate and major change rate of the existing rows, using the
     * 400 tier. Call it after a getTraderNumList method. On an empty traderNumList it changes
     * nothing and never reads traderList. The 600, 800 and 1000 versions differ only in the tier.
     */
    fun getMajorTraderNumList400(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].majorTraderHoldingRate =
            traderList[index].majorTraderHoldingRate400
            traderNumList[index].majorTraderChangeRate =
                calculateTraderChangeRate(
                    traderList = traderList,
                    index = index,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum
                )
        }
        return traderNumList
    }

    fun getMajorTraderNumList600(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].majorTraderHoldingRate =
            traderList[index].majorTraderHoldingRate600
            traderNumList[index].majorTraderChangeRate =
                calculateTraderChangeRate(
                    traderList = traderList,
                    index = index,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600.majorTraderHoldingNum
                )
        }
        return traderNumList
    }

    fun getMajorTraderNumList800(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].majorTraderHoldingRate =
            traderList[index].majorTraderHoldingRate800
            traderNumList[index].majorTraderChangeRate =
                calculateTraderChangeRate(
                    traderList = traderList,
                    index = index,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800.majorTraderHoldingNum
                )
        }
        return traderNumList
    }

    fun getMajorTraderNumList1000(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].majorTraderHoldingRate =
            traderList[index].majorTraderHoldingRate1000
            traderNumList[index].majorTraderChangeRate =
                calculateTraderChangeRate(
                    traderList = traderList,
                    index = index,
                    traderHoldingNum = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000.majorTraderHoldingNum
                )
        }
        return traderNumList
    }

    /**
     * Overwrites only retailTraderHoldingRate of each existing row, using the 100 tier. The 200,
     * 400 and 600 versions differ only in the field they read. The other columns keep whatever
     * tier built them.
     */
    fun getRetailTraderNumList100(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].retailTraderHoldingRate =
            traderList[index].retailTraderHoldingRate100
        }
        return traderNumList
    }

    fun getRetailTraderNumList200(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].retailTraderHoldingRate =
            traderList[index].retailTraderHoldingRate200
        }
        return traderNumList
    }

    fun getRetailTraderNumList400(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].retailTraderHoldingRate =
            traderList[index].retailTraderHoldingRate400
        }
        return traderNumList
    }

    fun getRetailTraderNumList600(): List<TraderData> {
        for (index in 0 until traderNumList.size) {
            traderNumList[index].retailTraderHoldingRate =
            traderList[index].retailTraderHoldingRate600
        }
        return traderNumList
    }

    /**
     * Returns true before any getTraderNumList call, and also after one that ran on an empty
     * traderList.
     */
    fun isCurrentChartDataEmpty(): Boolean {
        return traderNumList.isEmpty()
    }

    /**
     * Gives the major holding rate at index minus the rate at index + 1 for the tier passed in.
     * For example, 35.5 at index 0 and 34.0 at index 1 give 1.5, up to floating-point rounding.
     * The parameter shadows the field of the same name.
     */
    private fun calculateTraderChangeRate(
        traderList: List<Trader>,
        index: Int,
        traderHoldingNum: Int
    ): Double {
        // The last record has no following record to compare with, so it gets 0.0. This check also
        // keeps index + 1 inside the list.
        if (index != traderList.size - 1) {
            return when (traderHoldingNum) {
                MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum -> {
                    traderList[index].majorTraderHoldingRate400 - traderList[index + 1].majorTraderHoldingRate400
                }
                MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600.majorTraderHoldingNum -> {
                    traderList[index].majorTraderHoldingRate600 - traderList[index + 1].majorTraderHoldingRate600
                }
                MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800.majorTraderHoldingNum -> {
                    traderList[index].majorTraderHoldingRate800 - traderList[index + 1].majorTraderHoldingRate800
                }
                MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000.majorTraderHoldingNum -> {
                    traderList[index].majorTraderHoldingRate1000 - traderList[index + 1].majorTraderHoldingRate1000
                }
                else -> {
                    // Any tier value other than the four listed yields 0.0 instead of failing.
                    0.0
                }
            }
        }
        return 0.0
    }

    /**
     * Together with getClosingPriceMax, an empty row list yields the range 0.0 to 100.0 rather
     * than two equal bounds.
     */
    fun getClosingPriceMin(): Double {
        return traderNumList.map {
            it.closingPrice
        }.minOrNull() ?: 0.0 // 沒有找到回傳 0.0
    }

    fun getClosingPriceMax(): Double {
        return traderNumList.map {
            it.closingPrice
        }.maxOrNull() ?: 100.0 // 沒有找到回傳 100
    }

    /**
     * Builds one month label per row, in reverse row order. The early return leaves the function
     * with an empty list, because also is inline.
     */
    fun getDateFormat(): List<String> = mutableListOf<String>().also { list ->
        if (traderNumList.isEmpty()) return list

        var count = 0
        // The date must be in yyyyMMdd form, and characters 4 to 6 are the month.
        list.add(traderNumList[0].date.substring(4, 6))
        // Runs for TRADER_DATA_NUM − 1 steps after the first label, so the output has
        // TRADER_DATA_NUM entries when that count is at least 1. The count comes from the last
        // getTraderNumList call, not from traderNumList.size.
        for (i in 1 until TRADER_DATA_NUM) {
            // count goes up only when the month changes, because && skips ++count otherwise. Only
            // every third change gets a label. For example, months 05,05,04,04,03,02,01 give
            // labels "05","","","","","02","". Changes happen at i = 2, 4, 5 and 6, and only the
            // third one, at i = 5, is shown.
            if (traderNumList[i].date.substring(4, 6) != traderNumList[i - 1].date.substring(4, 6) && ++count % 3 == 0) {
                list.add(traderNumList[i].date.substring(4, 6))
            } else {
                list.add("")
            }
        }
        // Reverses the labels so their order runs opposite to traderNumList. The label of row 0
        // ends up last.
        list.reverse()
    }
}
