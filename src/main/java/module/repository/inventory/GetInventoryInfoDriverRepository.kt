/*
 * Sends one encrypted inventory request per broker entry and turns every result into an
 * InventoryDiff stream. setRsaCipherModel has to run first, because every account, password, AES
 * key and AES IV is RSA-encrypted with the model it stores. A failed request does not end the
 * stream. Its throwable is stored on that entry's InventoryDiff and the entry is emitted.
 */
package module.repository.inventory

import android.util.Log
import com.privovio.chipk.extension.urlEncode
import com.privovio.chipk.internal.User
import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff
import com.privovio.mobilebackend.chipk.variable.inventory.http.request.EncryptedInventoryRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class GetInventoryInfoDriverRepository(
    private val brokerDataTransmissionService: BrokerDataTransmissionService,
    private val user: User
) {

    private lateinit var rsaCipherModel: CipherModel
    /**
     * Read once at construction from the AesEncryption singleton. The same key and IV are
     * encrypted into every request this instance builds.
     */
    private var inventoryAesData: AesEncryption.AesData = AesEncryption.getInstance().inventoryAesData


    /**
     * An empty map completes at once with no items. flatMap runs the requests together on the io
     * scheduler, so results arrive in completion order, not map order.
     */
    fun driveToGetInventoryInfo(inventoryDiffMap: HashMap<String, InventoryDiff>): Observable<InventoryDiff> {
        var count = 0
        return Observable.fromIterable(inventoryDiffMap.values.toList())
            .flatMap {
                count++
                Log.d("Inv_Http3_Iterable", "驅動次數: ${count}")
                // Encryption runs while the request is built, outside onErrorReturn. An encryption
                // failure therefore ends the whole stream instead of being attached to one entry.
                brokerDataTransmissionService.driveToGetInventoryInfo(
                    EncryptedInventoryRequest(
                        user.appId,
                        user.guid,
                        GlobalInstance.jsonParser.toJson(
                            EncryptedInventoryRequest.EncryptedUserData(
                                brokerId = it.brokerId
                                    .urlEncode(),
                                encryptedAccount = doEncrypt(it.account, rsaCipherModel),
                                encryptedPassword = doEncrypt(it.password, rsaCipherModel),
                                encryptedAesKey =
                                doEncrypt(inventoryAesData.aesKey, rsaCipherModel),
                                encryptedAesIv =
                                doEncrypt(inventoryAesData.aesIv, rsaCipherModel)
                            )
                        )
                    ),
                    user.authToken
                )
                    .toObservable<InventoryDiff>()
                    .onErrorReturn { t ->
                        it.exception = t
                        // The entry object itself is re-emitted with exception set. Callers can
                        // tell failed brokers apart from successful ones by that field.
                        it
                    }
                    .subscribeOn(Schedulers.io())
            }
    }

    /**
     * Must be called before driveToGetInventoryInfo, since rsaCipherModel is lateinit. Each call
     * replaces the model. It returns this so the two calls can be chained.
     */
    fun setRsaCipherModel(publishRsaKey: String): GetInventoryInfoDriverRepository {
        Log.d("Inv_setRsaModel", "Start")
        val cipherParam = CipherParam.Rsa(
            "RSA/ECB/PKCS1Padding",
            CipherParam.Rsa.generateEncryptedKey(publishRsaKey)
        )
        rsaCipherModel = CipherModel(cipherParam)
        return this
    }

    private fun doEncrypt(value: String, rsaCipherModel: CipherModel): String {
        // getOrThrow turns an encryption failure into a thrown exception. The ciphertext is
        // URL-encoded before it goes into the JSON payload.
        return rsaCipherModel.encrypt(value).getOrThrow().urlEncode()
    }

}
