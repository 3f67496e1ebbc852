package module

/** Greatest common divisor of two integers (Euclid); gcd(n, 0) is n. */
fun gcd(a: Int, b: Int): Int = if (b == 0) Math.abs(a) else gcd(b, a % b)

/** Greatest common divisor of all the values, 0 for an empty list; used to space chart labels. */
fun findGcd(values: List<Int>): Int = values.fold(0) { acc, value -> gcd(acc, value) }

/** Receiver form of [findGcd]. */
@JvmName("findGcdOf")
fun List<Int>.findGcd(): Int = findGcd(this)
