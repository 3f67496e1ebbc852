package module.repository.forum.emailwithelist

import com.google.gson.annotations.SerializedName

/**
 * 討論區 email whitelist
 */
data class ForumEmailWhitelist(
    @SerializedName("whitelist")
    val whitelist: List<String> = listOf()
)
