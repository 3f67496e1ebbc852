package module.usecase.forum.emailwithelist

import io.reactivex.Single

/**
 * Tells whether a member's email belongs to a domain on the forum's whitelist.
 */
interface EmailWhitelistUseCase {

    /** Emits true when the domain of [email] is on the whitelist. */
    fun isInWhitelist(email: String): Single<Boolean>

    companion object {
        /** The part after the last '@', lower-cased; null when there is no '@'. */
        fun getEmailDomain(email: String): String? =
            email.trim().substringAfterLast('@', "").lowercase().takeIf { it.isNotEmpty() }
    }
}
