/*
 * Delegates to the post whitelist repository and reduces the lookup result to its isInWhitelist
 * flag, while adding passes the repository Completable straight through.
 */
package module.usecase.forum.postwhitelist

import io.reactivex.Completable
import io.reactivex.Single

import module.repository.forum.postwhitelist.PostWhitelistRepository

class PostWhitelistUseCaseImpl(private val postWhitelistRepository: PostWhitelistRepository) : PostWhitelistUseCase {

    override fun isInWhitelist(): Single<Boolean> = postWhitelistRepository.isInWhitelist()
        .map { it.isInWhitelist }

    override fun addToWhitelist(): Completable = postWhitelistRepository.addToWhitelist()

}
