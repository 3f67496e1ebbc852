/*
 * Contract for reading a user profile and changing its name or avatar image as Rx types.
 */
package module.repository.userprofile

import android.net.Uri

import io.reactivex.Completable
import io.reactivex.Single

interface UserProfileRepository {
    fun getData(): Single<RepositoryUserProfile>
    fun changeName(newName: String): Completable
    fun changeAvatarImage(imageUri: Uri): Single<String>
}
