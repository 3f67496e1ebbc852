/*
 * Serves the user profile from shared preferences and sends name and avatar changes to the server.
 * The new value is written back to preferences, with a fresh modify time, only after the server
 * reports success. Each method returns an Rx type that does nothing until a caller subscribes.
 */
package module.repository.userprofile

import android.net.Uri

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipk.ChipKService

import io.reactivex.Completable
import io.reactivex.Single

import kotlinx.coroutines.rx2.rxSingle

import module.SharedPreferencesManager

import java.io.File
import java.util.Calendar

class UserProfileRepositoryImpl(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val user: User,
    private val commonWeb: CommonWeb
) : UserProfileRepository {

    /**
     * fromCallable reads preferences again on each subscription, so each subscriber gets the
     * values stored at that moment.
     */
    override fun getData(): Single<RepositoryUserProfile> = Single.fromCallable {
        RepositoryUserProfile(
            sharedPreferencesManager.memberName,
            sharedPreferencesManager.avatarImagePath,
            sharedPreferencesManager.userAccount,
            sharedPreferencesManager.memberChannelId,
            sharedPreferencesManager.memberRegisterTime,
            sharedPreferencesManager.isLoginAsGuest,
            sharedPreferencesManager.hasBindCellphone,
            sharedPreferencesManager.userEmail
        )
    }

    override fun changeName(newName: String): Completable {
        return Single.fromCallable {
            ChipKService.changeNickName(
                sharedPreferencesManager.chipKServerTemplate,
                user.authToken,
                user.guid,
                newName,
                user.appId
            )
        }
            .flatMapCompletable { isSuccess ->
                if (isSuccess) {
                    Completable.complete()
                } else {
                    // A false reply becomes an error, so the doOnComplete below is skipped and the
                    // stored name stays unchanged.
                    Completable.error(RequestFailedException())
                }
            }
            .doOnComplete {
                sharedPreferencesManager.memberName = newName
                sharedPreferencesManager.profileModifyTime = currentTimeInMillis
            }
    }

    override fun changeAvatarImage(imageUri: Uri): Single<String> {
        // A Uri without a path gives an error Single at once, and no upload is attempted.
        return imageUri.path?.let {
            // rxSingle wraps the suspending upload as a Single, and getOrThrow turns a failed call
            // into that Single's error.
            rxSingle { commonWeb.changeUserImage(false, File(it)).getOrThrow() }
                .map { result ->
                    if (result.isSuccess == true) {
                        // A successful reply with no image path yields an empty string, which is
                        // still stored as the avatar path.
                        result.imagePath ?: ""
                    } else {
                        throw RequestFailedException()
                    }
                }
                .doOnSuccess {
                    sharedPreferencesManager.avatarImagePath = it
                    sharedPreferencesManager.profileModifyTime = currentTimeInMillis
                }
        } ?: Single.error(RequestFailedException("image path is null"))
    }


    /**
     * This is read again on each access and gives epoch milliseconds.
     */
    private val currentTimeInMillis: Long
        get() = Calendar.getInstance().run { timeInMillis }
}
