/*
 * Turns chat payloads from the live-stream talk service into ShowMessage values for display; the
 * payloads are a pushed Message, or the additional and last messages of a room's beginning
 * response. Builder first reads the raw speaker type into a Sender. It then picks a Type from the
 * raw message type, negated for anyone but the user, so that each Type carries the layout used to
 * show that message. Each build returns null when the input or any required field is null, while
 * the image, thumbnail and private-target fields may stay null.
 */
package com.privovio.community.variable.livestream

import com.privovio.community.R
import com.privovio.community.source.remote.service.talk.api.Message
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessage
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 聊天室要顯示的訊息
 *
 * @property id 訊息的 id
 * @property messageType 判斷是文字、圖片、自己的文字、自己的圖片、邀請訊息
 * @property memberImageUrl 用戶大頭照連結
 * @property senderId 發送者的 userId
 * @property senderType 發送者的這則訊息的類型
 * @property nickName 使用者暱稱
 * @property content 內容
 * @property createTime 訊息的發布日期
 * @property imageUrl 圖片的網址
 * @property isPrivate 判定是否為私訊
 * @property targetMemberPk 判定發起私訊對象的 id
 */
data class ShowMessage(
    val id: Long,
    val messageType: Type,
    val memberImageUrl: String,
    val senderId: Int,
    val senderType: Sender,
    val nickName: String,
    val content: String,
    val createTime: Calendar,
    val thumbnailHeight: Int?,
    val thumbnailWidth: Int?,
    val thumbnailUrl: String?,
    val imageUrl: String?,
    val isPrivate: Boolean,
    val targetMemberPk: Int?
) {

    /**
     * Positive codes are the user's own messages and negative codes are other people's, so one raw
     * code resolves to a mirrored pair such as IMAGE_ME(2) and IMAGE_OTHER(-2).
     */
    enum class Type(val type: Int) {
        /**
         * 預設未知資訊
         */
        NONE(0) {
            // Zero means no layout, and NONE, INVITED, BROKERAGE and NEWS all return it.
            override val viewHolderResource: Int
                get() = 0
        },

        /**
         * 別人的文字訊息
         */
        TEXT_OTHER(type = -1) {
            override val viewHolderResource: Int
                get() = R.layout.community_layout_livestream_chat_text_other
        },

        /**
         * 別人的圖片訊息
         */
        IMAGE_OTHER(type = -2) {
            override val viewHolderResource: Int
                get() = R.layout.community_layout_livestream_chat_image_other
        },

        /**
         * No -3, -5 or -6 constant exists, so an invitation, brokerage or news message from
         * someone else resolves to NONE.
         */
        STICKER_OTHER(type = -4) {
            override val viewHolderResource: Int
                get() = R.layout.community_layout_livestream_chat_sticker_other
        },

        /**
         * 自己的文字訊息
         */
        TEXT_ME(type = 1) {
            override val viewHolderResource: Int
                get() = R.layout.community_layout_livestream_chat_text_me
        },

        /**
         * 自己的圖片訊息
         */
        IMAGE_ME(type = 2) {
            override val viewHolderResource: Int
                get() = R.layout.community_layout_livestream_chat_image_me
        },

        /**
         * 邀請訊息
         */
        INVITED(3) {
            override val viewHolderResource: Int
                get() = 0
        },
        STICKER_ME(4) {
            override val viewHolderResource: Int
                get() = R.layout.community_layout_livestream_chat_sticker_me
        },
        BROKERAGE(5) {
            override val viewHolderResource: Int
                get() = 0
        },
        NEWS(6) {
            override val viewHolderResource: Int
                get() = 0
        }
        ;

        abstract val viewHolderResource: Int

        companion object {
            /**
             * Scans every constant and returns the first whose code equals value; an unmatched
             * code such as -3 falls back to NONE instead of throwing.
             */
            infix fun getMessageType(value: Int): Type {
                for (item in values()) {
                    if (item.type == value) return item
                }
                return NONE
            }
        }

    }

    /**
     * Only SELF keeps a message's type positive in Builder; every other sender, NONE included,
     * gets the negated type.
     */
    enum class Sender(val type: Int) {
        NONE(0),

        /**
         * other
         */
        OTHER(1),

        /**
         * manager
         */
        MANAGER(2),

        /**
         * self
         */
        SELF(3),

        /**
         * leave
         */
        LEAVE(4)
        ;

        companion object {
            /**
             * Unknown codes map to NONE, which Builder then treats as someone other than the user.
             */
            infix fun getTypeByValue(value: Int): Sender {
                for (item in values()) if (item.type == value) return item
                return NONE
            }
        }
    }

    /**
     * Holds no state, so one instance can serve any number of builds.
     */
    class Builder {

        /**
         * Returns null when data is null or when speakerType, messageType, messageId, message,
         * memberPK, memberImage, nickName, createTime or isPrivate is null; each return@let null
         * leaves the let block and makes that null the result.
         */
        fun build(data: Message?): ShowMessage? {
            return data?.let {
                // The sender must be resolved first because it decides the sign of the type below:
                // speakerType 1 (OTHER) with messageType 2 gives -2, IMAGE_OTHER, while
                // speakerType 3 (SELF) with the same messageType gives IMAGE_ME.
                val senderType = Sender.getTypeByValue(data.speakerType ?: return@let null)
                val messageType = data.messageType ?: return@let null
                // MANAGER messages are negated too, because only SELF is exempt.
                ShowMessage(
                    id = data.messageId?.toLong() ?: return@let null,
                    content = data.message ?: return@let null,
                    // messages not sent by oneself use the negative type values
                    messageType = Type.getMessageType(
                        value = if (senderType != Sender.SELF) -messageType else messageType
                    ),
                    senderId = data.memberPK ?: return@let null,
                    memberImageUrl = data.memberImage ?: return@let null,
                    nickName = data.nickName ?: return@let null,
                    imageUrl = data.imageName,
                    senderType = senderType,
                    createTime = timeSecondToCal(timeSecond = data.createTime ?: return@let null),
                    thumbnailUrl = data.thumbnialName,
                    thumbnailWidth = data.thumbnialWidth,
                    thumbnailHeight = data.thumbnialHeight,
                    isPrivate = data.isPrivate ?: return@let null,
                    targetMemberPk = data.targetMemberPK
                )
            }
        }

        /**
         * Uses the same mapping and null rules as the Message overload, applied to a room's
         * additional message.
         */
        fun build(data: GetRoomBeginningMessage.AdditionalMessage?): ShowMessage? {
            return data?.let {
                val senderType = Sender.getTypeByValue(data.speakerType ?: return@let null)
                val messageType = data.messageType ?: return@let null
                ShowMessage(
                    id = data.messageId?.toLong() ?: return@let null,
                    content = data.message ?: return@let null,
                    // messages not sent by oneself use the negative type values
                    messageType = Type.getMessageType(
                        value = if (senderType != Sender.SELF) -messageType else messageType
                    ),
                    senderId = data.memberPK ?: return@let null,
                    memberImageUrl = data.memberImage ?: return@let null,
                    nickName = data.nickName ?: return@let null,
                    imageUrl = data.imageName,
                    senderType = senderType,
                    createTime = timeSecondToCal(timeSecond = data.createTime ?: return@let null),
                    thumbnailUrl = data.thumbnialName,
                    thumbnailWidth = data.thumbnialWidth,
                    thumbnailHeight = data.thumbnialHeight,
                    isPrivate = data.isPrivate ?: return@let null,
                    targetMemberPk = data.targetMemberPK
                )
            }
        }

        /**
         * Uses the same mapping again for a room's last message; the arguments are named, so their
         * different order changes nothing.
         */
        fun build(data: GetRoomBeginningMessage.LastMessage?): ShowMessage? {
            return data?.let {
                val senderType = Sender.getTypeByValue(data.speakerType ?: return@let null)
                val messageType = data.messageType ?: return@let null
                ShowMessage(
                    id = data.messageId?.toLong() ?: return@let null,
                    content = data.message ?: return@let null,
                    // messages not sent by oneself use the negative type values
                    messageType = Type.getMessageType(
                        value = if (senderType != Sender.SELF) -messageType else messageType
                    ),
                    senderId = data.memberPK ?: return@let null,
                    memberImageUrl = data.memberImage ?: return@let null,
                    nickName = data.nickName ?: return@let null,
                    senderType = senderType,
                    createTime = timeSecondToCal(timeSecond = data.createTime ?: return@let null),
                    thumbnailUrl = data.thumbnialName,
                    thumbnailWidth = data.thumbnialWidth,
                    thumbnailHeight = data.thumbnialHeight,
                    isPrivate = data.isPrivate ?: return@let null,
                    imageUrl = data.imageName,
                    targetMemberPk = data.targetMemberPK
                )
            }
        }

        /**
         * transfer [timeSecond] to [Calendar] time
         * @param [timeSecond] long type time
         * @return [Calendar]
         */
        private fun timeSecondToCal(timeSecond: Long): Calendar {
            // createTime is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms; the
            // calendar uses the default time zone, and Locale.TAIWAN only sets locale conventions
            // such as the first day of the week.
            return Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = TimeUnit.SECONDS.toMillis(timeSecond) }
        }
    }
}
