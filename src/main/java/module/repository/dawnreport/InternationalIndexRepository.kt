/*
 * Contract for loading the international index list as a Single.
 */
package module.repository.dawnreport

import io.reactivex.Single
import module.repository.dawnreport.data.RepositoryDawnReportData

interface InternationalIndexRepository {
	fun getData(): Single<List<RepositoryDawnReportData>>
}
