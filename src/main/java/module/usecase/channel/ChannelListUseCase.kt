package module.usecase.channel

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Channel lists arrive through the getChannel stream; loadMore, follow and unfollow only report
 * completion or failure.
 */
interface ChannelListUseCase {

   /**
    * 채널 리스트 가져오기
    */
   val channel: Flowable<List<Channel>>

   /**
    * 더 많은 채널 리스트 가져오기
    */
   fun loadMore(size: Int) : Completable

   /**
    * 채널 팔로우
    */
   fun followChannel(channelId:Long) : Completable

   /**
    * 채널 언팔로우
    */
   fun unfollowChannel(channelId: Long) : Completable


}
