/*
 * Reads the room-check reply, which carries the HasAuth and IsJoin flags alongside ResponseCode
 * and ResponseMsg. toRealResponse keeps only the two flags.
 */
package com.privovio.community.source.remote.service.talk.api.checkroomauth

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class CheckRoomAuthResponseBody(
    @SerializedName("HasAuth")
    val hasAuth: Boolean?,
    @SerializedName("IsJoin")
    val isJoin: Boolean?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
): IWithError<CheckRoomAuth> {
    /**
     * Copies both flags unchanged, nulls included, and leaves the response code and message
     * behind.
     */
    override fun toRealResponse(): CheckRoomAuth {
        return CheckRoomAuth(
            hasAuth = hasAuth,
            isJoin = isJoin
        )
    }
}
