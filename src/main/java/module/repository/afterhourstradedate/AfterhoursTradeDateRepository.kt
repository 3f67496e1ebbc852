package module.repository.afterhourstradedate

import io.reactivex.Single
import java.util.Calendar

/**
 * 盤後交易的日期: the trade date whose after-hours data the server holds.
 */
interface AfterhoursTradeDateRepository {

    /** The latest after-hours trade date; an error when the server gives none. */
    fun getData(): Single<Calendar>
}
