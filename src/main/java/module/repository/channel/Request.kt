/*
 * Two request shapes for a channel's follow lists, each paged by fetch and skip counts.
 */
package module.repository.channel

sealed class Request {
    data class Following(val channelId: Long, val fetchCount: Int, val skipCount: Int) : Request()
    data class Followed(val channelId: Long, val fetchCount: Int, val skipCount: Int) : Request()
}
