/*
 * Contract for loading the Taiwan futures index list as a Single.
 */
package module.repository.dawnreport

import io.reactivex.Single
import module.repository.dawnreport.data.RepositoryDawnReportData

interface TaiwanFuturesIndexRepository {
	fun getData(): Single<List<RepositoryDawnReportData>>
}
