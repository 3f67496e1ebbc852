/*
 * Classifies a push data map into a NotificationType. A non-empty commonTargetType other than "0"
 * selects the common path, which reads commonParameter as a JSON object. Otherwise targetType and
 * parameter select the ChipK path, where parameter is either a plain number or URL, or a JSON
 * string decoded by the injected JsonParser. Missing, unknown or unusable input falls back to
 * NotificationType.General, and create also turns any exception thrown while parsing into General.
 */
package com.privovio.chipk.fcm

import com.privovio.chipk.fcm.parameter.DeepLinkParameter
import com.privovio.chipk.fcm.parameter.ForumNotificationParameter
import com.privovio.chipk.fcm.parameter.MediaParameter
import com.privovio.chipk.fcm.parameter.PopularStockParameter
import com.privovio.chipk.fcm.parameter.UserConditionParameter
import com.privovio.chipk.fcm.parameter.WaveMonitorParameter
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.notification.model.PushType

import org.json.JSONObject
import org.koin.core.context.KoinContextHandler

/**
 * produce NotificationType object
 */

object NotificationFactory {

    /**
     * The global Koin context is looked up when this object initializes. The parser itself is
     * resolved lazily, on its first use in a JSON-parameter branch.
     */
    private val jsonParser by KoinContextHandler.get().inject<JsonParser>()

    private const val CHIPK_TARGET_TYPE_KEY = "targetType"
    private const val CHIPK_PARAMETER_KEY = "parameter"

    private const val COMMON_TARGET_TYPE_KEY = "commonTargetType"
    private const val COMMON_PARAMETER_KEY = "commonParameter"
    /**
     * A commonTargetType of "0" is treated the same as an absent one and routes to the ChipK keys.
     */
    private const val EMPTY_COMMON_TARGET_TYPE = "0"

    fun create(data: Map<String, String>): NotificationType {
        // runCatching is inline, so each return inside it returns from create directly. getOrElse
        // is therefore reached only when an exception escapes, for example a JSONException from a
        // malformed commonParameter, and that exception becomes General.
        return runCatching {
            val commonTargetType = data[COMMON_TARGET_TYPE_KEY]
            return if (commonTargetType.isNullOrEmpty() || commonTargetType == EMPTY_COMMON_TARGET_TYPE) {
                // Without a ChipK targetType there is nothing to route on, so the result is
                // General.
                val targetType = data[CHIPK_TARGET_TYPE_KEY] ?: return NotificationType.General()
                val parameter = data[CHIPK_PARAMETER_KEY]
                createChipkNotification(targetType, parameter)
            } else {
                val commonParameter = data[COMMON_PARAMETER_KEY]
                createCommonNotification(commonTargetType, commonParameter)
            }
        }.getOrElse {
            NotificationType.General()
        }
    }

    /**
     * 產生通用推播的[NotificationType]
     */
    private fun createCommonNotification(
        target: String,
        parameter: String?
    ): NotificationType {
        // A null parameter leaves json null, and each branch below then returns General. Malformed
        // JSON throws here and is caught in create.
        val json = parameter?.let { JSONObject(it) }
        val intTarget = target.toIntOrNull()
        intTarget ?: return NotificationType.General()
        val type = CommonPushType.fromValue(intTarget) ?: return NotificationType.General()
        when (type) {
            CommonPushType.RecommendStock -> {
                // Only a null json gives General. If the JSON lacks docNo or holds a non-number,
                // optInt yields 0 and the result is RecommendStock(0).
                val docNo = json?.optInt("docNo") ?: return NotificationType.General()
                return NotificationType.RecommendStock(docNo)
            }

            CommonPushType.Live -> {
                // The room id must be positive. Both {"roomId":0} and a missing key (optInt's
                // default is 0) give General, while {"roomId":12} gives Live(12).
                val roomId = json?.optInt("roomId")
                return when {
                    roomId == null -> NotificationType.General()
                    roomId > 0 -> NotificationType.Live(roomId)
                    else -> NotificationType.General()
                }
            }

            CommonPushType.Announcement -> {
                return NotificationType.General()
            }

            CommonPushType.Web -> {
                // optString returns "" for a missing key, so a null json and an absent webUrl both
                // end in General.
                val webUrl = json?.optString("webUrl")
                return when {
                    webUrl.isNullOrEmpty() -> NotificationType.General()
                    else -> NotificationType.Web(webUrl)
                }
            }

            CommonPushType.Media -> {
                // A missing or non-numeric mediaId becomes 0L through optLong; only a null json
                // gives General.
                val mediaId = json?.optLong("mediaId") ?: return NotificationType.General()
                return NotificationType.Media(MediaParameter(mediaId))
            }

        }
    }

