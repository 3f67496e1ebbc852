/*
 * Formats a pair as "first: second", so ("a", "b") gives "a: b".
 */
package module.chipk

internal object BundleStringLambda: Function1<Pair<String, String>, String> {
    override fun invoke(value: Pair<String, String>) = with(value) { "$first: $second" }
}
