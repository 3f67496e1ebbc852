package module.usecase.forum.postability

import io.reactivex.Single

/**
 * 決定該使用者的發文能力
 */
interface PostAbilityUseCase {
    /**
     * 取得使用者發文類型。根據個人資料和白名單資料取得。
     * 綁定手機號碼的人不會進入到後續的判斷。
     */
    operator fun invoke(): Single<PostAbilityGroup>
}
