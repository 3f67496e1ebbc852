/*
 * Declares checking and adding the current user to the posting whitelist.
 */
package module.usecase.forum.postwhitelist

import io.reactivex.Completable
import io.reactivex.Single

interface PostWhitelistUseCase {
    fun isInWhitelist(): Single<Boolean>
    fun addToWhitelist(): Completable
}
