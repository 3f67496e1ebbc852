/*
 * Pairs a value with an expiry in epoch milliseconds; data returns null once the current time is
 * after it.
 */
package module.cache

import java.util.Calendar

data class ExpirableCacheWrapper<out T : Any>(
	private val _data: T,
	private val expireTime: Long
) {
	val data: T?
		get() {
			val calendar = Calendar.getInstance()
			calendar.timeInMillis = expireTime
			return if (Calendar.getInstance().after(calendar)) {
				null
			} else {
				_data
			}
		}
}
