/*
 * Sends a device identification string to the common web service and reduces the outcome to an
 * empty completion marker. The response body is discarded. A failed call passes its own exception
 * through, or a generic one if it has none.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class AddDeviceTokenService :
    Backend2Service<String, AddDeviceTokenService.AddDeviceIdentificationComplete>() {

    /**
     * Resolved from Koin when the service is constructed, so CommonWeb must already be registered
     * at that point.
     */
    private val commonWeb = get<CommonWeb>()

    override suspend fun request(param: String): Result<AddDeviceIdentificationComplete> {
        val response = commonWeb.addDeviceIdentification(param)
        // A success whose value is null also falls to the failure branch and yields the generic
        // "Unknown exception".
        return response.getOrNull()?.let {
            try {
                Result.success(AddDeviceIdentificationComplete())
            } catch (e: Exception) {
                Result.failure(e)
            }
        } ?: Result.failure(
            response.exceptionOrNull()
                ?: Exception("Unknown exception")
        )
    }

    /**
     * Carries no data; receiving it only signals that the call succeeded.
     */
    class AddDeviceIdentificationComplete
}
