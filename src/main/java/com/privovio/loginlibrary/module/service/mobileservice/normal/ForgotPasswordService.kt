/*
 * Sends the string parameter to CommonWeb's forgotPasswordForEmail and wraps the reply's response
 * code in EmailForgotPassword, passing any call failure through unchanged.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class ForgotPasswordService : Backend2Service<String, ForgotPasswordService.EmailForgotPassword>() {
    private val commonWeb: CommonWeb = get()

    class EmailForgotPassword(
        val responseCode: Int,
    )

    override suspend fun request(param: String): Result<EmailForgotPassword> {
        val result = commonWeb.forgotPasswordForEmail(param)
        val data = result.getOrNull()

        return if (result.isSuccess && data != null) {
            try {
                // A reply without a response code is reported as -1 rather than as a failure.
                Result.success(EmailForgotPassword(data.responseCode ?: -1))
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            // A call that succeeds but carries null data also ends up here; since there is no
            // cause to forward, it gets a generic exception.
            Result.failure(result.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
