/*
 * Converts a use-case article request into the matching repository request, passes it to the
 * repository, and reduces the repository's reply to just the new article id. Each sealed subtype
 * maps to its own repository subtype, so the question-only fields are carried only on the question
 * path. Errors from the repository's Single pass through the map unchanged.
 */
package module.usecase.forum.createarticle

import io.reactivex.Single
import module.repository.forum.createarticle.CreateArticleRepository
import module.repository.forum.createarticle.RepoCreateArticleParam

class CreateArticleUseCaseImpl(private val createArticleRepository: CreateArticleRepository) :
    CreateArticleUseCase {
    override fun createArticle(useCaseCreateArticleParam: UseCaseCreateArticleParam): Single<UseCaseCreateArticleResult> {
        // This when is used as an expression over a sealed class, so it must stay exhaustive:
        // adding a new subtype without a branch here stops compilation.
        val repoParam = when (useCaseCreateArticleParam) {
            is UseCaseCreateArticleParam.UseCaseCreateRegularArticleParam -> {
                useCaseCreateArticleParam.run {
                    RepoCreateArticleParam.RepoCreateRegularArticleParam(
                        content = content,
                        stockId = stockId,
                        mentionTags = mentionTags,
                        images = images,
                        videoUrl = videoUrl
                    )
                }
            }
            is UseCaseCreateArticleParam.UseCaseCreateQuestionArticleParam -> {
                useCaseCreateArticleParam.run {
                    RepoCreateArticleParam.RepoCreateQuestionArticleParam(
                        content = content,
                        stockId = stockId,
                        mentionTags = mentionTags,
                        images = images,
                        videoUrl = videoUrl,
                        stockImage = stockImage,
                        askBonus = askBonus,
                        isAnonymous = isAnonymous
                    )
                }
            }
        }
        return createArticleRepository.createArticle(repoParam)
            .map { UseCaseCreateArticleResult(it.newArticleId) }
    }
}
