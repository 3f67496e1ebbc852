/*
 * Declares one reactive call that delivers the user's bonus value.
 */
package module.repository.userbonus

import io.reactivex.Single

interface UserBonusRepository {
    /**
     * 取得使用者積分
     *
     * @return 使用者積分
     */
    fun getBonus(): Single<RepositoryUserBonus>
}
