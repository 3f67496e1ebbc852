/*
 * Builds the JSON request body for fetching more ticks after an update, anchored on the tick it
 * was created with. target and lastBase both come from that tick; get picks the starting serial
 * number by use case and serializes a SporadicStockTickRequestValue through the injected
 * JsonParser.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.remote.UpdateParam
import com.privovio.additionalinformation.model.remote.UpdateUseCase
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.mobilebackend.JsonParser
import org.koin.core.KoinComponent
import org.koin.core.get

class SporadicStockTickUpdateParamImpl(private val lastTick: SporadicStockTick) : UpdateParam,KoinComponent {

    override val target: String
        get() = lastTick.commKey

    override val lastBase: ChannelEvent.Message.Base
        get() = lastTick

    override fun get(useCase: UpdateUseCase): String {
        return when (useCase) {
            is UpdateUseCase.HistoryFromHead -> {
                get<JsonParser>().toJson(
                    SporadicStockTickRequestValue(
                        commKey = lastTick.commKey,
                        startSeqNo = lastTick.serialNumber,
                        requireQuantity =  useCase.nextCount
                    )
                )
            }
            is UpdateUseCase.HistoryFromMiddle -> {
                // Here the anchor is the use case's startBase, so both commKey and serial number
                // come from it rather than from lastTick; any other kind of startBase yields an
                // empty string instead of a request.
                when (val startBase = useCase.startBase) {
                    is SporadicStockTick -> {
                        get<JsonParser>().toJson(
                            SporadicStockTickRequestValue(
                                commKey = startBase.commKey,
                                startSeqNo = startBase.serialNumber,
                                requireQuantity = useCase.nextCount
                            )
                        )
                    }
                    else -> {
                        //startBase 不是 SporadicStockTick 時回傳空字串
                        ""
                    }
                }
            }
        }
    }
}
