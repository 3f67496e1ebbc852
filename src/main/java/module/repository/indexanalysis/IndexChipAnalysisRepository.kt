/*
 * Contract for fetching the index chip analysis snapshot asynchronously.
 */
package module.repository.indexanalysis

import io.reactivex.Single

interface IndexChipAnalysisRepository {

    /**
     * 取得指數籌碼分析資料
     */
    fun getData(): Single<RepositoryIndexAnalysis>
}
