/*
 * Holds a channel's identity, description, image, activity counters, level and a followed flag.
 */
package module.usecase.channel

data class Channel(
   val channelId:Long,
   val channelName:String,
   val description:String,
   val image:String,
   val fansCount:Int,
   val likeCount:Int,
   val articleCount:Int,
   val isFollowed:Boolean,
   val attentionCount:Int,
   val answersCount:Int,
   val level:Int
)
