/*
 * Turns a commKey into the request parameter for each Api kind: the plain commKey for normal
 * queries, target and websocket, and a JSON request body for history queries.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.mobilebackend.JsonParser
import org.koin.core.KoinComponent
import org.koin.core.get

class SporadicStockTickParamImpl(val commKey : String) : IHistoryParam, KoinComponent{
    override fun getParam(api: Api): String {
        return when (api) {
            is Api.OtherQuery.Normal -> commKey
            is Api.OtherQuery.History -> {
                // History paging starts from the serial number of lastBase when it is a
                // SporadicStockTick, otherwise from Int.MAX_VALUE, and asks for api.count items.
                get<JsonParser>().toJson(
                    SporadicStockTickRequestValue(
                        commKey = commKey,
                        startSeqNo = (api.lastBase as? SporadicStockTick)?.serialNumber ?: Int.MAX_VALUE,
                        requireQuantity =  api.count
                    )
                )
            }
            Api.Target-> commKey
            Api.WebSocket -> {
                commKey
            }
            Api.All,Api.Signal,Api.Multiple -> {
                throw IllegalArgumentException("Not use param.")
            }
        }
    }

    override val target: String
        get() = commKey
}
