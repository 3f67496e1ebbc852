/*
 * Passes suggestion text directly to the repository, with no checks or transformation.
 */
package module.usecase.suggestion

import io.reactivex.Completable
import module.repository.suggestion.SendUsSuggestionRepository

class SendUsSuggestionUseCaseImpl(
    private val sendUsSuggestionRepository: SendUsSuggestionRepository
) : SendUsSuggestionUseCase {
    /**
     * Empty or blank content is forwarded as is; completion and errors come solely from the
     * repository.
     */
    override fun invoke(content: String): Completable {
        return sendUsSuggestionRepository.sendSuggestion(content)
    }
}
