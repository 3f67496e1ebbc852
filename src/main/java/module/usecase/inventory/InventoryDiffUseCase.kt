/*
 * Builds a map of broker inventories to request, keyed by broker, and sets aside every broker that
 * has an alert message. It then streams repository signals for the remaining brokers and folds
 * each answer into the same map. The set-aside entries are merged back in, and results without an
 * exception are written back to the stored, encrypted inventory. The count and ignoreInventoryMap
 * values are created once per call and shared by the stream's lambdas, and disposeAll runs once
 * every requested broker has answered.
 */
package module.usecase.inventory

import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertException
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertMessageSource
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff
import com.privovio.mobilebackend.chipk.variable.inventory.http.signal.HttpMyErrorSignal
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.WsSignal
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.response.InventoryInfo
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.response.InventoryWebSocketResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.TimeUtils
import module.repository.inventory.AesEncryption
import module.repository.inventory.InventoryRepository

/**
 * Use case that fetches and stores the inventory of imported brokers.
 */
class InventoryDiffUseCase(val inventoryRepository: InventoryRepository,
                           val inventoryEncryption: InventoryEncryption,
                           val brokerAlertSource: BrokerAlertMessageSource) {
    /**
     * Get inventory brokerId with InventoryDiff.
     * if brokerId is empty "", it will call all broker inventory.
     * Brokers with an alert message are not requested and are returned with a BrokerAlertException.
     *
     * @param brokerId String
     * @param account String
     * @param password String
     * @return Single<HashMap<String, InventoryDiff>>
     */
    fun getInventoryDiff(brokerId: String = "",
                         account: String = "",
                         password: String = ""):
        Single<HashMap<String, InventoryDiff>> {
        // Counts the answers received, whether a message, an error message or an HTTP signal; the
        // reduce step compares it with the number of requested brokers.
        var count = 0
        // Holds the entries taken out because their broker has an alert message; they are returned
        // alone when nothing is left to request, otherwise merged into the result after reduce.
        val ignoreInventoryMap = HashMap<String, InventoryDiff>()
        return Single.fromCallable {
            // An empty brokerId means every stored broker is requested.
            if (brokerId != "") {
                // A broker not yet in the stored inventory falls back to a fresh
                // BrokerImportedStatus, which then gets the given id, account and password.
                val broker =
                    inventoryEncryption.getCurrentInventory()
                        .firstOrNull { broker ->
                            broker.brokerId == brokerId
                        } ?: BrokerImportedStatus()
                val inventoryDiff = broker.copy(brokerId = brokerId, account = account, password = password)
                hashMapOf(brokerId to inventoryDiff.toInventoryDiff())
            }
            else {
                BrokerImportedStatus.toInventoryMap(inventoryEncryption.getCurrentInventory())
            }
        }
            .flatMap { inventoryDiffMap ->
                // get ignore broker inventory
                inventoryDiffMap.toList().forEach { (key, value) ->
                    if (brokerAlertSource.getAlertMessage(value.brokerName).isNotEmpty()) {
                        // The loop walks a toList() snapshot, so removing from inventoryDiffMap
                        // here does not alter the collection being iterated; the removed entry is
                        // copied with a BrokerAlertException carrying the alert text.
                        val inventory =
                            inventoryDiffMap.remove(key)?.copy(exception = BrokerAlertException(
                                brokerAlertSource.getAlertMessage(value.brokerName))) ?: InventoryDiff()
                        ignoreInventoryMap[key] = inventory
                    }
                }
                // If every broker was set aside, no request is made at all.
                if (inventoryDiffMap.isEmpty()) {
                    Single.just(ignoreInventoryMap)
                } else {
                    // Only the four signal types below reach the map step; every other signal is
                    // dropped.
                    inventoryRepository.getSignal(inventoryDiffMap)
                        .filter {
                            when (it) {
                                is WsSignal.WsSignalOnAuthorize -> true
                                is WsSignal.WsSignalOnMessage -> true
                                is WsSignal.WsSignalOnErrorMessage -> true
                                is HttpMyErrorSignal.HttpInventorySignal -> true
                                else -> false
                            }
                        }
                        .map {
                            // Authorize signals produce a default InventoryDiff; any entry whose
                            // brokerId is empty is removed by the filter after this map.
                            when (it) {
                                is WsSignal.WsSignalOnAuthorize -> {
                                    //Not to do anything.
                                    InventoryDiff()
                                }
                                is WsSignal.WsSignalOnMessage -> {
                                    count++
                                    val inventoryWebSocketResponse =
                                        GlobalInstance.getJsonParser().fromJson<InventoryWebSocketResponse>(
                                            it.text, InventoryWebSocketResponse::class.java)
                                    // If decryption fails, the fallback text is handed to the
                                    // parser instead of inventory data; a parse failure is caught
                                    // by runCatching and stored as the broker's exception.
                                    val data = AesEncryption.instance.inventoryAesData.aesCipherModel
                                        .decrypt(inventoryWebSocketResponse.wsData ?: "")
                                        .run {
                                            this.getOrDefault("Decrypt fail.")
                                        }
                                    val parsedInventories = runCatching {
                                        GlobalInstance.getJsonParser().fromJson<InventoryInfo>(
                                            data, InventoryInfo::class.java).inventories
                                    }
                                    // apply changes the entry inside inventoryDiffMap itself,
                                    // which is also the reduce seed. A brokerId that was not
                                    // requested yields a new default InventoryDiff instead.
                                    val diff = inventoryDiffMap[inventoryWebSocketResponse.brokerId]?.apply {
                                        parsedInventories.onSuccess { parsed ->
                                            inventories = parsed
                                            // A successful parse stamps the import time and clears
                                            // any exception left from an earlier attempt.
                                            importTime = System.currentTimeMillis()
                                            exception = null
                                        }.onFailure { t ->
                                            exception = t
                                        }
                                    } ?: InventoryDiff()
                                    diff
                                }
                                is WsSignal.WsSignalOnErrorMessage -> {
                                    count++
                                    val inventoryWebSocketResponse =
                                        GlobalInstance.getJsonParser().fromJson<InventoryWebSocketResponse>(
                                            it.text, InventoryWebSocketResponse::class.java)
                                    // The throwable carried by the error signal becomes the
                                    // broker's exception, and its inventories are left as they
                                    // were.
                                    val diff = inventoryDiffMap[inventoryWebSocketResponse.brokerId]?.apply {
                                        exception = it.t
                                    } ?: InventoryDiff()
                                    diff
                                }
                                is HttpMyErrorSignal.HttpInventorySignal -> {
                                    // HTTP error signals already carry a complete InventoryDiff
                                    // for their broker.
                                    count++
                                    it.inventoryDiff
                                }
                                else -> InventoryDiff()
                            }
                        }
                        .filter { it.brokerId != "" }
                        .reduce(inventoryDiffMap) { t1, t2 ->
                            // Dispose the connections once every requested broker has answered.
                            if (count == inventoryDiffMap.size) {
                                // Example: with two requested brokers, the second answer makes
                                // count 2, which equals the map size, so the connections are
                                // closed before that answer is stored.
                                disposeAll()
                            }
                            // reduce is seeded with inventoryDiffMap, so the result is that same
                            // map with each answer stored under its toKey(); brokers that never
                            // answer keep their request entry.
                            t1[t2.toKey()] = t2
                            t1
                        }
                        .map {
                            // Puts the alert brokers back, so the caller sees every requested
                            // broker, including those that were skipped.
                            ignoreInventoryMap.forEach { (k, v) ->
                                it[k] = v
                            }
                            it
                        }
                        .observeOn(Schedulers.io())
                        .doOnSuccess {
                            // Runs on the io scheduler, and only entries without an exception are
                            // persisted.
                            val list = it.values.filter { inventory ->
                                inventory.exception == null
                            }
                            // When every broker failed or was skipped, the stored inventory is
                            // left untouched.
                            if (list.isEmpty()) {
                                //Not to do anything.
                                return@doOnSuccess
                            }
                            // Stored brokers are matched by brokerId; a result whose broker is not
                            // in the stored list is not added.
                            inventoryEncryption.getCurrentInventory().apply {
                                list.forEach { inventory ->
                                    this.firstOrNull { broker ->
                                        broker.brokerId == inventory.brokerId
                                    }?.let { existInventory ->
                                        existInventory.inventories =
                                            inventory.inventories
                                        existInventory.account =
                                            inventory.account
                                        existInventory.password =
                                            inventory.password
                                        existInventory.importTime =
                                            inventory.importTime
                                        // Marks the matched broker as imported.
                                        existInventory.importStatus = true
                                    }
                                }
                                // Store inventory.
                                inventoryEncryption.encryptAndStore(this.sortedByDescending {
                                    // The inventory is stored newest import first. The sync time
                                    // saved next is the earliest importTime among stored brokers,
                                    // ignoring entries still at -1.
                                    it.importTime
                                })

                                /**
                                 * Update inventory sync time.
                                 */
                                SharedPreferencesManager.getInstance().setInventorySyncTime(TimeUtils.getInventoryDateFormat(
                                    this.map { it.importTime }.filter { it != -1L }.min()))
                            }
                        }
                }
            }
    }

    /**
     * Closes the repository's connections; it is also called from the reduce step once all brokers
     * have answered.
     */
    fun disposeAll() {
        inventoryRepository.disposeAll()
    }
}
