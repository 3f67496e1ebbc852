/*
 * Keeps a live list of stock-picking signals from a WebSocket channel by folding each channel
 * event into the previous list on the computation scheduler. Output messages add converted entries
 * and re-sort the list by time. A CleanData message that reports success for this channel empties
 * the list. Any other event leaves the list unchanged.
 */
package module.repository.realtimechipcondition

import android.util.Log
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import module.repository.websocket2.ChipsKStockPicking
import module.repository.websocket2.WebSocketManager
import java.util.concurrent.TimeUnit

class RealtimeChipConditionRepositoryWebSocketImpl(
    private val manager: WebSocketManager
) : RealtimeChipConditionRepository {

    override fun getData(): Flowable<List<RealtimeChipConditionResponse>> {
        // Subscribes with no history parameters: the channel key pairs the ChipsKStockPicking
        // class with an empty array.
        return manager.getChannelEvent(ChipsKStockPicking::class to emptyArray<IHistoryParam>())
            .observeOn(Schedulers.computation())
            .scan(emptyList<RealtimeChipConditionResponse>()) { oldData: List<RealtimeChipConditionResponse>, event: ChannelEvent ->
                val result = when (event) {
                    is ChannelEvent.Message.Output -> {
                        getOutputResult(oldData, event)
                    }
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        getCleanDataResult(oldData, event)
                    }
                    else -> oldData
                }

                result
            }
            .distinctUntilChanged()
    }

    private fun getOutputResult(
        oldData: List<RealtimeChipConditionResponse>,
        event: ChannelEvent.Message.Output
    ): List<RealtimeChipConditionResponse> {
        // Items of any other type in the collection are skipped. If none remain, the old list is
        // returned as it is.
        val incomingData = event.collection.mapNotNull { it as? ChipsKStockPicking }
        Log.d("ChipsKStockPicking", "getOutputResult: $incomingData")
        return if (incomingData.isNotEmpty()) {
            // Incoming entries are appended to a copy and never merged by stockId, so a stock sent
            // twice appears twice. stockName is left empty here.
            val combineData = oldData.toMutableList().apply {
                incomingData.forEach { incoming ->
                    val response = RealtimeChipConditionResponse(
                        stockId = incoming.stockId,
                        stockName = "",
                        price = incoming.closePrice,
                        priceChangedPercentage = incoming.priceChanged,
                        timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(incoming.timeInMillis),
                        realtimeCondition = incoming.realtimeCondition,
                        chipCondition = incoming.chipCondition
                    )

                    add(response)
                }
            }
                .sortedBy { (_, _, _, _, timeInSeconds) -> timeInSeconds }

            combineData
        } else {
            oldData
        }
    }

    private fun getCleanDataResult(
        oldData: List<RealtimeChipConditionResponse>,
        event: ChannelEvent.Message.RealTime.CleanData
    ): List<RealtimeChipConditionResponse> {
        // Only a true entry for this class clears the list. A missing key or false keeps it.
        return if (event.dealResult[ChipsKStockPicking::class] == true) {
            emptyList()
        } else {
            oldData
        }
    }
}
