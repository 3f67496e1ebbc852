/*
 * Copies the stored rank onto the in-memory author, asks the repository to update the rank map
 * from the community's owner and supervisors, and hands the callback's result to dealResult.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.Community

internal suspend fun ForumViewModel.updateUserRanking(community: Community) {
    user.author.ranking = sharedPreferences.userRank
    repository.updateUserRankMap(
        owner = community.owner,
        supervisors = community.supervisors
    ) { result ->
        val finalResult = when (result.isSuccess) {
            true -> {
                // getOrThrow cannot throw here because this branch runs only when isSuccess is
                // true.
                val page = result.getOrThrow()
                // The header's profile image is overwritten with the current author's profile URL,
                // while a failed result goes on unchanged.
                val header = page.header.copy(profileImageUrl = user.author.profileUrl)
                Result.success(page.copy(header = header))
            }
            false -> result
        }
        dealResult(finalResult)
    }
}
