/*
 * Models a live-stream list entry as one of two closed variants, free or paid, each with its own
 * fields plus an id and an integer currentState. The companion helper matches two entries by
 * variant and id only, so entries whose other fields differ still count as the same item.
 */
package module.usecase.media

import com.privovio.mobilebackend.cmtalk.variable.Enumeration
import java.math.BigDecimal
import java.util.Calendar
import module.repository.media.MediaTagData

sealed class UseCaseLiveListItem {
    data class FreeUseCaseLiveListData(
        val id: Long,
        val title: String,
        val subTitle: String,
        val url: String,
        val previewImageUrl: String,
        val viewCount: Int,
        val createTime: Calendar,
        val roomStatus: Enumeration.RoomStatus,
        val hasAuth: Boolean,
        val host: String,
        val noticeStartTime: Calendar,
        val noticeEndTime: Calendar,
        val currentState: Int
    ) : UseCaseLiveListItem()

    data class PaidUseCaseLiveListData(
        val id: Long,
        val price: BigDecimal,
        val previewImageUrl: String,
        val title: String,
        val hasAuth: Boolean,
        val startTime: Calendar,
        val endTime: Calendar,
        val authorName: String,
        val onlineCount: Int,
        val tagList: List<MediaTagData>,
        val currentState: Int
    ) : UseCaseLiveListItem()

    companion object {
        /**
         * 比較兩個item是否為同一類別且為同一個id.
         */
        fun areItemTheSame(itemOneUseCase: UseCaseLiveListItem, itemTwoUseCase: UseCaseLiveListItem): Boolean {
            // Checking the class first keeps the casts below from failing, so Free(id=5) against
            // Paid(id=5) gives false.
            val oldItemIsObjectClass = itemOneUseCase.javaClass == itemTwoUseCase.javaClass
            // The when must cover every sealed variant, so a new variant needs its own branch
            // here.
            return oldItemIsObjectClass && when (itemOneUseCase) {
                is FreeUseCaseLiveListData -> itemOneUseCase.id == (itemTwoUseCase as FreeUseCaseLiveListData).id
                is PaidUseCaseLiveListData -> itemOneUseCase.id == (itemTwoUseCase as PaidUseCaseLiveListData).id
            }
        }
    }
}
