/*
 * Fetches account details through the CellphoneWeb client resolved from Koin and turns its
 * nullable response into an AccountInfo whose fields are never null. request makes one
 * getAccountInfo call. On a success with a body, it copies each field and puts an empty string,
 * false or 0 in place of anything missing. Otherwise it passes the client's failure back as
 * Result.failure.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class CellphoneAccountInfoService : Backend2Service<Unit, CellphoneAccountInfoService.AccountInfo>() {

    private val cellPhoneWeb = get<CellphoneWeb>()

    /**
     * Read-only snapshot: every value is private and exposed only through its get method, so
     * callers cannot change it after request builds it.
     */
    class AccountInfo(
        private val contactEmail: String,
        private val hasBindingAccount: Boolean,
        private val hasUnverifiedContactEmail: Boolean,
        private val fbMail: String,
        private val fbUrl: String,
        private val cellphone: String,
        private val registerTime: Long
    ) {

        fun getContactEmail(): String {
            return contactEmail
        }

        fun getHasBindingAccount(): Boolean {
            return hasBindingAccount
        }

        fun getHasUnverifiedContactEmail(): Boolean {
            return hasUnverifiedContactEmail
        }

        fun getFbMail(): String {
            return fbMail
        }

        fun getFbUrl(): String {
            return fbUrl
        }

        fun getCellphone(): String {
            return cellphone
        }

        fun getRegisterTime(): Long {
            return registerTime
        }
    }

    override suspend fun request(param: Unit): Result<AccountInfo> {
        val url = cellPhoneWeb.getAccountInfo()
        // A success whose body is null also takes the else branch, where exceptionOrNull() is
        // null, so the caller gets the generic Unknown exception.
        return if (url.isSuccess && url.getOrNull() != null) {
            // Any exception raised while reading or converting the body's fields is returned as a
            // failure instead of escaping the suspend call.
            try {
                Result.success(
                    AccountInfo(
                        contactEmail = url.getOrNull()!!.contactEmail ?: "",
                        hasBindingAccount = url.getOrNull()!!.hasBindingAccount ?: false,
                        hasUnverifiedContactEmail = url.getOrNull()
                            ?.hasUnverifiedContactEmail ?: false,
                        fbMail = url.getOrNull()?.fbMail ?: "",
                        fbUrl = url.getOrNull()?.fbUrl ?: "",
                        cellphone = url.getOrNull()?.cellphone ?: "",
                        registerTime = url.getOrNull()?.registerTime?.toLong() ?: 0
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            Result.failure(url.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
