/*
 * Fetches the channel's manager list and turns its creator and managers into Authors. It then
 * publishes a Community and marks the current user as owner or supervisor when their id matches.
 * Failures go to fetchManagerListError instead. The channel id is read from sharedPreferences on
 * each fetch, and a new rank is written both to the held user and to sharedPreferences.
 */
package com.privovio.community.page.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.Author.UserRanking
import kotlinx.coroutines.launch

class CommunityMainViewModel(
    private var user: User,
    private val imageResources: Int,
    private val sharedPreferences: CommunitySharedPreferences,
    private val oceanSource: OceanDataSource
): ViewModel(){

    private val _fetchManagerListError: MutableEvent<Throwable> by lazy {
        MutableEvent(null)
    }

    val fetchManagerListError: Event<Throwable> = _fetchManagerListError

    private val _community by lazy {
        MutableLiveData<Community?>().apply { value = null }
    }
    val community: LiveData<Community?> = _community

    private val _userRankingChange: MutableEvent<Boolean> by lazy {
        MutableEvent(null)
    }
    val userRankingChange: Event<Boolean> = _userRankingChange

    private val authorBuilder: Author.Builder by lazy {
        Author.Builder()
    }

    fun getManagerList(){
        viewModelScope.launch {
            val result =
                oceanSource.getManagerList(DEFAULT_NEED_INFO, sharedPreferences.communityChannelId)
            result.fold(
                onSuccess = manageListInfo@{
                    // If the creator cannot be built, the whole success result is dropped: no
                    // community, no ranking change and no error event.
                    val owner = authorBuilder.build(it.creator) ?: return@manageListInfo
                    // Managers that fail to build are skipped and a missing list becomes empty, so
                    // supervisors can hold fewer entries than the response.
                    val supervisors = it.managers?.mapNotNull {
                        authorBuilder.build(it)
                    } ?: emptyList()
                    _community.value = Community(
                        sharedPreferences.communityChannelId,
                        owner,
                        supervisors,
                        imageResources
                    )
                    checkUserRanking(owner, supervisors)
                },
                onFailure = {
                    _fetchManagerListError.value = it
                }
            )
        }
    }

    private fun checkUserRanking(owner: Author, supervisors: List<Author>){
        when{
            // The owner check comes first, so a user who is also listed as a manager is stored
            // only as Owner. A user who matches neither gets no change and no event, so any rank
            // stored earlier stays in sharedPreferences.
            user.author.id == owner.id -> {
                user.author.ranking = UserRanking.Owner
                sharedPreferences.userRank = UserRanking.Owner
                _userRankingChange.value = true
            }
            else -> {
                supervisors.find {
                    user.author.id == it.id
                }?.let {
                    user.author.ranking = UserRanking.Supervisor
                    sharedPreferences.userRank = UserRanking.Supervisor
                    _userRankingChange.value = true
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_NEED_INFO = 26623
    }
}
