/*
 * Defines the outcomes the personal channel screen reports: success or failure of follow, unfollow
 * and block, two rename failures, a channel failure, and the post-ability result of trying to
 * post. The nested sealed groups let a when match a whole group or a single case.
 */
package com.privovio.chipk.screen.channel

import module.usecase.forum.postability.PostAbilityGroup

sealed class PersonalChannelEvent {

    sealed class Follow : PersonalChannelEvent() {
        object Success : Follow()

        object Failed : Follow()
    }

    sealed class Unfollow : PersonalChannelEvent() {
        object Success : Unfollow()

        object Failed : Unfollow()
    }

    sealed class Block : PersonalChannelEvent() {
        object Success : Block()

        object Failed : Block()
    }

    sealed class ChangeName : PersonalChannelEvent() {
        object IllegalNewName : ChangeName()

        object ChangeNameFailed : ChangeName()
    }

    sealed class Channel : PersonalChannelEvent() {
        object Failed : Channel()
    }

    data class TryPostArticleResult(val postAbilityGroup: PostAbilityGroup) :
        PersonalChannelEvent()

}
