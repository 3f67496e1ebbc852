/*
 * Splits users by the parity of the guid's last hex digit, so a guid ending in 'F' (15) gets
 * GROUP_A and one ending in '4' gets GROUP_B, after getGroup's empty and super-user checks.
 */
package module.experiment

object TestUtils {
    /**
     * eg. 偶數的項目B, 奇數的項目A
     */
    fun getFirstAddStockGroup(guid :String?): Group {
        return Group.getGroup(guid, object : GroupConverter {
            override fun fromDecimal(decimal: Int): Group {
                return if (decimal % 2 == 1) {
                    Group.GROUP_A
                } else {
                    Group.GROUP_B
                }
            }
        })
    }
}
