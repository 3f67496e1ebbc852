/*
 * Contract for producing one IndexAnalysis, delivered through an RxJava Single.
 */
package module.usecase.indexanalysis

import io.reactivex.Single

interface IndexChipAnalysisUseCase {
    operator fun invoke(): Single<IndexAnalysis>
}
