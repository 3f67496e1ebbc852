package module.repository.usa

import com.privovio.chipk.extension.toDoubleOrNaN
import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getUsaPreviousPrice
import io.reactivex.Single
import java.security.NoSuchAlgorithmException

/**
 * US stocks' previous close from the data service's table; figures the table leaves blank become
 * NaN.
 */
class UsaPreviousPriceRepositoryImpl(
    private val mobileService: MobileService,
    private val jsonParser: JsonParser,
    private val user: User
) : UsaPreviousPriceRepository {

    @Throws(NoSuchAlgorithmException::class)
    override fun getPreviousPrice(stockIds: List<String>): Single<List<RepositoryPreviousPrice>> =
        mobileService.getUsaPreviousPrice(user.guid, user.authToken, user.appId, stockIds, jsonParser)
            .map { rows ->
                rows.map {
                    // Gives one result per row in the service's order, with no merging or
                    // filtering, so a repeated stock id yields repeated entries.
                    RepositoryPreviousPrice(
                        stockId = it.stockId,
                        stockName = it.stockName,
                        date = it.date.toDtnoCalendar(),
                        closePrice = it.closePrice.toDoubleOrNaN(),
                        priceChanged = it.priceChanged.toDoubleOrNaN(),
                        priceChangedPercentage = it.priceChangedPercentage.toDoubleOrNaN()
                    )
                }
            }
}
