/*
 * Checks whether an email's domain, as returned by EmailWhitelistUseCase.getEmailDomain, exactly
 * matches an entry of the repository whitelist.
 */
package module.usecase.forum.emailwithelist

import io.reactivex.Single

import module.repository.forum.emailwithelist.EmailWhitelistRepository

class EmailWhitelistUseCaseImpl(
    private val emailWhitelistRepository: EmailWhitelistRepository
) : EmailWhitelistUseCase {
    override fun isInWhitelist(email: String): Single<Boolean> {
        return emailWhitelistRepository.getWhitelist().map { whitelist ->
            val emailDomain = EmailWhitelistUseCase.getEmailDomain(email)
            // A null or blank domain always yields false without checking the list.
            if (emailDomain.isNullOrBlank()) {
                false
            } else {
                whitelist.any { it == emailDomain }
            }
        }
    }
}
