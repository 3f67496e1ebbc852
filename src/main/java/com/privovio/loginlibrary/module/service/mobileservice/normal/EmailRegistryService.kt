/*
 * Registers an account by email and password through the common web service and returns the
 * server's response code. Transport or server failures come back as a Result failure carrying the
 * call's exception.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class EmailRegistryService :
    Backend2Service<EmailRegistryService.Param, EmailRegistryService.EmailRegister>() {

    class Param(
        val account: String,
        val password: String
    )

    private val commonWeb = get<CommonWeb>()

    /**
     * Holds the raw numeric code from the registration response; this class gives it no further
     * meaning.
     */
    class EmailRegister(
        val responseCode :Int
    )

    override suspend fun request(param: Param): Result<EmailRegister> {
        val response = commonWeb.registerByEmail(
            account = param.account,
            password = param.password
        )
        return response.getOrNull()?.let {
            try {
                Result.success(EmailRegister(
                    responseCode = it.responseCode ?: -1
                ))
            } catch (e: Exception) {
                Result.failure(e)
            }
        } ?: Result.failure(response.exceptionOrNull() ?: Exception("Unknown exception"))
    }
}
