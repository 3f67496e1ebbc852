/*
 * Holds a media tag's integer id and its name as a value.
 */
package module.repository.media

data class MediaTagData (
    val tagId: Int,
    val tagName: String
)
