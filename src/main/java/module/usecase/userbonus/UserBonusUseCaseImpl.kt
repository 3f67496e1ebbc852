/*
 * Fetches the bonus record from the repository and unwraps its value, so callers receive only the
 * integer.
 */
package module.usecase.userbonus

import io.reactivex.Single

import module.repository.userbonus.UserBonusRepository

class UserBonusUseCaseImpl(
        private val userBonusRepository: UserBonusRepository
) : UserBonusUseCase {
    override fun invoke(): Single<Int> {
        return userBonusRepository.getBonus().map { it.value }
    }
}
