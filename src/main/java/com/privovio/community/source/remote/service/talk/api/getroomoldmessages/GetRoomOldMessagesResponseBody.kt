/*
 * Gson fills this body from the ReadMessages, ResponseCode and ResponseMsg JSON keys.
 * toRealResponse then turns it into a GetRoomOldMessages that keeps only the messages.
 */
package com.privovio.community.source.remote.service.talk.api.getroomoldmessages

import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.community.source.remote.service.talk.api.Message
import com.google.gson.annotations.SerializedName

data class GetRoomOldMessagesResponseBody (
    @SerializedName("ReadMessages")
    val readMessages: List<Message>?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
): IWithError<GetRoomOldMessages>{
    override fun toRealResponse(): GetRoomOldMessages {
        // The message list passes through as it is, including null, while the status code and
        // message are left behind.
        return GetRoomOldMessages(readMessages)
    }
}
