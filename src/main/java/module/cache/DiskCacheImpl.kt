/*
 * Persists objects as JSON strings in a DiskLruCache with one value per entry. create opens the
 * cache and returns null on IOException. get and put ignore keys that fail the lowercase pattern,
 * so such keys are never stored and always read as null.
 */
package module.cache

import com.google.gson.Gson
import com.jakewharton.disklrucache.DiskLruCache

import java.io.File
import java.io.IOException
import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

class DiskCacheImpl private constructor(private val diskLruCache: DiskLruCache, private val gson: Gson) :
	DiskCache {

	override fun <T : Any> get(key: String, type: Type): T? {
		if (!key.isValidKey()) return null
		// A null snapshot means no entry; otherwise index 0 holds the JSON.
		return diskLruCache.get(key)?.let {
			gson.fromJson(it.getString(0), type)
		}
	}

	override fun <T : Any> put(key: String, data: T, type: Type) {
		if (!key.isValidKey()) return
		// edit returns null while another edit of this key is open, and the write is then dropped.
		val editor = diskLruCache.edit(key) ?: return
		try {
			editor[0] = gson.toJson(data, type)
			editor.commit()
		} catch (e: Throwable) {
			// Discards a partial write when serialization or commit throws.
			editor.abortUnlessCommitted()
			if (PRINT_STACK) {
				e.printStackTrace()
			}
		}
	}

	private fun String.isValidKey(): Boolean = this.matches(LEGAL_KEY_PATTERN)

	companion object {
		// Size limit of 64 × 1024 × 1024 = 67,108,864 bytes.
		private const val CACHE_SIZE = 64L * 1024L * 1024L
		private const val PRINT_STACK = false

		// Keys accepted by DiskLruCache
		private val LEGAL_KEY_PATTERN by lazy { Regex("[a-z0-9_-]{1,64}") }

		@JvmStatic
		fun create(directory: File, appVersion: Int, gson: Gson): DiskCache? {
			return try {
				// A value count of 1 matches the single index 0 used by get and put.
				val diskLruCache: DiskLruCache = DiskLruCache.open(directory, appVersion, 1, CACHE_SIZE)
				DiskCacheImpl(diskLruCache, gson)
			} catch (e: IOException) {
				if (PRINT_STACK) {
					e.printStackTrace()
				}
				println("DiskCache init failed")
				null
			}
		}
	}
}
