/*
 * Runs the encrypted storage stack on the JVM under Robolectric. Tink is registered before each
 * test and Koin is stopped after it, so a test that starts Koin always begins with an empty
 * container. One test loads the AES, RSA and KeyStore modules in two steps and checks that the
 * KeyStore helper declines to store while the Tink-backed preferences still work. Another writes
 * each value type through SecureAesPreferences, reopens the same file, and inspects the raw
 * entries. The last round-trips AES and RSA CipherModels and checks that bad input comes back as a
 * failed Result.
 */
package com.privovio.crypto.tink

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.privovio.crypto.di.CryptoHelper
import com.privovio.crypto.di.KeyStoreRsaParam
import com.privovio.crypto.di.getKeyStoreRsaModule
import com.privovio.crypto.di.getTinkAesModule
import com.privovio.crypto.di.getTinkRsaModule
import com.privovio.crypto.keystore.rsa.RsaKeyStoreHelper
import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.crypto.variable.SecurityKeySet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator

/**
 * The Tink-sealed preferences and the cipher models that keep the login and inventory secrets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureAesPreferencesTest {

    /**
     * Robolectric's application context, under which every preferences file these tests open is
     * created.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before every test so that each Tink-backed store, whether built by Koin or
        // directly, can create its primitives.
        CryptoHelper.registerTink()
    }

    @After
    fun tearDown() {
        // Koin is process-global, and startKoin fails while an instance is already running, so
        // stopping it here frees the next test to start again.
        stopKoin()
    }

    @Test
    fun modulesLoadAsTheAppLoadsThemWithoutAnAndroidKeyStore() {
        // The alias pair the KeyStore module is configured with and that the helper is later asked
        // to store under.
        val keySet = SecurityKeySet.RsaKeySet("InventoryAesKeyAlias", "InventoryAesKeyAliasDataKey")
        startKoin { androidContext(context) }
        loadKoinModules(
            listOf(
                getTinkAesModule(name = "tink_sharedPreferences_aes"),
                getTinkRsaModule(name = "tink_sharedPreferences_rsa"),
                getKeyStoreRsaModule(KeyStoreRsaParam("key_store_sharedPreferences_rsa", listOf(keySet)))
            )
        )
        // The JVM has no Android KeyStore: start-up goes on, and nothing can be kept in it.
        CryptoHelper.initKeyStoreRsaSource()
        // Koin is read through the global accessor, the one startKoin set up above.
        val koin = KoinJavaComponent.getKoin()
        val helper = koin.get<RsaKeyStoreHelper>()
        // With no KeyStore key available, storeText reports false and the read gives back the
        // empty string instead of throwing.
        assertFalse(helper.storeText(keySet, "key"))
        assertEquals("", helper.getStoreText(keySet))

        // The AES store is looked up by the same qualifier name its module was built with.
        val aes = koin.get<SharedPreferences>(named("tink_sharedPreferences_aes"))
        aes.edit().putString("token", "t").commit()
        assertEquals("t", aes.getString("token", null))
        // The RSA-named store is separate from the AES one, so the token written above does not
        // appear in it.
        assertTrue(koin.get<SharedPreferences>(named("tink_sharedPreferences_rsa")).all.isEmpty())
    }

    @Test
    fun valuesRoundTripSealedAndSurviveClearOfOtherStores() {
        val preferences = SecureAesPreferences(context, "secure_test")
        // apply() updates the shared in-memory preferences at once, so the second instance can
        // read these values without waiting for a disk write.
        preferences.edit()
            .putString("account", "A123456789")
            .putInt("type", 3)
            .putBoolean("first", false)
            .putLong("since", 1L shl 40)
            .putStringSet("groups", mutableSetOf("a", "b"))
            .apply()

        // A second instance reads through the stored keyset, as after a restart.
        val reopened = SecureAesPreferences(context, "secure_test")
        // Each default differs from the stored value, so a value that failed to open would surface
        // as the default and fail the assertion.
        assertEquals("A123456789", reopened.getString("account", ""))
        assertEquals(3, reopened.getInt("type", -1))
        assertFalse(reopened.getBoolean("first", true))
        assertEquals(1L shl 40, reopened.getLong("since", 0))
        assertEquals(setOf("a", "b"), reopened.getStringSet("groups", null))
        // all gives back exactly the five decrypted entries, with nothing else from the store
        // among them.
        assertEquals(5, reopened.all.size)

        // The file beneath holds no plain text.
        val raw = context.getSharedPreferences("secure_test", Context.MODE_PRIVATE)
        assertNotEquals("A123456789", raw.getString("account", null))
        assertFalse(raw.getString("account", "")!!.contains("A123456789"))

        // A sealed value moved under another key does not open there.
        raw.edit().putString("other", raw.getString("account", null)).commit()
        // The copied cipher text opens only under the key it was sealed with, so the caller's
        // default comes back instead of the account.
        assertEquals("missing", reopened.getString("other", "missing"))

        // Clearing the values keeps the keyset, so new values still round-trip.
        reopened.edit().clear().commit()
        assertTrue(reopened.all.isEmpty())
        reopened.edit().putString("account", "B").commit()
        // commit() finishes the write before a fresh instance reads it through the keyset that the
        // clear left in place.
        assertEquals("B", SecureAesPreferences(context, "secure_test").getString("account", ""))
    }

    @Test
    fun cipherModelsRoundTripAndReportFailures() {
        // AES-CBC with a 32-byte key and a 16-byte IV, so one model holds everything needed both
        // to seal and to open.
        val aes = CipherModel(
            CipherParam.Aes(
                transform = "AES/CBC/PKCS7Padding",
                secretKey = ByteArray(32) { it.toByte() },
                iv = ByteArray(16) { (it * 3).toByte() }
            )
        )
        // encrypt and decrypt return a Result, and getOrThrow makes any failure fail the test with
        // its cause.
        val sealed = aes.encrypt("[{\"brokerId\":\"9A00\"}]").getOrThrow()
        assertEquals("[{\"brokerId\":\"9A00\"}]", aes.decrypt(sealed).getOrThrow())
        // Input that is not valid cipher text yields a failed Result rather than an exception
        // escaping the call.
        assertTrue(aes.decrypt("not base64 cipher text").isFailure)

        // A fresh 2048-bit pair: the public half goes in as PEM text and the private half opens
        // the result.
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // The PEM wraps the Base64 of the X.509-encoded public key between header and footer
        // lines, and Base64.DEFAULT ends its output with a newline, so the footer starts on its
        // own line.
        val pem = "-----BEGIN PUBLIC KEY-----\n" +
                android.util.Base64.encodeToString(pair.public.encoded, android.util.Base64.DEFAULT) +
                "-----END PUBLIC KEY-----"
        val rsa = CipherModel(
            CipherParam.Rsa("RSA/ECB/PKCS1Padding", CipherParam.Rsa.generateEncryptedKey(pem))
        )
        val encrypted = rsa.encrypt("password").getOrThrow()
        // PKCS1 padding is randomised, so there is no fixed cipher text to compare against; only a
        // round trip through the private key proves the encryption.
        val decrypted = CipherModel(CipherParam.Rsa("RSA/ECB/PKCS1Padding", pair.private))
            .decrypt(encrypted).getOrThrow()
        assertEquals("password", decrypted)
    }
}
