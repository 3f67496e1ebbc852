/*
 * Keeps the chat messages shown in the app in an in-memory list. Each incoming batch is merged by
 * id, and callers get snapshot copies back. Both methods run on the given dispatcher.
 */
package com.privovio.community.model.livestream.detail.chat

import com.privovio.community.variable.livestream.ShowMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatManager(
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * 顯示在app的聊天訊息.
     */
    private val _showMessages: MutableList<ShowMessage> = mutableListOf()

    suspend fun getCacheList(): Result<List<ShowMessage>>  = withContext(operatorDispatcher) {
        Result.success(_showMessages.toList())
    }

    /**
     * 更新並回傳列表
     */
    suspend fun mergeList(
        newMessages: List<ShowMessage>
    ): Result<List<ShowMessage>>  = withContext(operatorDispatcher) {
        (newMessages.asSequence() + _showMessages)
            .distinctBy {
                // The new messages come first in the sequence, so on a duplicate id the new copy
                // is kept (distinctBy keeps the first match).
                it.id
            }.sortedBy {
                // Sorts ascending, so new ids 7 and 3 merged with a cached 5 give 3, 5, 7.
                it.id
            }.toList().let {
                // The merged list is already built by toList, so clearing the cache here cannot
                // empty the data being added back.
                _showMessages.clear()
                _showMessages.addAll(it)
            }
        getCacheList()
    }
}
