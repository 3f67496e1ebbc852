/*
 * Declares the source of the full stock list as a single reactive result.
 */
package module.repository.dtnostocks

import io.reactivex.Single

interface AllStockListRepository {
    fun getData(): Single<List<RepositoryStock>>
}
