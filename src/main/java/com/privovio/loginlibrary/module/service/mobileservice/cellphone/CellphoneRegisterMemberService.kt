/*
 * Registers a member by country code, cellphone and password through CellphoneWeb and reduces the
 * reply to a single isSuccess flag. Unlike the login services, it stores nothing in Setting, and
 * it forwards the password unchanged rather than hashing it.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.loginlibrary.module.service.base.Backend2Service

class CellphoneRegisterMemberService :
    Backend2Service<CellphoneRegisterMemberService.RegistryParam, CellphoneRegisterMemberService.CellphoneRegister>() {

    private val cellphoneWeb =
        getKoin()._scopeRegistry.rootScope.get<CellphoneWeb>()

    class RegistryParam(
        val countryCode: String,
        val cellphone: String,
        val password: String
    )

    class CellphoneRegister(val isSuccess: Boolean)
    override suspend fun request(param: RegistryParam): Result<CellphoneRegister> {
        val result = cellphoneWeb.registerByCellphone(
            param = CellphoneParam(
                countryCode = param.countryCode,
                cellphone = param.cellphone
            ),
            password = param.password
        )

        val response = result.getOrNull()
        if (result.isSuccess && response != null) {
            return try {
                // A null isSuccess in the reply is reported as false, so callers must check this
                // flag even when the Result itself succeeded.
                val cellphoneRegister = CellphoneRegister(isSuccess = response.isSuccess ?: false)
                Result.success(cellphoneRegister)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        } else {
            // Failed calls keep their own exception, and a null body on success falls back to a
            // generic one.
            val exception = result.exceptionOrNull()
            return Result.failure(exception ?: Exception("Unknown exception"))
        }
    }
}
