/*
 * Stores a list of BrokerImportedStatus in shared preferences, encrypted with AES/CBC, and keeps
 * the AES key and IV as Base64 text in the RSA key store under the two key sets below.
 * encryptAndStore turns the list into JSON, encrypts it, and writes the result.
 * getCurrentInventory reverses that path. Both methods set currentInventories, which acts as an
 * in-memory cache. Only the write path creates keys, so a read that comes before any write returns
 * an empty list.
 */
package module.usecase.inventory

import android.util.Base64
import com.privovio.crypto.keystore.rsa.RsaKeyStoreHelper
import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.crypto.variable.SecurityKeySet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.repository.inventory.AesEncryption

/**
 * The share holding encryption.
 */
class InventoryEncryption(
    private val gson: Gson,
    private val rsaKeyStoreHelper: RsaKeyStoreHelper,
) {

    /**
     * Both entries must be present. Each path treats a missing key or a missing IV as having no
     * key at all.
     */
    companion object {
        // key store entries of the aes key and iv
        val inventoryAesKeyKeySet = SecurityKeySet.RsaKeySet(
            "InventoryAesKeyAlias",
            "InventoryAesKeyAliasDataKey"
        )
        val inventoryAesIvKeySet = SecurityKeySet.RsaKeySet(
            "InventoryAesIvAlias",
            "InventoryAesIvDataKey"
        )
    }

    /**
     * The latest shareHolding info.
     * Null until loaded or when no shareHolding info can be found.
     */
    var currentInventories: List<BrokerImportedStatus>? = null
        private set

    /**
     * Get current share holding info from encrypted sharePreferences.
     */
    fun getCurrentInventory(): List<BrokerImportedStatus> {
        val sourceData = SharedPreferencesManager.getInstance().encryptBrokerImportedStatuses
        // An empty stored value takes priority over the cache. It clears currentInventories, so a
        // stale list is not returned once the stored data is gone.
        if (sourceData.isNullOrEmpty()) {
            currentInventories = null
            return emptyList()
        }

        // A cached list is returned without reading the key store. Decryption runs only while the
        // cache is null.
        return currentInventories ?: run {
            //read aes key from key store
            val aesKey = rsaKeyStoreHelper.getStoreText(inventoryAesKeyKeySet)
            val aesIv = rsaKeyStoreHelper.getStoreText(inventoryAesIvKeySet)

            // This is true when either the key or the IV is empty. Unlike getAesCipherModel, this
            // path does not create keys, because new keys could not decrypt the data already
            // stored.
            if (aesKey.isNotEmpty().and(aesIv.isNotEmpty()).not()) {
                return emptyList()
            }

            val byteArrayOfAesKey = Base64.decode(aesKey, Base64.NO_WRAP)
            val byteArrayOfAesIv = Base64.decode(aesIv, Base64.NO_WRAP)

            val cipherParam = CipherParam.Aes(
                transform = "AES/CBC/PKCS7Padding",
                secretKey = byteArrayOfAesKey,
                iv = byteArrayOfAesIv
            )

            // A failed decrypt becomes an empty string. A null result from Gson is cached as null
            // and returned as an empty list.
            val decryptString = CipherModel(cipherParam).decrypt(
                source = sourceData
            ).getOrNull() ?: ""

            // Decrypt and convert data back to list of BrokerImportedStatus
            gson.fromJson<List<BrokerImportedStatus>>(
                decryptString,
                object : TypeToken<List<BrokerImportedStatus>>() {}.type
            ).also {
                currentInventories = it
            }.orEmpty()
        }
    }

    /**
     * Get current shareHolding in async.
     */
    fun getCurrentInventoryAsync() = Single.fromCallable {
        // Runs the whole read, including key store access and decryption, on the io scheduler once
        // subscribed.
        getCurrentInventory()
    }.subscribeOn(Schedulers.io())

    /**
     * Store the share holding info to encrypted sharePreferences.
     */
    fun encryptAndStore(brokerImportedStatus: List<BrokerImportedStatus>) {
        // The cache is set before encryption runs. If encryption fails, the stored text becomes
        // empty, and the next getCurrentInventory clears this cache and returns an empty list.
        currentInventories = brokerImportedStatus
        SharedPreferencesManager.getInstance().run {
            // Encrypt and store data into encrypted sharePreferences
            encryptBrokerImportedStatuses = getAesCipherModel()
                .encrypt(source = gson.toJson(brokerImportedStatus)).getOrNull().orEmpty()
        }
    }

    private fun getAesCipherModel(): CipherModel {
        //read aes key from key store
        var aesKey = rsaKeyStoreHelper.getStoreText(inventoryAesKeyKeySet)
        var aesIv = rsaKeyStoreHelper.getStoreText(inventoryAesIvKeySet)

        // This runs on first use, or when either entry is missing. A fresh random pair then
        // replaces both entries, which makes any data encrypted under the old pair unreadable.
        if (aesKey.isNotEmpty().and(aesIv.isNotEmpty()).not()) {
            with(AesEncryption.getInstance()) {
                val randomAesKeyIv = genRandomAesData()
                aesKey = randomAesKeyIv.aesKey
                aesIv = randomAesKeyIv.aesIv
                rsaKeyStoreHelper.storeText(inventoryAesKeyKeySet, aesKey)
                rsaKeyStoreHelper.storeText(inventoryAesIvKeySet, aesIv)
            }
        }

        val byteArrayOfAesKey = Base64.decode(aesKey, Base64.NO_WRAP)
        val byteArrayOfAesIv = Base64.decode(aesIv, Base64.NO_WRAP)

        val cipherParam = CipherParam.Aes(
            transform = "AES/CBC/PKCS7Padding",
            secretKey = byteArrayOfAesKey,
            iv = byteArrayOfAesIv
        )
        return CipherModel(cipherParam)
    }
}
