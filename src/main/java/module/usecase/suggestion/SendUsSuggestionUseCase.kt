/*
 * Invokable contract for submitting a suggestion text as a Completable.
 */
package module.usecase.suggestion

import io.reactivex.Completable

interface SendUsSuggestionUseCase {
    operator fun invoke(content: String): Completable
}
