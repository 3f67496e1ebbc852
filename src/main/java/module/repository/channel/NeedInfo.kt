package module.repository.channel

/**
 * The channel details a channel list request asks for, as the bit mask the service reads; All
 * sets every bit of a member channel's parts (image, level, article, like, fans and attention
 * counts, followed flag, register time: bits 0 to 7).
 */
enum class NeedInfo(val value: Int) {
    All((1 shl 8) - 1)
}
