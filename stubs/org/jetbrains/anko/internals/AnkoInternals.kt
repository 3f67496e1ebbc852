// Stand-in for AnkoInternals of anko-commons, which no registry serves; written from its callers
// (OrderFragment, and startActivity in this stand-in).
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Builds intents whose extras come from name/value pairs. */
object AnkoInternals {
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        for ((name, value) in params) {
            when (value) {
                null -> intent.putExtra(name, null as Serializable?)
                is Int -> intent.putExtra(name, value)
                is Long -> intent.putExtra(name, value)
                is Boolean -> intent.putExtra(name, value)
                is Float -> intent.putExtra(name, value)
                is Double -> intent.putExtra(name, value)
                is String -> intent.putExtra(name, value)
                is CharSequence -> intent.putExtra(name, value)
                is Bundle -> intent.putExtra(name, value)
                is Parcelable -> intent.putExtra(name, value)
                is Serializable -> intent.putExtra(name, value)
                else -> throw IllegalArgumentException("Intent extra $name has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }
}
