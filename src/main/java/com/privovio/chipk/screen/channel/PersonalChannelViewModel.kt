/*
 * Backs a personal channel screen. On creation it loads the viewer's profile and the channel's
 * member info together, then merges them into one PersonalChannelViewState. Follow, unfollow,
 * block, rename, avatar and post-ability actions then either update that state or emit one-shot
 * events. Every Rx chain delivers on the Android main thread and is added to one
 * CompositeDisposable, which onCleared disposes. Lasting data goes through the state LiveData,
 * while outcomes go through the event LiveData wrapped in Event, and follow and unfollow share a
 * single in-flight flag.
 */
package com.privovio.chipk.screen.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.ChannelInfoOption
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.channelinfo.ChannelInfo
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import module.chipk.FlurryModule
import module.event.Event
import module.usecase.channel.ChannelOperationUseCase
import module.usecase.forum.postability.PostAbilityUseCase
import module.usecase.userprofile.UserProfile
import module.usecase.userprofile.UserProfileUseCase

/**
 * Both messages are compared exactly with the server error's message in changeName. A match on
 * either is reported as an illegal new name rather than as a generic failure.
 */
private const val FAILED_ERROR_MESSAGE_ILLEGAL_NICKNAME = "NickName不符合規則"
private const val FAILED_ERROR_MESSAGE_SENSITIVE_NICKNAME = "NickName含有敏感字詞"

