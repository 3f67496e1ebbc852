@file:JvmName("GroupKt")

package module.experiment

/**
 * 判斷是否有相關權限
 *
 * @param groups the user's group
 */
fun Group.hasPermission(vararg groups: Group): Boolean {
    // True if any bit is shared, e.g. GROUP_A.hasPermission(GROUP_B, GROUP_A) is 1 and 1, which is
    // true. An empty argument list gives false.
    return groups.any {
        flag and it.flag != 0
    }
}
