/*
 * Contract for reading and editing the profile: getProfile is a Flowable stream, avatar changes
 * yield a string, renames only signal completion.
 */
package module.usecase.userprofile

import android.net.Uri

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface UserProfileUseCase {
    fun getProfile(): Flowable<UserProfile>
    fun changeAvatarImage(imageUri: Uri): Single<String>
    fun changeName(newName: String): Completable
}
