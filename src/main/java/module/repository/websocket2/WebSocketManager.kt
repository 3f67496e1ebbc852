/*
 * Exposes the inherited database and the per-class subscription configuration lookup to callers.
 * Both getters return null when there is no database or no configuration for that class.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.AdditionalInformationManager
import com.privovio.additionalinformation.model.local.CacheDatabase
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

abstract class WebSocketManager : AdditionalInformationManager() {
    fun getDataBase(): CacheDatabase? {
        return database
    }

    fun getConfiguration(kClass: KClass<*>): SubscriptionConfiguration? {
        return kClassToConfigurationMap[kClass]
    }
}