    /**
     * 產生ChipK推播的[NotificationType]
     */
    private fun createChipkNotification(
        target: String,
        parameter: String?
    ): NotificationType {
        // Any PushType without a branch here falls through to else and becomes General.
        return when (PushType.fromString(target)) {
            PushType.RecommendStock -> {
                // Here the parameter is a plain decimal string: "123" gives RecommendStock(123),
                // while "abc" or null gives General.
                val docNo = parameter?.toIntOrNull() ?: return NotificationType.General()
                NotificationType.RecommendStock(docNo)
            }

            PushType.ChatRoom -> {
                // A chat room push opens the same Live destination as the common path, with the
                // same positive-id rule.
                val roomId = parameter?.toIntOrNull()
                when {
                    roomId == null -> NotificationType.General()
                    roomId > 0 -> NotificationType.Live(roomId)
                    else -> NotificationType.General()
                }
            }

            // The raw parameter is used directly as the URL.
            PushType.Web -> {
                when {
                    parameter.isNullOrEmpty() -> NotificationType.General()
                    else -> NotificationType.Web(parameter)
                }
            }

            // LegalPerson ignores the parameter entirely.
            PushType.LegalPerson -> {
                NotificationType.LegalPerson()
            }

            PushType.WaveMonitor -> {
                // This branch and the four JSON branches after it share one pattern: a missing
                // parameter gives General, and any exception thrown by jsonParser propagates to
                // create, which returns General.
                val waveMonitorParameter = parameter ?: return NotificationType.General()
                val response = jsonParser
                    .fromJson<WaveMonitorParameter>(waveMonitorParameter, WaveMonitorParameter::class.java)
                NotificationType.WaveMonitor(response)
            }

            PushType.ForumNotification -> {
                val forumNotificationParameter = parameter ?: return NotificationType.General()
                val response = jsonParser
                    .fromJson<ForumNotificationParameter>(forumNotificationParameter, ForumNotificationParameter::class.java)
                NotificationType.ForumNotification(response)
            }

            PushType.DailyPopularStock -> {
                val popularStockParameter = parameter ?: return NotificationType.General()
                val response = jsonParser
                    .fromJson<PopularStockParameter>(popularStockParameter, PopularStockParameter::class.java)
                NotificationType.DailyPopularStock(response)
            }

            PushType.Media -> {
                val mediaParameter = parameter ?: return NotificationType.General()
                val response = jsonParser
                    .fromJson<MediaParameter>(mediaParameter, MediaParameter::class.java)
                NotificationType.Media(response)
            }

            PushType.UserCondition -> {
                val userConditionParameter = parameter ?: return NotificationType.General()
                val response = jsonParser
                    .fromJson<UserConditionParameter>(userConditionParameter, UserConditionParameter::class.java)
                NotificationType.UserCondition(response)
            }

            PushType.DeepLink -> {
                val deepLinkParameter = parameter ?: return NotificationType.General()
                val response = jsonParser
                    .fromJson<DeepLinkParameter>(deepLinkParameter, DeepLinkParameter::class.java)
                NotificationType.DeepLink(response)
            }

            // LoginReward needs no parameter.
            PushType.LoginReward -> NotificationType.LoginReward()

            else -> NotificationType.General()
        }
    }
}
