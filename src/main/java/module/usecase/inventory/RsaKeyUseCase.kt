/*
 * Fetches the RSA public key through RsaKeyRepository and returns only its Base64 body. The Single
 * fails with IllegalStateException when the key is null or empty. A preference flag decides
 * whether the repository is asked to fetch from the network.
 */
package module.usecase.inventory

import android.util.Log
import io.reactivex.Single
import module.SharedPreferencesManager
import module.repository.inventory.RsaKeyRepository

/**
 * The use case of RsaKey.
 */
class RsaKeyUseCase internal constructor(
    private val rsaKeyRepository: RsaKeyRepository,
) {

    /**
     * Get the public rsa key without its PEM header and footer.
     */
    fun getValidPublicRsaKey(): Single<String> {
        return rsaKeyRepository.getRsaKey(
            forceFromNetwork = SharedPreferencesManager.getInstance().isForceGetRsaKeyFromNetWork
        ).flatMap { rsaKey ->
            Log.d("Inv_InitRsa", "${rsaKey.publicRsaKey}")
            if (rsaKey.publicRsaKey.isNullOrEmpty()) {
                Single.error(IllegalStateException("Public rsa key is null or empty."))
            } else {
                // Line endings are normalized to \n first so the prefix and suffix checks match.
                // Example: "-----BEGIN PUBLIC KEY-----\r\n<body>\r\n-----END PUBLIC KEY-----\r\n"
                // becomes "<body>". Each removal strips at most one occurrence, so newlines inside
                // the body remain.
                Single.just(
                    rsaKey.publicRsaKey
                        ?.replace("\r\n", "\n")
                        ?.replace("\r", "\n")
                        ?.removePrefix("\n")
                        ?.removePrefix("-----BEGIN PUBLIC KEY-----")
                        ?.removePrefix("\n")
                        ?.removeSuffix("\n")
                        ?.removeSuffix("-----END PUBLIC KEY-----")
                        ?.removeSuffix("\n")
                        .orEmpty()
                )
            }
        }
    }
}
