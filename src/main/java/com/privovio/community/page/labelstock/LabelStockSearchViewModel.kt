/*
 * Loads stock tags from a repository and publishes them, with any repository errors, to observers.
 * Both public calls launch in viewModelScope and pass dealResult to the repository as a callback.
 * dealResult switches to the main thread and either updates the list or posts the error.
 * fetchStockTags also sends the current time and an 08:30 cutoff. filterStockTags cancels the
 * previous filter job before starting a new one.
 */
package com.privovio.community.page.labelstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.labelstock.LabelStockRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LabelStockSearchViewModel(
    private val repository: LabelStockRepository,
    private val sharedPreferences: CommunitySharedPreferences
) : ViewModel() {

    private val _error: MutableEvent<CommunityError> by lazy {
        MutableEvent<CommunityError>().apply {
            value = null
        }
    }

    val error: Event<CommunityError> = _error

    private val _showStockTags: MutableLiveData<List<StockTag>> by lazy {
        MutableLiveData<List<StockTag>>().apply {
            // Observers see an empty list until the first result arrives.
            value = emptyList()
        }
    }

    val showStockTags: LiveData<List<StockTag>> = _showStockTags

    /**
     * Each read builds a new User from sharedPreferences, so each fetch passes whatever is stored
     * at that moment.
     */
    private val user: User
        get() = User.Builder().build(sharedPreferences)

    fun fetchStockTags() {
        viewModelScope.launch {
            val today = Calendar.getInstance(Locale.TAIWAN)
            val nowCompareTime = getNowCompareTime()
            repository.getStockTags(today, nowCompareTime, user, ::dealResult)
        }
    }

    /**
     * Today at 08:30, or tomorrow at 08:30 once that time has passed.
     */
    private fun getNowCompareTime(): Calendar {
        val today = Calendar.getInstance(Locale.TAIWAN)

        val compareTime = Calendar.getInstance(Locale.TAIWAN)
        compareTime.set(Calendar.HOUR_OF_DAY, 8)
        compareTime.set(Calendar.MINUTE, 30)
        compareTime.set(Calendar.SECOND, 0)
        compareTime.set(Calendar.MILLISECOND, 0)

        // At 09:00 the 08:30 cutoff has passed, so it moves to tomorrow. At exactly 08:30:00.000,
        // after() is false and today is kept.
        if (today.after(compareTime)) {
            compareTime.add(Calendar.DATE, 1)
        }
        return compareTime
    }

    private var latestSearch: Job? = null
    fun filterStockTags(input: String) {
        // Cancelling the earlier job stops an older search from replacing the list after a newer
        // one.
        latestSearch?.cancel()
        latestSearch = viewModelScope.launch {
            repository.filterTags(input, ::dealResult)
        }
    }

    private suspend fun dealResult(result: Result<List<StockTag>>) = withContext(Dispatchers.Main) {
        // apply returns the exception, so the elvis branch runs only on success. Failures that are
        // not a CommunityError are dropped, and the list stays as it was.
        result.exceptionOrNull()?.apply {
            if (this is CommunityError) {
                _error.value = this
            }
        } ?: let {
            _showStockTags.value = result.getOrNull()
        }
    }
}
