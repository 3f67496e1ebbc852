/*
 * Contract exposing the user's bonus as one integer via a Single.
 */
package module.usecase.userbonus

import io.reactivex.Single

interface UserBonusUseCase {
    operator fun invoke(): Single<Int>
}
