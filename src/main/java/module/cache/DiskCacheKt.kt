/*
 * Reified shortcuts that pass T's Java class as the Type to DiskCache.
 */
@file:JvmName("DiskCacheKt")

package module.cache

inline fun <reified T : Any> DiskCache.get(key: String): T? = this.get(key, T::class.java)
inline fun <reified T : Any> DiskCache.put(key: String, data: T) =
	this.put(key, data, T::class.java)
