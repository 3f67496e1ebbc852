/*
 * Gives subclasses a shared SharedPreferences instance and Gson serializer.
 */
package module.sharedpreferences

import android.content.SharedPreferences
import com.google.gson.Gson

abstract class BaseSharedPreferences(
    val sharedPreferences: SharedPreferences,
    val gson: Gson
)
