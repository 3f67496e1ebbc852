/*
 * Immutable profile snapshot emitted by UserProfileUseCase.getProfile; image and registration time
 * are kept as strings.
 */
package module.usecase.userprofile

data class UserProfile(
        val name: String,
        val avatarImage: String,
        val showAccount: String,
        val channelId: Long,
        val registerTime: String,
        val isGuest: Boolean,
        val hasBindCellphone: Boolean,
        val email: String
)
