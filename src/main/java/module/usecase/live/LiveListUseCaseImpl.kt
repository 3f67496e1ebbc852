/*
 * Implements the live-room contract by passing calls to the repository: loaded room records are
 * copied field by field into LiveRoom values and ordered by start time, and marking a room read is
 * passed straight through.
 */
package module.usecase.live

import io.reactivex.Completable
import io.reactivex.Single
import module.repository.live.LiveListRepository

class LiveListUseCaseImpl(private val liveListRepository: LiveListRepository) :
    LiveListUseCase {
    override fun invoke(): Single<List<LiveRoom>> {
        // sortedBy is stable and ascending, so the earliest start comes first and rooms with equal
        // start times keep repository order; no scheduler is set here, so the mapping runs
        // wherever the repository's Single emits.
        return liveListRepository.getData()
            .map { list ->
                list.map { liveRoomData ->
                    LiveRoom(
                        id = liveRoomData.id,
                        title = liveRoomData.title,
                        subtitle = liveRoomData.subtitle,
                        createTime = liveRoomData.createTime,
                        description = liveRoomData.description,
                        host = liveRoomData.host,
                        startTime = liveRoomData.startTime,
                        endTime = liveRoomData.endTime,
                        url = liveRoomData.url,
                        viewCount = liveRoomData.viewCount,
                        thumbnailUrl = liveRoomData.thumbnailUrl,
                        roomStatus = liveRoomData.roomStatus,
                        hasAuth = liveRoomData.hasAuth,
                        imageUrl = liveRoomData.imageUrl,
                        isRead = liveRoomData.isRead
                    )
                }.sortedBy { liveRoom ->
                    liveRoom.startTime.timeInMillis
                }
            }
    }

    /**
     * Returns the repository's Completable unchanged, so its scheduler and errors reach the caller
     * as they are.
     */
    override fun readLiveRoom(id: Int): Completable {
       return liveListRepository.readLiveRoom(id)
    }
}
