/*
 * Classifies the current user into a PostAbilityGroup by checking, in order, a bound cellphone,
 * the email whitelist, and then the posting whitelist with member auth status as fallback. Each
 * check runs only when the previous one did not match, so lookups stop at the first match. A
 * failed email whitelist lookup counts as false. A failed posting whitelist lookup falls back to
 * auth status, and if that fails or takes too long the result becomes Timeout.
 */
package module.usecase.forum.postability

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import module.chipk.memorycache.AuthStatusCache
import module.usecase.forum.emailwithelist.EmailWhitelistUseCase
import module.usecase.forum.postwhitelist.PostWhitelistUseCase
import module.usecase.userprofile.UserProfile
import module.usecase.userprofile.UserProfileUseCase

class PostAbilityUseCaseImpl(
    private val userProfileUseCase: UserProfileUseCase,
    private val emailWhitelistUseCase: EmailWhitelistUseCase,
    private val postWhitelistUseCase: PostWhitelistUseCase,
) : PostAbilityUseCase {

    /**
     * Only the first profile emission is used; an empty profile stream ends the Single with an
     * error, and profile errors are not caught here.
     */
    override operator fun invoke(): Single<PostAbilityGroup> {
        return userProfileUseCase.getProfile()
            .firstElement()
            .flatMapSingle { user: UserProfile ->
                when {
                    user.hasBindCellphone -> Single.just(PostAbilityGroup.BindCellphone)

                    // 查詢信箱白名單失敗時視為不在白名單內
                    else -> emailWhitelistUseCase.isInWhitelist(user.email)
                        .onErrorReturnItem(false)
                        .flatMap { isInEmailWhitelist ->
                            when {
                                isInEmailWhitelist -> Single.just(PostAbilityGroup.WhitelistEmail)

                                // 在服務範圍內的白名單，或是會員認證有認證過
                                else -> postWhitelistUseCase.isInWhitelist()
                                    .onErrorResumeNext(
                                        // 發文白名單查詢失敗時，改用會員認證狀態
                                        AuthStatusCache.getMemberAuthStatus()
                                            .map { status -> !status.isFree() }
                                    )
                                    .map { isInServiceWhitelist ->
                                        when {
                                            // Example: a user without a cellphone whose email is
                                            // not whitelisted, whose post whitelist lookup fails
                                            // and whose auth status is not free gets
                                            // ServiceWhitelist. The one-second timeout below
                                            // covers only this branch, so a slow auth lookup
                                            // yields Timeout instead.
                                            isInServiceWhitelist -> PostAbilityGroup.ServiceWhitelist

                                            // 使用者是否是訪客
                                            user.isGuest -> PostAbilityGroup.Guest

                                            else -> PostAbilityGroup.Default
                                        }
                                    }
                                    // 1 秒內未取得結果或發生錯誤時視為逾時
                                    .timeout(1, TimeUnit.SECONDS)
                                    .onErrorReturnItem(PostAbilityGroup.Timeout)
                            }
                        }
                }
            }
    }
}
