/*
 * Tells monthly bar types apart so their dates use month parsing.
 */
@file:JvmName("RepositoryKDataTypeKt")

package module.repository.kchart.maink

fun RepositoryKDataType.isMonth(): Boolean {
    return this == RepositoryKDataType.MONTH ||
            this == RepositoryKDataType.ORIGINAL_MONTH
}
