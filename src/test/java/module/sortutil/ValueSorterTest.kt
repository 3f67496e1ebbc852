package module.sortutil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The column sorters that the inventory lists use: the click cycle, the two orders with nulls
 * last, and reset.
 */
class ValueSorterTest {

    private fun <T : Comparable<T>> List<T?>.sortedBy(sorter: ValueSorter<T>): List<T?> =
        sortedWith(compareBy(sorter.currentSort) { it })

    @Test
    fun clicksCycleUnsortedDescendingAscendingWithNullsLast() {
        val sorter = DoubleSorter()
        val prices = listOf(2.5, null, 10.0, 1.0, 2.5)

        assertEquals(prices, prices.sortedBy(sorter))
        sorter.next()
        assertEquals(listOf(10.0, 2.5, 2.5, 1.0, null), prices.sortedBy(sorter))
        sorter.next()
        assertEquals(listOf(1.0, 2.5, 2.5, 10.0, null), prices.sortedBy(sorter))
        sorter.next()
        assertEquals(prices, prices.sortedBy(sorter))
    }

    @Test
    fun resetReturnsToTheStrategyGivenAtConstruction() {
        val start = ValueSorter.Increase<String>()
        val sorter = StringSorter(start)
        val ids = listOf("2330", "1101", null, "0050")

        assertEquals(listOf("0050", "1101", "2330", null), ids.sortedBy(sorter))
        sorter.next()
        sorter.next()
        sorter.reset()
        assertSame(start, sorter.currentSort)

        val counts = IntSorter()
        counts.next()
        counts.reset()
        assertEquals(listOf(3, 1, 2), listOf(3, 1, 2).sortedBy(counts))
    }
}
