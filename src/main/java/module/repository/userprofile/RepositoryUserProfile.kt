/*
 * Read-only holder for the profile fields that getData fills from stored preferences.
 */
package module.repository.userprofile

data class RepositoryUserProfile(
    val name:String,
    val avatarImage:String,
    val showAccount:String,
    val channelId:Long,
    val registerTime:String,
    val isGuest:Boolean,
    val hasBindCellphone:Boolean,
    val email:String
)
