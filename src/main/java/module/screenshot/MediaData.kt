/*
 * One MediaStore image row; zero id or blank name means no row.
 */
package module.screenshot

internal data class MediaData(
    val id: Long = 0,
    val fileName: String = "",
    val dateAdded: Long = 0L,
) {
    fun isNotEmpty(): Boolean {
        return this.id != 0L && this.fileName.isNotEmpty()
    }
}
