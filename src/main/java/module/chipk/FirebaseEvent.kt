package module.chipk

import android.os.Bundle

/**
 * Pairs with a repeated key keep the last value, as putString overwrites.
 */
fun createBundle(vararg pairs: Pair<String, String>) = Bundle().apply {
    for ((key, value) in pairs) {
        putString(key, value)
    }
}

/**
 * Every value is stored as a String entry in a new Bundle.
 */
internal fun Map<String, String>.toBundle() = Bundle().apply {
    for ((key, value) in entries) {
        putString(key, value)
    }
}
