/*
 * Declares the reactive source that supplies the forum email whitelist.
 */
package module.repository.forum.emailwithelist

import io.reactivex.Single

interface EmailWhitelistRepository {
    /**
     * 取得 email whitelist
     */
    fun getWhitelist(): Single<List<String>>
}
