package com.privovio.capitalorder.model.sharedpreference

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.AeadKeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.security.Security

/**
 * SharedPreferences whose values are sealed with a Tink AES-GCM key before they are written, so the
 * broker account, password and token are never stored in the clear. Each value is bound to its
 * key name, so a value copied under another name fails to open.
 */
class SecurePreferences(context: Context, preferenceName: String) : SharedPreferences {

    private val preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    private val aead: Aead = AndroidKeysetManager.Builder()
        .withSharedPref(context, KEYSET_NAME, "${preferenceName}_keyset")
        .withKeyTemplate(AeadKeyTemplates.AES256_GCM)
        .apply {
            // Without an Android KeyStore provider the keyset stays unwrapped, as Tink itself does
            // on devices whose KeyStore cannot be used.
            if (Security.getProvider(ANDROID_KEY_STORE) != null) withMasterKeyUri(MASTER_KEY_URI)
        }
        .build()
        .keysetHandle
        .getPrimitive(Aead::class.java)

    private fun seal(key: String, value: String): String =
        Base64.encodeToString(aead.encrypt(value.toByteArray(), key.toByteArray()), Base64.NO_WRAP)

    private fun open(key: String): String? = preferences.getString(key, null)?.let {
        String(aead.decrypt(Base64.decode(it, Base64.NO_WRAP), key.toByteArray()))
    }

    override fun getAll(): Map<String, *> = preferences.all.keys.associateWith { open(it) }

    override fun getString(key: String, defValue: String?): String? = open(key) ?: defValue

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? =
        open(key)?.split(SET_SEPARATOR)?.filter { it.isNotEmpty() }?.toSet() ?: defValues

    override fun getInt(key: String, defValue: Int): Int = open(key)?.toIntOrNull() ?: defValue

    override fun getLong(key: String, defValue: Long): Long = open(key)?.toLongOrNull() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = open(key)?.toFloatOrNull() ?: defValue

    override fun getBoolean(key: String, defValue: Boolean): Boolean = open(key)?.toBoolean() ?: defValue

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(preferences.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        preferences.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        preferences.unregisterOnSharedPreferenceChangeListener(listener)

    /**
     * Seals every value it puts; removals and clear pass straight through.
     */
    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        private fun put(key: String, value: Any?) = apply {
            if (value == null) editor.remove(key) else editor.putString(key, seal(key, value.toString()))
        }

        override fun putString(key: String, value: String?) = put(key, value)
        override fun putStringSet(key: String, values: Set<String>?) = put(key, values?.joinToString(SET_SEPARATOR))
        override fun putInt(key: String, value: Int) = put(key, value)
        override fun putLong(key: String, value: Long) = put(key, value)
        override fun putFloat(key: String, value: Float) = put(key, value)
        override fun putBoolean(key: String, value: Boolean) = put(key, value)
        override fun remove(key: String) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }
        override fun commit(): Boolean = editor.commit()
        override fun apply() = editor.apply()
    }

    companion object {
        private const val KEYSET_NAME = "capital_secure_keyset"
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val MASTER_KEY_URI = "android-keystore://capital_secure_master_key"
        private const val SET_SEPARATOR = "\u0000"

        /**
         * Registers Tink's AEAD primitives; it must run before the first SecurePreferences is built.
         */
        fun init() {
            AeadConfig.register()
        }
    }
}
