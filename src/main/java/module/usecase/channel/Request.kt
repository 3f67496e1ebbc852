/*
 * Chooses whether fetchChannel builds a repository Following or Followed request for the channel
 * id.
 */
package module.usecase.channel

sealed class Request {
    data class Following(val channelId: Long) : Request()
    data class Followed(val channelId: Long) : Request()
}
