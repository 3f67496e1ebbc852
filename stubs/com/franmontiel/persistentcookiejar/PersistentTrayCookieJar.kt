// Stand-in for PersistentTrayCookieJar (a private variant of PersistentCookieJar, which no registry serves);
// written from its callers (privobex AppValidator, PlaybackStatsReporter): an OkHttp CookieJar that keeps
// cookies in memory and their persistent ones in SharedPreferences, so they outlive the process.
package com.franmontiel.persistentcookiejar

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Keeps the cookies that servers set and sends them back where they match. */
class PersistentTrayCookieJar(context: Context) : CookieJar {
    private val preferences =
        context.applicationContext.getSharedPreferences("PersistentTrayCookieJar", Context.MODE_PRIVATE)

    /** Cookies by name, domain and path: a cookie that is set again replaces the one it names. */
    private val cookies = LinkedHashMap<String, Cookie>()

    init {
        for ((key, stored) in preferences.all) {
            val cookie = (stored as? String)?.let { decode(it) }
            if (cookie != null) {
                cookies[key] = cookie
            } else {
                preferences.edit().remove(key).apply()
            }
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) {
            val key = keyOf(cookie)
            this.cookies[key] = cookie
            // Session cookies end with the process, so only the persistent ones are written down.
            if (cookie.persistent) {
                editor.putString(key, encode(cookie))
            } else {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val editor = preferences.edit()
        val matching = ArrayList<Cookie>()
        val iterator = cookies.entries.iterator()
        while (iterator.hasNext()) {
            val (key, cookie) = iterator.next()
            if (cookie.expiresAt < now) {
                iterator.remove()
                editor.remove(key)
            } else if (cookie.matches(url)) {
                matching.add(cookie)
            }
        }
        editor.apply()
        return matching
    }

    private fun keyOf(cookie: Cookie): String = cookie.domain + cookie.path + "|" + cookie.name

    /** A cookie is stored as the URL it belongs to and its Set-Cookie form, which Cookie.parse reads back. */
    private fun encode(cookie: Cookie): String =
        "https://" + cookie.domain + cookie.path + "\n" + cookie.toString()

    private fun decode(stored: String): Cookie? {
        val parts = stored.split('\n', limit = 2)
        if (parts.size != 2) return null
        val url = parts[0].toHttpUrlOrNull() ?: return null
        return Cookie.parse(url, parts[1])
    }
}
