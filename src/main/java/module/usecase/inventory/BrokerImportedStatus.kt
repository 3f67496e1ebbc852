/*
 * Holds one broker's inventory import state and converts it to InventoryDiff records keyed by
 * broker id. toInventoryMap chooses which brokers go into the map from the last seen broker name
 * stored in shared preferences. resetImportedStatus clears everything except the id and name.
 */
package module.usecase.inventory

import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.response.InventoryInfo
import module.SharedPreferencesManager

/**成功匯入庫存的券商
 * @param brokerId 券商Id
 * @param brokerName 券商名稱
 * @param inventories 匯入的庫存清單
 * @param account 使用者帳號
 * @param password 使用者密碼
 * @param importTime 匯入時間
 * @param importStatus 匯入狀態
 *                     - true 成功
 *                     - false 失敗
 */
data class BrokerImportedStatus(
    val brokerId:String = String.Empty,
    var brokerName:String = String.Empty,
    var inventories: List<InventoryInfo.Inventory>?=null,
    var account:String = String.Empty,
    var password:String = String.Empty,
    var importTime:Long = -1,
    var importStatus:Boolean = false
){
    companion object{
        //有上次瀏覽的券商時只取該券商, 否則取所有匯入成功的券商
        fun toInventoryMap(brokerImportedStatuses: List<BrokerImportedStatus>):HashMap<String,InventoryDiff>{
            val lastSeenBrokerName = SharedPreferencesManager.getInstance()
                .lastSeenBrokerName
            // With no stored name, every broker whose importStatus is true is added, and a later
            // entry with the same brokerId overwrites an earlier one.
            return if(lastSeenBrokerName.isNullOrEmpty()) {
                hashMapOf<String, InventoryDiff>()
                    .apply {
                        brokerImportedStatuses.filter {
                            it.importStatus
                        }
                            .map {
                                it.toInventoryDiff()
                            }
                            .forEach {
                                this[it.toKey()] = it
                            }
                    }
            }
            else{
                hashMapOf<String, InventoryDiff>()
                    .apply {
                        // Only the first broker whose name equals the stored name is added,
                        // whatever its importStatus; no match gives an empty map.
                        brokerImportedStatuses.firstOrNull {
                            it.brokerName == lastSeenBrokerName
                        }
                            ?.let {
                                this[it.toKey()] = it.toInventoryDiff()
                            }
                    }
            }
        }
    }

    /**
     * 寫入資料庫的key
     */
    fun toKey() = brokerId

    /**重設匯券狀態*/
    fun resetImportedStatus(){
        inventories = null
        account = String.Empty
        password = String.Empty
        // -1 matches the constructor's default for importTime.
        importTime = -1
        importStatus = false
    }
    /**
     * Copies every field except importStatus into an InventoryDiff.
     */
    fun toInventoryDiff():InventoryDiff = InventoryDiff(
        brokerId = brokerId,
        brokerName = brokerName,
        inventories = inventories,
        account = account,
        password = password,
        importTime = importTime
    )
}
