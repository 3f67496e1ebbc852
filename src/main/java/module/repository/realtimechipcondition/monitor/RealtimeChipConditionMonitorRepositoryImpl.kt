/*
 * Fetches a user's pick-stock signal settings with the user's guid, auth token and app id. It then
 * maps the bull and bear conditions in the response into MonitorNotificationState values. The
 * emitted list always holds exactly two entries, Bull first and Bear second.
 */
package module.repository.realtimechipcondition.monitor

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.usercondition.pickstocksignal.PickStockSignalService
import com.privovio.mobilebackend.usercondition.pickstocksignal.model.SignalCondition
import io.reactivex.Single

class RealtimeChipConditionMonitorRepositoryImpl(
    private val pickStockSignalService: PickStockSignalService
) : RealtimeChipConditionMonitorRepository {

    override fun getMonitorStates(user: User): Single<List<MonitorNotificationState>> {
        return pickStockSignalService.pickStockSignalGet(
            user.guid,
            user.authToken,
            user.appId
        )
            .map { result ->
                listOf(
                    result.bull.toMonitorNotificationState(MonitorNotificationState.Type.Bull),
                    result.bear.toMonitorNotificationState(MonitorNotificationState.Type.Bear)
                )
            }
    }

    /**
     * isNeedPush becomes isEnable. The in-trade and after-trade signals are converted with toInt
     * into the realtime and chip conditions.
     */
    private fun SignalCondition.toMonitorNotificationState(type: MonitorNotificationState.Type): MonitorNotificationState {
        return MonitorNotificationState(
            type=type,
            isEnable = isNeedPush,
            realtimeCondition = inTradeSignal.toInt(),
            chipCondition = afterTradeSignal.toInt()
        )
    }
}
