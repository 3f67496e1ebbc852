/*
 * Defines how a user's bull and bear monitor settings load as one Single.
 */
package module.repository.realtimechipcondition.monitor

import com.privovio.chipk.internal.User
import io.reactivex.Single

interface RealtimeChipConditionMonitorRepository {
    /**
     * 讀取監控訊號.
     */
    fun getMonitorStates(user: User): Single<List<MonitorNotificationState>>
}
