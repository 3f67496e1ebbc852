/*
 * Holds one price-monitor notification: when it fired, for which stock, and its text.
 */
package module.repository.pricemonitor.model

import com.privovio.mobilebackend.model.Stock
import java.util.Calendar

/**
 * notifyTime has no default, so every construction must supply it.
 */
data class RepositoryPriceMonitorNotification(
    val notifyId: Long = -1,
    val notifyTime: Calendar,
    val stock: Stock = Stock(),
    val content: String = "",
)
