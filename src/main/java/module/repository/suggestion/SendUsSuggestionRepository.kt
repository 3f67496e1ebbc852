/*
 * Declares sending suggestion text as a Completable that completes or errors.
 */
package module.repository.suggestion

import io.reactivex.Completable

interface SendUsSuggestionRepository {

    /**
     * 送出建議內容
     *
     * @param content 建議內容
     */
    fun sendSuggestion(content: String): Completable
}
