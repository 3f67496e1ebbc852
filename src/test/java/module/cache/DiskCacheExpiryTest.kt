package module.cache

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * The repositories' disk cache: an expirable value is read back until its time is up, keeps the
 * element type of a generic list, and a value with update times tells when it has gone stale.
 */
class DiskCacheExpiryTest {

    @get:Rule
    val folder = TemporaryFolder()

    private data class Quote(val stockId: String, val price: Double)

    private val cache by lazy { DiskCacheImpl.create(folder.newFolder(), 1, Gson())!! }

    @Test
    fun anExpirableListIsReadBackWithItsElementTypeUntilItExpires() {
        val listType = GenericOf(List::class.java, Quote::class.java)
        cache.putExpirable("rpc_2330", listOf(Quote("2330", 580.0)), listType)
        cache.putExpirable("rpc_2317", listOf(Quote("2317", 105.0)), listType, lastPeriod = -1, timeUnit = TimeUnit.MINUTES)

        val fresh: List<Quote>? = cache.getExpirable("rpc_2330", listType)
        assertEquals(listOf(Quote("2330", 580.0)), fresh)
        assertEquals(Quote::class.java, fresh!!.first().javaClass)
        // Expired a minute ago: the stored value is no longer handed out.
        assertNull(cache.getExpirable<List<Quote>>("rpc_2317", listType))
        // A key the cache cannot hold is a miss, not an error.
        cache.putExpirable("RPC 2330", listOf(Quote("2330", 1.0)), listType)
        assertNull(cache.getExpirable<List<Quote>>("RPC 2330", listType))
    }

    @Test
    fun aValueWithUpdateTimesIsFreshUntilTheNextOne() {
        cache.putSpecificTime("td_", Quote("2330", 580.0), Quote::class.java)

        val (quote, stale) = cache.getSpecificTime<Quote>("td_", Quote::class.java)!!
        assertEquals(Quote("2330", 580.0), quote)
        assertFalse(stale)
        assertNull(cache.getSpecificTime<Quote>("td_missing", Quote::class.java))
    }
}
