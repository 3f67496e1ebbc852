/*
 * Keeps one cached user profile in a behavior processor, loads it from the repository when the
 * shared profile stream gets its first subscriber, and patches it after repository edits succeed.
 * getProfile returns that shared stream. changeName and changeAvatarImage call the repository and,
 * on success, push a copy of the cached profile with the new field. Edits that finish before any
 * profile has loaded change nothing, because they copy a null value.
 */
package module.usecase.userprofile

import android.net.Uri

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import module.repository.userprofile.RepositoryUserProfile
import module.repository.userprofile.UserProfileRepository

class UserProfileUseCaseImpl(
    private val userProfileRepository: UserProfileRepository
) : UserProfileUseCase {

    /**
     * Holds the latest profile; its value stays null until the first fetch succeeds.
     */
    private val userProfileProcessor: BehaviorProcessor<UserProfile> by lazy {
        BehaviorProcessor.create<UserProfile>()
    }

    /**
     * replay(1).refCount() lets all subscribers share one upstream, so the fetch starts on the
     * first subscription and is disposed when the last one cancels; late subscribers get the
     * latest profile, replayed while the upstream is shared and from the processor once it is
     * subscribed again (so a name changed in between shows).
     */
    private val userProfileFlowable: Flowable<UserProfile> by lazy {
        userProfileProcessor.hide()
            .onBackpressureLatest()
            .doOnSubscribe {
                // The handle is kept so that doOnCancel can stop a fetch still in flight; each new
                // subscription after refCount drops to zero starts a fresh fetch.
                fetchDisposable = fetchUserProfile()
            }
            .doOnCancel {
                fetchDisposable?.dispose()
            }
            .replay(1).refCount()
    }

    internal var fetchDisposable: Disposable? = null

    override fun getProfile(): Flowable<UserProfile> = userProfileFlowable

    override fun changeName(newName: String): Completable {
        return userProfileRepository.changeName(newName).doOnComplete {
            offerNewProfile {
                it?.copy(name = newName)
            }
        }
    }

    override fun changeAvatarImage(imageUri: Uri): Single<String> {
        return userProfileRepository.changeAvatarImage(imageUri)
            .doOnSuccess { newImagePath ->
                if (newImagePath.isNotEmpty()) {
                    offerNewProfile {
                        it?.copy(avatarImage = newImagePath)
                    }
                }
            }
    }

    /**
     * Runs the repository load on the io scheduler, then copies each field into a UserProfile and
     * pushes it to the processor.
     */
    internal fun fetchUserProfile() =
        userProfileRepository.getData()
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = { profile: RepositoryUserProfile ->
                    offerNewProfile {
                        UserProfile(profile.name, profile.avatarImage, profile.showAccount, profile.channelId, profile.registerTime, profile.isGuest, profile.hasBindCellphone, profile.email)
                    }
                }
            )

    private fun offerNewProfile(transformer: (source: UserProfile?) -> UserProfile?) {
        // The transformer gets the current value, or null before any load; a null result means
        // nothing is offered.
        transformer(userProfileProcessor.value)?.let {
            userProfileProcessor.offer(it)
        }
    }
}
