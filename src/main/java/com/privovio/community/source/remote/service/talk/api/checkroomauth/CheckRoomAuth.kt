/*
 * Holds the HasAuth and IsJoin flags of a room check, each of which may be null.
 */
package com.privovio.community.source.remote.service.talk.api.checkroomauth

import com.google.gson.annotations.SerializedName

data class CheckRoomAuth(
    @SerializedName("HasAuth")
    val hasAuth: Boolean?,
    @SerializedName("IsJoin")
    val isJoin: Boolean?
)