class PersonalChannelViewModel(
    private val channelId: Long,
    private val oceanWeb: OceanWeb,
    private val userProfileUseCase: UserProfileUseCase,
    private val channelOperationUseCase: ChannelOperationUseCase,
    private val postAbilityUseCase: PostAbilityUseCase
) : ViewModel() {
    /**
     * True while a follow or unfollow request is in flight. One flag guards both actions, so a
     * second tap on either is ignored until doFinally clears it, whether the request succeeded,
     * failed or was disposed.
     */
    private var processingFollowState = false
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Starts from a default PersonalChannelViewState so the value is never null, which the !! in
     * currentState depends on; only non-null states are ever set afterwards.
     */
    private val _state by lazy { MutableLiveData(PersonalChannelViewState()) }
    val state: LiveData<PersonalChannelViewState>
        get() = _state
    /**
     * Read only on the main thread inside callbacks, so the copy-and-set pattern below always
     * starts from the latest state.
     */
    private val currentState: PersonalChannelViewState
        get() = _state.value!!

    /**
     * Has no initial value, so observers receive nothing until the first event is sent.
     */
    private val _event by lazy { MutableLiveData<Event<PersonalChannelEvent>>() }
    val event: LiveData<Event<PersonalChannelEvent>>
        get() = _event

    /**
     * Runs after the lazy fields above are declared, so the initial load can use _state and
     * disposables.
     */
    init {
        initViewState(channelId)
    }

    /**
     * Sets the value directly, so it must run on the main thread; every caller sits after
     * observeOn(mainThread).
     */
    private fun sendEvent(channelEvent: PersonalChannelEvent) {
        _event.value = Event(channelEvent)
    }

    /**
     * Only emits an event and leaves the state unchanged, so the screen decides what happens after
     * a successful block.
     */
    fun blockChannel() {
        channelOperationUseCase.blockChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(PersonalChannelEvent.Block.Failed) },
                onComplete = { sendEvent(PersonalChannelEvent.Block.Success) }
            )
            .addTo(disposables)
    }

    fun cancelFollow() {
        // The flag is set in doOnSubscribe, which runs synchronously when subscribeBy is called,
        // so a repeat call arriving before completion returns here.
        if (processingFollowState) return
        // On success the state moves to NOT_FOLLOW after the event and the analytics log. On
        // failure the follow state stays as it was.
        channelOperationUseCase.unfollowChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { processingFollowState = true }
            .doFinally { processingFollowState = false }
            .subscribeBy(
                onError = { sendEvent(PersonalChannelEvent.Unfollow.Failed) },
                onComplete = {
                    sendEvent(PersonalChannelEvent.Unfollow.Success)
                    FlurryModule.logCancelFollowChannel()
                    _state.value = currentState.copy(
                        followState = FollowState.NOT_FOLLOW
                    )
                }
            )
            .addTo(disposables)
    }

    fun followChannel() {
        if (processingFollowState) return
        // Mirrors cancelFollow. Success switches followState to FOLLOWED, while failure leaves it
        // unchanged and only emits Follow.Failed.
        channelOperationUseCase.followChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { processingFollowState = true }
            .doFinally { processingFollowState = false }
            .subscribeBy(
                onError = { sendEvent(PersonalChannelEvent.Follow.Failed) },
                onComplete = {
                    sendEvent(PersonalChannelEvent.Follow.Success)
                    FlurryModule.logFollowChannel()
                    _state.value = currentState.copy(
                        followState = FollowState.FOLLOWED
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * The name in the state changes only after the request completes, so a rejected name never
     * shows.
     */
    fun changeName(newName: String) {
        userProfileUseCase.changeName(newName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    val event = if (throwable is CmoneyErrorException) {
                        // 修改名称错误
                        val isIllegalName = when (throwable.error.message) {
                            // A CmoneyErrorException whose message equals either constant becomes
                            // IllegalNewName. Any other message, or any other throwable type,
                            // becomes ChangeNameFailed.
                            FAILED_ERROR_MESSAGE_ILLEGAL_NICKNAME,
                            FAILED_ERROR_MESSAGE_SENSITIVE_NICKNAME -> true
                            else -> false
                        }
                        if (isIllegalName) {
                            PersonalChannelEvent.ChangeName.IllegalNewName
                        } else {
                            PersonalChannelEvent.ChangeName.ChangeNameFailed
                        }
                    } else {
                        PersonalChannelEvent.ChangeName.ChangeNameFailed
                    }
                    sendEvent(event)
                },
                onComplete = {
                    val oldChannel = currentState.channel
                    _state.value = currentState.copy(channel = oldChannel.copy(name = newName))
                }
            )
            .addTo(disposables)
    }

    /**
     * Unlike changeName, this makes no request and updates only the local state, taking the image
     * string as given.
     */
    fun changeAvatar(newImage: String) {
        val oldChannel = currentState.channel
        _state.value = currentState.copy(channel = oldChannel.copy(avatar = newImage))
    }

    /**
     * Delegates the check to the use case and forwards its result group as TryPostArticleResult,
     * leaving the screen to act on it.
     */
    fun tryPostArticle() {
        postAbilityUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { group ->
                    sendEvent(PersonalChannelEvent.TryPostArticleResult(group))
                }
            )
            .addTo(disposables)
    }

    private fun initViewState(channelId: Long) {
        // zip waits for both sources. If either fails, Channel.Failed is sent and the default
        // state stays in place.
        Single.zip(
            getIsUserProfile(),
            getChannelInfo(channelId),
            BiFunction { userProfile: UserProfile, memberChannelInfo: ChannelInfo.MemberChannelInfo ->
                val isMyChannel = channelId == userProfile.channelId
                val tabs =
                    PersonalChannelTab.getPersonalChannelTabs(
                        channelId = channelId,
                        isUserChannel = isMyChannel
                    )

                val followState = when {
                    isMyChannel -> FollowState.MY_CHANNEL
                    // Comparing with true treats a null isFollowed as not followed.
                    memberChannelInfo.isFollowed == true -> FollowState.FOLLOWED
                    else -> FollowState.NOT_FOLLOW
                }

                // A missing level or count falls back to 0, and a missing register time falls back
                // to 0L, so the state never carries nulls.
                val level = memberChannelInfo.levelInfo?.currentLevel ?: 0
                val articleCount = memberChannelInfo.articleCount ?: 0
                val likeCount = memberChannelInfo.likeCount ?: 0
                val fansCount = memberChannelInfo.fansCount ?: 0
                val attentionCount = memberChannelInfo.attentionCount ?: 0
                val memberRegisterTime = memberChannelInfo.memberRegisterTime ?: 0L
                // For the viewer's own channel, the name and avatar come from the profile. For
                // other channels they come from channel info, with placeholder fallbacks when
                // absent.
                val channel = if (isMyChannel) {
                    PersonalChannelViewState.Channel(
                        name = userProfile.name,
                        level = level,
                        avatar = userProfile.avatarImage,
                        articleCount = articleCount,
                        likeCount = likeCount,
                        followerCount = fansCount,
                        followingCount = attentionCount,
                        memberRegisterTime = memberRegisterTime.toLong()
                    )
                } else {
                    PersonalChannelViewState.Channel(
                        name = memberChannelInfo.channelName ?: "-",
                        level = level,
                        avatar = memberChannelInfo.image ?: "",
                        articleCount = articleCount,
                        likeCount = likeCount,
                        followerCount = fansCount,
                        followingCount = attentionCount,
                        memberRegisterTime = memberRegisterTime.toLong()
                    )
                }
                return@BiFunction PersonalChannelViewState(
                    channel = channel,
                    followState = followState,
                    tabs = tabs,
                )
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(PersonalChannelEvent.Channel.Failed) },
                onSuccess = { _state.value = it }
            )
            .addTo(disposables)
    }

    /**
     * firstOrError takes only the first profile emitted and then unsubscribes. A stream that
     * completes without emitting produces an error, which ends the load as Channel.Failed.
     */
    private fun getIsUserProfile(): Single<UserProfile> {
        return userProfileUseCase.getProfile().firstOrError()
            .subscribeOn(Schedulers.io())
    }

    private fun getChannelInfo(channelId: Long): Single<ChannelInfo.MemberChannelInfo> {
        // Only the options added here are requested, and any field left null in the response is
        // defaulted in initViewState.
        val needInfo =
            ChannelNeedInfo<ChannelInfoOption>().apply {
                add(ChannelInfoOption.Member.LevelInfo)
                add(ChannelInfoOption.Member.AttentionCount)
                add(ChannelInfoOption.Member.FansCount)
                add(ChannelInfoOption.Member.ArticleCount)
                add(ChannelInfoOption.Member.Image)
                add(ChannelInfoOption.Member.IsFollowed)
                add(ChannelInfoOption.Member.LikeCount)
                add(ChannelInfoOption.Member.MemberRegisterTime)
            }

        // getOrThrow turns a failed result into an exception, which rxSingle delivers to the zip
        // as onError.
        return rxSingle { oceanWeb.getMemberChannelInfo(channelId, needInfo).getOrThrow() }
    }

    override fun onCleared() {
        // Disposing cancels pending requests, so no callback writes to LiveData after the
        // ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
