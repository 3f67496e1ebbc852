/*
 * Maps a guid's last hex digit, 0 to 15, to a Group.
 */
package module.experiment

/**
 * 利用A/B分流此[Group]處理type
 */
interface GroupConverter {
    fun fromDecimal(decimal: Int) : Group
}
