/*
 * Contract for loading the Taiwan stocks index list as a Single.
 */
package module.repository.dawnreport

import io.reactivex.Single
import module.repository.dawnreport.data.RepositoryDawnReportData

interface TaiwanStocksIndexRepository {
	fun getData(): Single<List<RepositoryDawnReportData>>
}
