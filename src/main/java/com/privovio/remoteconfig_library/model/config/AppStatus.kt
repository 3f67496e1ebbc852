/*
 * Models the app's availability as a sealed set of statuses, each carrying a fixed numeric code
 * and an announcement; create turns a received code back into the matching subtype.
 */
package com.privovio.remoteconfig_library.model.config

sealed class AppStatus(val code:Long, open val announcement: String) {

    /**
     * The announcement defaults to an empty string when none is given; the same holds for every
     * subtype.
     */
    data class IsUnderReview(override val announcement: String = "") : AppStatus(APP_IS_UNDER_REVIEW, announcement)

    data class CanUse(override val announcement: String = "") : AppStatus(APP_CAN_USE, announcement)

    data class IsInMaintain(override val announcement: String = "") : AppStatus(APP_IS_IN_MAINTAIN, announcement)

    data class NeedUpdate(override val announcement: String = "") : AppStatus(APP_NEED_UPDATE, announcement)

    data class SuggestUpdate(override val announcement: String = "") : AppStatus(APP_SUGGEST_UPDATE, announcement)

    companion object {
        private const val APP_IS_UNDER_REVIEW = 2L
        private const val APP_CAN_USE = 1L
        private const val APP_IS_IN_MAINTAIN = 0L
        private const val APP_NEED_UPDATE = -1L
        private const val APP_SUGGEST_UPDATE = -2L

        /**
         * JvmStatic lets Java callers write AppStatus.create without going through Companion.
         */
        @JvmStatic
        fun create(code: Long, announcement: String): AppStatus {
            // Any code outside -2 to 2, for example 5, falls through to NeedUpdate, so an
            // unrecognised status is treated as a required update.
            return when (code) {
                APP_IS_UNDER_REVIEW -> IsUnderReview(announcement)
                APP_CAN_USE -> CanUse(announcement)
                APP_IS_IN_MAINTAIN -> IsInMaintain(announcement)
                APP_NEED_UPDATE -> NeedUpdate(announcement)
                APP_SUGGEST_UPDATE -> SuggestUpdate(announcement)
                else -> NeedUpdate(announcement)
            }
        }
    }
}
