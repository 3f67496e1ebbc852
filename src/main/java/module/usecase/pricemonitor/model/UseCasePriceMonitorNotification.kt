package module.usecase.pricemonitor.model

import com.privovio.mobilebackend.model.Stock
import java.util.Calendar

/**
 * This use case data model is for give user which monitor alert or notification he can get and check.
 *
 * @param[notifyId] notification id.
 * @param[notifyTime] when service alert user.
 * @param[stock] which stock data has meet condition.
 * @param[content] custom message from service.
 */
data class UseCasePriceMonitorNotification(
    val notifyId: Long = -1,
    val notifyTime: Calendar,
    val stock: Stock = Stock(),
    val content: String = ""
)
