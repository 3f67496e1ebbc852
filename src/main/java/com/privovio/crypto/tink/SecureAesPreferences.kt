package com.privovio.crypto.tink

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AesGcmKeyManager
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import org.json.JSONArray
import java.security.GeneralSecurityException
import java.security.Security

/**
 * [SharedPreferences] whose values are sealed with Tink's AES-256-GCM AEAD, each bound to its key
 * as associated data. The Tink keyset sits in a preferences file of its own (wrapped by an Android
 * KeyStore master key where the KeyStore is available), so clearing the values keeps the key.
 */
class SecureAesPreferences(context: Context, name: String) : SharedPreferences {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val aead: Aead = AndroidKeysetManager.Builder()
        .withSharedPref(context, KEYSET_NAME, name + KEYSET_FILE_SUFFIX)
        .withKeyTemplate(AesGcmKeyManager.aes256GcmTemplate())
        .apply {
            // Without an Android KeyStore provider the keyset stays unwrapped, as Tink itself
            // does on devices whose KeyStore cannot be used.
            if (Security.getProvider(ANDROID_KEY_STORE) != null) withMasterKeyUri(MASTER_KEY_URI)
        }
        .build()
        .keysetHandle
        .getPrimitive(Aead::class.java)

    private val listeners =
        HashMap<SharedPreferences.OnSharedPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener>()

    override fun getAll(): Map<String, *> =
        preferences.all.keys.mapNotNull { key -> read(key)?.let { key to it } }.toMap()

    override fun getString(key: String, defValue: String?): String? =
        read(key)?.let { it as String } ?: defValue

    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        read(key)?.let { it as MutableSet<String> } ?: defValues

    override fun getInt(key: String, defValue: Int): Int = read(key)?.let { it as Int } ?: defValue

    override fun getLong(key: String, defValue: Long): Long = read(key)?.let { it as Long } ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = read(key)?.let { it as Float } ?: defValue

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        read(key)?.let { it as Boolean } ?: defValue

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun edit(): SharedPreferences.Editor = SecureEditor(preferences.edit())

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        // The listener is told about this store, not about the file of sealed values beneath it.
        val wrapper = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            listener.onSharedPreferenceChanged(this, key)
        }
        listeners[listener] = wrapper
        preferences.registerOnSharedPreferenceChangeListener(wrapper)
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        listeners.remove(listener)?.let { preferences.unregisterOnSharedPreferenceChangeListener(it) }
    }

    /**
     * Opens the sealed value of [key]: its first character names the type, the rest is the value.
     * A value that does not open (another key's value, a lost keyset) reads as missing.
     */
    private fun read(key: String): Any? {
        val sealed = preferences.getString(key, null) ?: return null
        val plain = try {
            String(aead.decrypt(Base64.decode(sealed, Base64.NO_WRAP), key.toByteArray()), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            Log.w(TAG, "Cannot open the value of $key", e)
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Cannot open the value of $key", e)
            return null
        }
        val value = plain.substring(1)
        return when (plain[0]) {
            TYPE_STRING -> value
            TYPE_INT -> value.toInt()
            TYPE_LONG -> value.toLong()
            TYPE_FLOAT -> value.toFloat()
            TYPE_BOOLEAN -> value.toBoolean()
            TYPE_STRING_SET -> JSONArray(value).let { array ->
                (0 until array.length()).mapTo(HashSet()) { array.getString(it) }
            }
            else -> null
        }
    }

    /**
     * Seals each value as it is put; removals, clear, commit and apply go to the file's editor.
     */
    private inner class SecureEditor(
        private val editor: SharedPreferences.Editor
    ) : SharedPreferences.Editor {

        private fun put(key: String, type: Char, value: String): SharedPreferences.Editor {
            val sealed = aead.encrypt((type + value).toByteArray(Charsets.UTF_8), key.toByteArray())
            editor.putString(key, Base64.encodeToString(sealed, Base64.NO_WRAP))
            return this
        }

        // As in SharedPreferences, putting null removes the key.
        override fun putString(key: String, value: String?): SharedPreferences.Editor =
            if (value == null) remove(key) else put(key, TYPE_STRING, value)

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor =
            if (values == null) remove(key) else put(key, TYPE_STRING_SET, JSONArray(values).toString())

        override fun putInt(key: String, value: Int) = put(key, TYPE_INT, value.toString())

        override fun putLong(key: String, value: Long) = put(key, TYPE_LONG, value.toString())

        override fun putFloat(key: String, value: Float) = put(key, TYPE_FLOAT, value.toString())

        override fun putBoolean(key: String, value: Boolean) = put(key, TYPE_BOOLEAN, value.toString())

        override fun remove(key: String): SharedPreferences.Editor {
            editor.remove(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }

    private companion object {
        const val TAG = "SecureAesPreferences"
        const val KEYSET_NAME = "secure_aes_preferences_keyset"
        const val KEYSET_FILE_SUFFIX = "_keyset"
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val MASTER_KEY_URI = "android-keystore://secure_aes_preferences_master_key"
        const val TYPE_STRING = 's'
        const val TYPE_STRING_SET = 'S'
        const val TYPE_INT = 'i'
        const val TYPE_LONG = 'l'
        const val TYPE_FLOAT = 'f'
        const val TYPE_BOOLEAN = 'b'
    }
}
