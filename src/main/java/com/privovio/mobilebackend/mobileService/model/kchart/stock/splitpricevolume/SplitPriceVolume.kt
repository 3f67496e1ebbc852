/*
 * Holds one typed price-and-volume row for a date, with a check that all three fields are set.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume

data class SplitPriceVolume(
    val date: String? = null,
    val splitPrice: Double? = null,
    val splitVolume: Long? = null
){
    companion object {
        /**
         * 檢查 object: [SplitPriceVolume] 之 PropertiesValue 全部都有賦值。
         */
        fun propertiesAllNotNull(splitPriceVolume: SplitPriceVolume): Boolean{
            // False if any field is null, e.g. a row whose volume text was not a whole number.
            return splitPriceVolume.date != null &&
                    splitPriceVolume.splitPrice != null &&
                    splitPriceVolume.splitVolume != null
        }
    }
}
