/*
 * Declares loading one stock's basic information as a single reactive result.
 */
package module.usecase.basicinformation

import io.reactivex.Single

interface BasicInformationUseCase {
    fun getData(stockId: String): Single<UseCaseBasicInformation>
}
