package module.usecase.companycalendar

import io.reactivex.Single

/** 蒐尋公司行事曆
 */
interface CompanyCalendarUseCase {
    /**
     * @param stockId String
     */
    operator fun invoke(stockId: String): Single<List<CompanyEvent>>
}
