/*
 * Fetches the member profile through CommonWeb and copies it into MemberProfile, replacing each
 * missing field with a default so callers always get non-null values. A failed call, or a
 * successful one with null data, becomes a failed Result.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class MemberProfileService : Backend2Service<Unit, MemberProfileService.MemberProfile>() {
    private val commonWeb: CommonWeb = get()

    class MemberProfile(
        val responseCode: Int,
        val channelId: Long,
        val nickName: String,
        val email: String,
        val imagePath: String,
        val hasBindedFb: Boolean,
        val isUseFbImage: Boolean,
        val fBImage: String,
        val channelImage: String
    )

    override suspend fun request(param: Unit): Result<MemberProfile> {
        val result = commonWeb.getMemberProfile()
        val data = result.getOrNull()

        return if (result.isSuccess && data != null) {
            try {
                // The defaults are -1 for responseCode, 0 for channelId, "" for the text fields
                // and false for both flags. For example, a reply lacking email and hasBindedFb
                // gives email "" and hasBindedFb false.
                Result.success(
                    MemberProfile(
                        responseCode = data.responseCode ?: -1,
                        channelId = data.channelId ?: 0L,
                        nickName = data.nickName ?: "",
                        email = data.email ?: "",
                        imagePath = data.imagePath ?: "",
                        hasBindedFb = data.hasBindedFb ?: false,
                        isUseFbImage = data.isUseFbImage ?: false,
                        fBImage = data.fBImage ?: "",
                        channelImage = data.channelImage ?: ""
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            // When the call succeeded but returned null data, there is no exception to forward, so
            // a generic one is created.
            Result.failure(result.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
