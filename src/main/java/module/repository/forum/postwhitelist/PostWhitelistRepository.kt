/*
 * Declares the contract for checking and granting the current user's permission to post.
 */
package module.repository.forum.postwhitelist

import io.reactivex.Completable
import io.reactivex.Single

interface PostWhitelistRepository {
    /**
     * 回傳使用者是否有權限發文
     */
    fun isInWhitelist(): Single<RepositoryPostWhitelist>

    /**
     * 將使用者加入發文白名單
     */
    fun addToWhitelist(): Completable
}
