/*
 * Integer helpers: Euclidean greatest common divisor for Int and Long, a fold over lists, and
 * linear interpolation between two chart points.
 */
package com.privovio.tools_android.util

import kotlin.Pair
import kotlin.math.abs

/**
 * Recurses with (b mod |a|, |a|) until the first argument is zero, e.g. gcd(4, 6) → gcd(2, 4) →
 * gcd(0, 2) = 2.
 */
fun gcd(a: Int, b: Int): Int =
    if (a == 0) b
    else {
        val a0 = abs(a)
        gcd(b % a0, a0)
    }

fun gcd(a: Long, b: Long): Long =
    if (a == 0L) b
    else {
        val a0 = abs(a)
        gcd(b % a0, a0)
    }

/**
 * Folds gcd across the list; an empty list throws at list[0].
 */
fun findGcd(list: List<Int>) : Int {
    var result = list[0]
    for (i in 1 until list.size)
        result = gcd(list[i], result)
    return result
}

fun findGcd_2(list: List<Long>) : Long {
    var result = list[0]
    for (i in 1 until list.size)
        result = gcd(list[i], result)
    return result
}

/**
 * Returns the x where the line through both (x, y) points reaches benchmarkY, e.g. (0,0), (10,20),
 * y=5 gives 2.5.
 */
fun getBenchmarkXBetweenTwoEntries(
    previousEntry: Pair<Float, Float>,
    currentEntry: Pair<Float, Float>,
    benchmarkY: Float
): Float {
    return (currentEntry.first - previousEntry.first) /
            (currentEntry.second - previousEntry.second) *
            (benchmarkY - previousEntry.second) + previousEntry.first
}
