/*
 * Maps the LIVE and VIDEO media kinds to the integer codes 3 and 1.
 */
package module.repository.media

enum class MediaType(val number: Int) {
    LIVE(3),
    VIDEO(1)
}
